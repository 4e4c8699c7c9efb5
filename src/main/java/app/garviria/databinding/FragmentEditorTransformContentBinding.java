/*
 * Stores the views of an editor transform panel: a ConstraintLayout root, start and end Material
 * sliders, and a title. Unlike the other bindings here, the root is a public field named root,
 * which getRoot also returns. Nothing here inflates the layout or checks the views.
 */
package app.garviria.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

public final class FragmentEditorTransformContentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Slider startSlider;
    public final Slider endSlider;
    public final TextView title;

    public FragmentEditorTransformContentBinding(ConstraintLayout root, Slider startSlider, Slider endSlider, TextView title) {
        this.root = root;
        this.startSlider = startSlider;
        this.endSlider = endSlider;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
