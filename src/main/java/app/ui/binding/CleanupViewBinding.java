/*
 * Keeps typed references to the cleanup screen's views so callers reach them as fields instead of
 * looking each one up by id. The constructor takes the root followed by the child views in
 * alphabetical order of name, and copies six of them into public final fields, so each reference
 * is fixed once the binding is built.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.garviria.cleanup.CleanupImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of the cleanup screen (activity_cleanup) that CleanupActivity uses; the root and
 * the slider layout are not stored.
 */
public final class CleanupViewBinding {
    public final Button confirm;

    public final FrameLayout container;

    public final CleanupImageView image;

    public final Slider slider;

    public final MaterialButtonToggleGroup toggleGroup;

    public final MaterialToolbar toolbar;

    /**
     * Nothing here checks for null; each field returns exactly what the caller passed in.
     */
    public CleanupViewBinding(final ConstraintLayout rootView, final Button confirm, final FrameLayout container,
            final CleanupImageView image, final Slider slider, final LinearLayout sliderLayout,
            final MaterialButtonToggleGroup toggleGroup, final MaterialToolbar toolbar) {
        this.confirm = confirm;
        this.container = container;
        this.image = image;
        this.slider = slider;
        this.toggleGroup = toggleGroup;
        this.toolbar = toolbar;
    }
}
