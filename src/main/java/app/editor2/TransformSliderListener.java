package app.editor2;

import app.editor.EditorViewModel;

import com.google.android.material.slider.Slider;


/**
 * Kind 0 writes imageRotation, any other kind imageScale. Values are posted
 * with fromUser true, so TransformObserver does not push them back into the slider.
 */
public final class TransformSliderListener implements Slider.OnChangeListener {
	public final int kind;
	public final TransformFragment owner;

	public TransformSliderListener(TransformFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onValueChange(Slider slider, float value, boolean fromUser) {
		// Every kind goes through handleChange, which does its own switch on kind.
		switch (this.kind) {
			default:
				this.handleChange((Slider) slider, value, fromUser);
		}
	}

	public final void handleChange(Slider slider, float value, boolean fromUser) {
		switch (kind) {
			case 0:
				TransformFragment owner = this.owner;
				int initialValue = TransformFragment.INITIAL_VALUE;

				// Only changes made by the user are pushed to the view model
				if (fromUser) {
					EditorViewModel editorViewModel = (EditorViewModel) owner.viewModel.getValue();
					EditorViewModel.Transform transform = new EditorViewModel.Transform(value, true);
					editorViewModel.imageRotation.setValue(transform);
				}

				break;
			default:
				owner = this.owner;

				initialValue = TransformFragment.INITIAL_VALUE;

				if (fromUser) {
					EditorViewModel editorViewModel = (EditorViewModel) owner.viewModel.getValue();
					EditorViewModel.Transform transform = new EditorViewModel.Transform(value, true);
					editorViewModel.imageScale.setValue(transform);
				}
		}
	}
}
