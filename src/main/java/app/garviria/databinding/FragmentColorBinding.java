/*
 * Holds typed references to a colour-picking fragment's views under a ConstraintLayout root: a
 * ColorPickerView from the skydoves colorpickerview library, its alpha and brightness slide bars,
 * and a title text. Only a constructor and getRoot are defined, so the caller must find and pass
 * the views, and the slide bars are not attached to the picker here.
 */
package app.garviria.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class FragmentColorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AlphaSlideBar alphaSlideBar;
    public final BrightnessSlideBar brightnessSlideBar;
    public final ColorPickerView colorPickerView;
    public final TextView title;

    public FragmentColorBinding(ConstraintLayout rootView, AlphaSlideBar alphaSlideBar, BrightnessSlideBar brightnessSlideBar,
            ColorPickerView colorPickerView, TextView title) {
        this.rootView = rootView;
        this.alphaSlideBar = alphaSlideBar;
        this.brightnessSlideBar = brightnessSlideBar;
        this.colorPickerView = colorPickerView;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
