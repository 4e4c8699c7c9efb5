/*
 * Shows the watermark panel. onCreateView inflates it, requires the title and the watermark
 * button, and keeps the root and the button in a DialogButtonBinding. onViewCreated then labels
 * the button and hands its clicks to an ActionClickListener built with 3 and this fragment.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.garviria.R;
import app.garviria.listeners.ActionClickListener;
import app.editor.EditorViewModel;
import app.ui.binding.DialogButtonBinding;
import app.util.FragmentViewModels;
import app.views.ViewFinder;


public final class WatermarkFragment extends Fragment {
	public static final int INITIAL_VALUE = 0;
	public DialogButtonBinding viewBinding;
	public final ViewModelLazy viewModel;

	public WatermarkFragment() {
		// The same activity-scoped EditorViewModel as the size and transform fragments, resolved
		// only when first read.
		viewModel = FragmentViewModels.createViewModelLazy(
			this,
			kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditorViewModel.class),
			new WatermarkStoreProvider(this),
			new WatermarkExtrasProvider(this),
			new WatermarkFactoryProvider(this)
		);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_editor_watermark_content, container, false);
		// Names the view being looked up; it switches to the button's ID only after the title is
		// found.
		int missingId = R.id.title;
		TextView title = (TextView) ViewFinder.findChildViewById(view, R.id.title);

		if (title != null) {
			missingId = R.id.watermark;
			Button watermark = (Button) ViewFinder.findChildViewById(view, R.id.watermark);

			if (watermark != null) {
				ConstraintLayout root = (ConstraintLayout) view;
				// The title is only checked for presence; the binding stores the root and the
				// button.
				viewBinding = new DialogButtonBinding(root, watermark, 0);

				switch (1) {
					default:
						return root;
				}
			}
		}

		// Reports the first view that could not be found
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		DialogButtonBinding binding;
		String text;

		binding = viewBinding;

		// The label is the remove string, one space, then the watermark title string, built in
		// that order.
		StringBuilder stringBuilder = new StringBuilder(getString(R.string.editor_actionPanel_watermark_remove));
		stringBuilder.append(' ');
		stringBuilder.append(getString(R.string.editor_actionPanel_title_watermark));
		text = stringBuilder.toString();
		binding.actionButton.setText(text);
		viewBinding.actionButton.setOnClickListener(new ActionClickListener(3, this));
	}
}
