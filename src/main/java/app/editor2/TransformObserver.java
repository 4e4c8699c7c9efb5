/*
 * Pushes view-model changes into the sliders. Kind 0 sends an imageScale value to the scale
 * slider, and any other kind sends an imageRotation value to the rotate slider.
 */
package app.editor2;

import androidx.lifecycle.Observer;

import app.editor.EditorViewModel;
import app.garviria.databinding.FragmentEditorTransformContentBinding;

import com.google.android.material.slider.Slider;

public final class TransformObserver implements Observer<EditorViewModel.Transform> {
	public final int kind;
	public final TransformFragment owner;

	public TransformObserver(TransformFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onChanged(EditorViewModel.Transform transform) {
		TransformFragment owner;
		int initialValue;

		switch (kind) {
			case 0:
				owner = this.owner;

				initialValue = TransformFragment.INITIAL_VALUE;

				// Only values that did not come from the slider itself are applied
				if (transform != null && !transform.fromUser) {
					// Scale is clamped to the range 0.3 to 2.0, so 2.5 shows as 2.0 and 0.1 shows
					// as 0.3.
					FragmentEditorTransformContentBinding binding = owner.viewBinding;

					((Slider) binding.endSlider).setValue(Math.max(0.3F, Math.min(transform.value, 2.0F)));
				}

				break;
			default:
				owner = this.owner;

				initialValue = TransformFragment.INITIAL_VALUE;

				// Rotation is reduced with Java's remainder, so 270 shows as 90 and -200 shows as
				// -20.
				if (transform != null && !transform.fromUser) {
					FragmentEditorTransformContentBinding binding = owner.viewBinding;

					((Slider) binding.startSlider).setValue(transform.value % 180);
				}
		}
	}
}
