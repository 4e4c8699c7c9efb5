/*
 * Hosts the rotate and scale sliders and keeps them in step with EditorViewModel's imageRotation
 * and imageScale. onCreateView finds both sliders and the title, fails with the first missing ID,
 * and stores the binding. onViewCreated then registers TransformObserver and
 * TransformSliderListener instances. These read viewBinding and viewModel from this fragment, so
 * the binding must exist before they fire.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.garviria.R;
import app.editor.EditorViewModel;
import app.garviria.databinding.FragmentEditorTransformContentBinding;
import app.util.FragmentViewModels;
import app.views.ViewFinder;

import com.google.android.material.slider.Slider;


public final class TransformFragment extends Fragment {
	public static final int INITIAL_VALUE = 0;
	public FragmentEditorTransformContentBinding viewBinding;
	/**
	 * Initialised in the constructor and resolved lazily from the activity's store, so rotation
	 * and scale are shared with the size and watermark fragments.
	 */
	public final ViewModelLazy viewModel;

	public TransformFragment() {
		viewModel = FragmentViewModels.createViewModelLazy(
			this,
			kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditorViewModel.class),
			new TransformStoreProvider(this),
			new TransformExtrasProvider(this),
			new TransformFactoryProvider(this)
		);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_editor_transform_content, container, false);
		// Starts as the first ID looked up and moves forward after each successful lookup, so it
		// names whichever view is missing.
		int missingId = R.id.rotate_slider;
		Slider startSlider = (Slider) ViewFinder.findChildViewById(view, R.id.rotate_slider);

		if (startSlider != null) {
			missingId = R.id.scale_slider;
			Slider endSlider = (Slider) ViewFinder.findChildViewById(view, R.id.scale_slider);

			if (endSlider != null) {
				missingId = R.id.title;
				TextView title = (TextView) ViewFinder.findChildViewById(view, R.id.title);

				if (title != null) {
					// rotate_slider is bound as startSlider and scale_slider as endSlider. The
					// observers and listeners rely on that pairing.
					FragmentEditorTransformContentBinding binding = new FragmentEditorTransformContentBinding((ConstraintLayout) view, startSlider, endSlider, title);
					viewBinding = binding;
					ConstraintLayout root;

					switch (5) {
						case 4:
							root = (ConstraintLayout) binding.root;
							break;
						default:
							root = (ConstraintLayout) binding.root;
							break;
					}

					return root;
				}
			}
		}

		// Reports the first view that could not be found
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	/**
	 * Wiring: imageScale updates the scale slider and imageRotation updates the rotate slider,
	 * which write them back. New observers and listeners are added each time a view is created.
	 */
	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		((EditorViewModel) viewModel.getValue()).imageScale.observe(getViewLifecycleOwner(), new TransformObserver(this, 0));
		((EditorViewModel) viewModel.getValue()).imageRotation.observe(getViewLifecycleOwner(), new TransformObserver(this, 1));
		// Kind 0 on the rotate slider writes imageRotation, and kind 1 on the scale slider writes
		// imageScale.
		viewBinding.startSlider.addOnChangeListener(new TransformSliderListener(this, 0));
		viewBinding.endSlider.addOnChangeListener(new TransformSliderListener(this, 1));
	}
}
