/*
 * Holds the views of an editor background navigation bar: two AppCompatCheckBox fields, color and
 * size, under a ConstraintLayout root. It only stores what the constructor receives; nothing here
 * inflates the layout or looks views up, so the caller supplies them.
 */
package app.garviria.databinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditorBackgroundNavBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.appcompat.widget.AppCompatCheckBox color;
    public final androidx.appcompat.widget.AppCompatCheckBox size;

    public FragmentEditorBackgroundNavBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.appcompat.widget.AppCompatCheckBox color, androidx.appcompat.widget.AppCompatCheckBox size) {
        this.rootView = rootView;
        this.color = color;
        this.size = size;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
