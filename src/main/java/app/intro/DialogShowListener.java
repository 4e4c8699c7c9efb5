/*
 * Once a BottomSheetDialog is shown, looks up its design_bottom_sheet container, takes the
 * BottomSheetBehavior attached to that view and forces the sheet fully open. IntroBottomSheet
 * installs it from onCreateDialog with variant 0.
 */
package app.intro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import app.garviria.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

// Expands the bottom sheet fully as soon as its dialog is shown.
public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Both switch branches run identical steps, so every variant value gives the same result.
     */
    public final int variant;
    public final BottomSheetDialog dialog;

    public DialogShowListener(BottomSheetDialog bottomSheetDialog, int i) {
        this.variant = i;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                BottomSheetDialog bottomSheetDialog = this.dialog;
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                View findViewById = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // checkNotNull throws if the dialog has no view with this id.
                Intrinsics.checkNotNull(findViewById);
                // The cast requires the container to be a FrameLayout. from() throws if the view
                // carries no BottomSheetBehavior in its layout params.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) findViewById);
                Intrinsics.checkNotNullExpressionValue(behavior, "from(bottomSheet)");
                // With collapsed skipped, dragging the sheet down hides it rather than stopping at
                // the peek height.
                behavior.setSkipCollapsed(true);
                // Opens the sheet to full height instead of the default peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            default:
                BottomSheetDialog bottomSheetDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(bottomSheetDialog2, "$dialog");
                View findViewById2 = bottomSheetDialog2.findViewById(R.id.design_bottom_sheet);
                Intrinsics.checkNotNull(findViewById2);
                BottomSheetBehavior behavior2 = BottomSheetBehavior.from((FrameLayout) findViewById2);
                Intrinsics.checkNotNullExpressionValue(behavior2, "from(bottomSheet)");
                behavior2.setSkipCollapsed(true);
                behavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
        }
    }
}
