/*
 * Shows a color picker with alpha and brightness sliders and keeps it in step with the
 * backgroundColor value of EditorViewModel. The view model comes from the host activity's store,
 * factory and creation extras, so fragments of the same activity share one instance. onCreateView
 * inflates the layout, finds the four required child views and stores the binding. onViewCreated
 * then reads that binding: it seeds the picker from backgroundColor, attaches both sliders, and
 * installs a listener that writes user-picked colors back. onCreateView must have run first, or
 * onViewCreated throws.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import kotlin.Lazy;

import app.garviria.R;
import app.editor.EditorViewModel;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import app.garviria.databinding.FragmentColorBinding;
import com.skydoves.colorpickerview.listeners.ColorListener;

public final class ColorPickerFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Nothing is built until the first getValue call. At that point the three getters supply the
     * activity's store, creation extras and factory, so the fragment must be attached.
     */
    public final Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditorViewModel.class), new ViewModelStoreGetter(this), new CreationExtrasGetter(this), new ViewModelFactoryGetter(this));

    /**
     * Stays null until onCreateView succeeds. Every later read checks it and throws an
     * uninitialized-property exception if it is unset.
     */
    public FragmentColorBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_editor_color_content, viewGroup, false);
        // Tracks the view being looked up so the error names the one that is missing.
        int missingId = R.id.alphaSlideBar;
        AlphaSlideBar alphaSlideBar = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.alphaSlideBar);
        if (alphaSlideBar != null) {
            missingId = R.id.brightnessSlide;
            BrightnessSlideBar brightnessSlideBar = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.brightnessSlide);
            if (brightnessSlideBar != null) {
                missingId = R.id.colorPickerView;
                ColorPickerView colorPickerView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.colorPickerView);
                if (colorPickerView != null) {
                    missingId = R.id.title;
                    TextView textView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.title);
                    if (textView != null) {
                        // The cast assumes the layout's root element is a ConstraintLayout.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        this.binding = new FragmentColorBinding(constraintLayout, alphaSlideBar, brightnessSlideBar, colorPickerView, textView);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "viewBinding.root");
                        return constraintLayout;
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if the alpha and brightness sliders
        // are found but colorPickerView is not, the message names colorPickerView.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        Lazy lazyViewModel = this.viewModel;
        // When backgroundColor holds no value yet, the picker keeps its own starting color.
        Integer num = ((EditorViewModel) lazyViewModel.getValue()).backgroundColor.getValue();
        if (num != null) {
            int intValue = num.intValue();
            FragmentColorBinding initialBinding = this.binding;
            if (initialBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            ((ColorPickerView) initialBinding.colorPickerView).setInitialColor(intValue);
        }
        FragmentColorBinding alphaBinding = this.binding;
        if (alphaBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        ColorPickerView colorPickerView = (ColorPickerView) alphaBinding.colorPickerView;
        AlphaSlideBar alphaSlideBar = (AlphaSlideBar) alphaBinding.alphaSlideBar;
        colorPickerView.attachAlphaSlider(alphaSlideBar);
        // The slider gets the picker's preference name only when the picker has one, so both use
        // the same name.
        if (colorPickerView.getPreferenceName() != null) {
            alphaSlideBar.setPreferenceName(colorPickerView.getPreferenceName());
        }
        FragmentColorBinding brightnessBinding = this.binding;
        if (brightnessBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        ColorPickerView colorPickerView2 = (ColorPickerView) brightnessBinding.colorPickerView;
        BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) brightnessBinding.brightnessSlideBar;
        colorPickerView2.attachBrightnessSlider(brightnessSlideBar);
        if (colorPickerView2.getPreferenceName() != null) {
            brightnessSlideBar.setPreferenceName(colorPickerView2.getPreferenceName());
        }
        FragmentColorBinding listenerBinding = this.binding;
        if (listenerBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // The listener reads the lazy viewModel field each time it fires, rather than holding the
        // EditorViewModel itself.
        listenerBinding.colorPickerView.setColorListener(new ColorListener() {
            @Override
            public final void onColorSelected(int color, boolean fromUser) {
                // Only changes reported as made by the user are written to backgroundColor; all other
                // color updates are ignored.
                if (fromUser) {
                    ((EditorViewModel) viewModel.getValue()).backgroundColor.setValue(color);
                }
            }
        });
    }
}
