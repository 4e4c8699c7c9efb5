/*
 * Holds the views of an editor image navigation bar under a ConstraintLayout root: three
 * AppCompatCheckBox fields, imageEditorGalery, imageEditorOpacity and imageEditorTransform. The
 * binding only stores the constructor's arguments and returns the root from getRoot. Finding the
 * views by id and reacting to the checkboxes is left to the code that builds it.
 */
package app.garviria.databinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditorImageNavBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.appcompat.widget.AppCompatCheckBox imageEditorGalery;
    public final androidx.appcompat.widget.AppCompatCheckBox imageEditorOpacity;
    public final androidx.appcompat.widget.AppCompatCheckBox imageEditorTransform;

    public FragmentEditorImageNavBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.appcompat.widget.AppCompatCheckBox imageEditorGalery, androidx.appcompat.widget.AppCompatCheckBox imageEditorOpacity, androidx.appcompat.widget.AppCompatCheckBox imageEditorTransform) {
        this.rootView = rootView;
        this.imageEditorGalery = imageEditorGalery;
        this.imageEditorOpacity = imageEditorOpacity;
        this.imageEditorTransform = imageEditorTransform;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
