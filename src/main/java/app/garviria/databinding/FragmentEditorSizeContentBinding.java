/*
 * Stores the views of an editor size panel as given to the constructor: a ConstraintLayout root, a
 * GridLayout named layouts, and a title TextView. Nothing here inflates the layout or checks that
 * the views exist.
 */
package app.garviria.databinding;

import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditorSizeContentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final GridLayout layouts;
    public final TextView title;

    public FragmentEditorSizeContentBinding(ConstraintLayout rootView, GridLayout layouts, TextView title) {
        this.rootView = rootView;
        this.layouts = layouts;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
