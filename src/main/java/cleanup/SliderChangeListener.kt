package cleanup

import androidx.fragment.app.Fragment
import app.editor.EditorViewModel
import app.editor2.FirstSliderFragment
import com.google.android.material.slider.Slider

/** Editor slider listener: kind 1 sets the image opacity from the user's drags; kind 2 (shadow) has no target yet. */
class SliderChangeListener(private val kind: Int, private val fragment: Fragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (kind == 1 && fromUser) {
            (fragment as FirstSliderFragment).viewModel.value.imageOpacity.value = EditorViewModel.Transform(value, true)
        }
    }
}
