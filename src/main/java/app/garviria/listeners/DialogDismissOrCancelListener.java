/*
 * Closes a dialog from a button press, with the action code choosing how: 0 dismisses the dialog
 * and any other code cancels it.
 */
package app.garviria.listeners;

import android.content.DialogInterface;

import app.garviria.TemplateSelectorActivity;

import app.editor2.SizeFragment;

public final class DialogDismissOrCancelListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogDismissOrCancelListener(int i) {
        this.action = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        // Only code 0 uses dismiss(). Code 1 and every other value use cancel(), which on Android
        // also notifies any OnCancelListener on the dialog before it closes.
        if (i2 == 0) {
            int i3 = TemplateSelectorActivity.DEFAULT_FLAGS;
            dialogInterface.dismiss();
        } else if (i2 != 1) {
            dialogInterface.cancel();
        } else {
            int i4 = SizeFragment.INITIAL_VALUE;
            dialogInterface.cancel();
        }
    }
}
