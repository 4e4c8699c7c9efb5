/*
 * Stores the ConstraintLayout root of an editor watermark navigation bar and its single
 * AppCompatCheckBox, watermarkBox, exactly as passed to the constructor; getRoot returns that
 * root.
 */
package app.garviria.databinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditorWatermarkNavBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.appcompat.widget.AppCompatCheckBox watermarkBox;

    public FragmentEditorWatermarkNavBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.appcompat.widget.AppCompatCheckBox watermarkBox) {
        this.rootView = rootView;
        this.watermarkBox = watermarkBox;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
