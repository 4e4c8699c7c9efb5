/*
 * Keeps the action button of a dialog layout; both constructors store just that button, the second
 * also accepting a layout id.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogButtonBinding {
    public final Button actionButton;

    public DialogButtonBinding(final ConstraintLayout rootView, final Button actionButton) {
        this.actionButton = actionButton;
    }

    public DialogButtonBinding(ConstraintLayout rootView, Button actionButton, int layoutId) {
        this.actionButton = actionButton;
    }
}
