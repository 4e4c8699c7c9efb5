/*
 * Inflates the fragment_editor_slider_content layout and wraps its ConstraintLayout root together
 * with the Material Slider found under the id main_view. The constructor is private, so inflate is
 * the only way to get an instance. It either returns a binding with a non-null slider or throws.
 */
package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.garviria.R;

import com.google.android.material.slider.Slider;

public final class FragmentEditorSliderContentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Slider mainView;

    private FragmentEditorSliderContentBinding(ConstraintLayout rootView, Slider mainView) {
        this.rootView = rootView;
        this.mainView = mainView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated unattached and added to parent by hand only when attachToParent is
     * true. So parent may be null only when that flag is false.
     */
    public static FragmentEditorSliderContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_editor_slider_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        Slider mainView = ViewBindings.findChildViewById(root, R.id.main_view);
        if (mainView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.main_view));
        }
        return new FragmentEditorSliderContentBinding((ConstraintLayout) root, mainView);
    }
}
