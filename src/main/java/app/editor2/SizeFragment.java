/*
 * Shows one checkable card per ImageSettings value in a grid and records the chosen size in the
 * activity-scoped EditorViewModel. onCreateView binds the grid and title, and onViewCreated then
 * calls populateCards, which tags each card with its index in ImageSettings.values(). onClick maps
 * that tag back to a setting. A pro-only setting opens PayWallActivity when
 * FeatureFlags.isProUnlocked() is false. CUSTOM opens a height and width dialog handled by
 * TemplateSizeConfirmListener, and any other setting is stored at once and its card checked.
 */
package app.editor2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.garviria.App;
import app.garviria.PayWallActivity;
import app.garviria.R;
import app.garviria.listeners.DialogDismissOrCancelListener;
import app.editor.EditorViewModel;
import flags.FeatureFlags;
import app.metrics.TextSizes;
import templates.ImageSettings;
import app.garviria.databinding.FragmentEditorSizeContentBinding;
import app.util.FragmentViewModels;
import app.views.ViewFinder;

import com.google.android.material.card.MaterialCardView;

import java.util.Locale;


/**
 * Implements the click listener itself, so one instance serves every card built in populateCards.
 */
public final class SizeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Starting index for card tags, and the fallback index when a clicked view carries no Integer
	 * tag, which selects the first ImageSettings value.
	 */
	public static final int INITIAL_VALUE = 0;
	/**
	 * Assigned in onCreateView only after both required views are found. populateCards and onClick
	 * dereference it, so they must run after that.
	 */
	public FragmentEditorSizeContentBinding viewBinding;
	/**
	 * Resolved on first getValue from the activity's store, factory and extras, so this fragment
	 * shares one EditorViewModel with the transform and watermark fragments.
	 */
	public final ViewModelLazy viewModel = FragmentViewModels.createViewModelLazy(
		this,
		kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditorViewModel.class),
		new SizeStoreProvider(this),
		new SizeExtrasProvider(this),
		new SizeFactoryProvider(this)
	);

	/**
	 * Clears the grid and adds one card per ImageSettings value in declaration order. Because it
	 * rebuilds from scratch, calling it again adds no duplicates, but every card comes back
	 * unchecked.
	 */
	public final void populateCards() {
		final ImageSettings[] imageSettings = ImageSettings.values();

		((GridLayout) viewBinding.layouts).removeAllViews();

		// Advanced once per card, so it equals the setting's position in values(); onClick indexes
		// values() with it.
		int id = INITIAL_VALUE;

		for (final ImageSettings setting : imageSettings) {
			MaterialCardView card = new MaterialCardView(getContext(), null);
			// Each card is 120 by 80 dp, with 10 dp top and start margins separating it from its
			// neighbours.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				FragmentViewModels.dp(120),
				FragmentViewModels.dp(80)
			);

			layoutParams.topMargin = FragmentViewModels.dp(10);
			layoutParams.setMarginStart(FragmentViewModels.dp(10));

			card.setLayoutParams(layoutParams);
			card.setCheckable(true);
			card.setClickable(true);
			card.setFocusable(true);
			card.setChecked(false);
			// The card's position in the grid, read back in onClick
			card.setTag(id);

			LinearLayout linearLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			);

			// Locked templates leave room at the top for the "Pro" badge
			linearLayoutParams.gravity = (setting.proOnly && !App.AppHolder.getInstance2().getApplicationContext()
					.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE).getBoolean("IS_PRO", false))
				? Gravity.TOP
				: Gravity.CENTER;

			linearLayout.setPadding(
				FragmentViewModels.dp(5),
				FragmentViewModels.dp(5),
				FragmentViewModels.dp(5),
				FragmentViewModels.dp(5)
			);

			linearLayout.setLayoutParams(linearLayoutParams);
			// The same pro-only-and-not-purchased test positions the card's children. It reads
			// IS_PRO from USER_PREFERENCES, which counts as false when the key is absent.
			linearLayout.setGravity((setting.proOnly && !App.AppHolder.getInstance2().getApplicationContext()
					.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE).getBoolean("IS_PRO", false))
				? Gravity.TOP
				: Gravity.CENTER
			);
			linearLayout.setOrientation(LinearLayout.VERTICAL);

			card.addView(linearLayout);
			card.setOnClickListener(this);

			// One params object, full width and wrap-content height, is shared by the title label
			// and the size label.
			LinearLayout.LayoutParams flags = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);

			TextView title = new TextView(getContext());

			title.setLayoutParams(flags);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TextSizes.toTextSize(FragmentViewModels.sp(12)));

			// Derives the title from the constant name: a constant such as SQUARE_POST becomes
			// "square post" before capitalize is applied.
			final String sizeText = setting.name().replace("_", " ").toLowerCase(Locale.ROOT);

			title.setText(FragmentViewModels.capitalize(sizeText));

			TextView size = new TextView(getContext());

			size.setGravity(Gravity.CENTER);
			size.setLayoutParams(flags);
			size.setTextSize(TextSizes.toTextSize(FragmentViewModels.sp(12)));

			StringBuilder templateSize;

			// CUSTOM reads its dimensions from the TEMPLATE_CUSTOM preferences, each defaulting to
			// 1000, so an unset custom size shows "1000x1000".
			if (setting == ImageSettings.CUSTOM) {
				templateSize = new StringBuilder();
				templateSize.append(App.AppHolder.getInstance2().getApplicationContext().getSharedPreferences("TEMPLATE_CUSTOM", Context.MODE_PRIVATE).getInt("HEIGHT", 1000));
				templateSize.append('x');
				templateSize.append(App.AppHolder.getInstance2().getApplicationContext().getSharedPreferences("TEMPLATE_CUSTOM", Context.MODE_PRIVATE).getInt("WIDTH", 1000));
			} else {
				templateSize = new StringBuilder();
				templateSize.append(setting.width);
				templateSize.append('x');
				templateSize.append(setting.height);
			}

			size.setText(templateSize.toString());

			// The badge is added only for pro-only settings while IS_PRO is false. It goes into
			// the column before the title and size, so it sits above them.
			if (setting.proOnly && !App.AppHolder.getInstance2().getApplicationContext()
					.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE).getBoolean("IS_PRO", false)) {
				TextView pro = new TextView(getContext());

				pro.setGravity(Gravity.CENTER);

				// A fixed 28 by 22 dp badge, pushed to the right edge of the vertical column.
				LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(
					FragmentViewModels.dp(28),
					FragmentViewModels.dp(22)
				);

				proParams.gravity = Gravity.RIGHT;

				pro.setLayoutParams(proParams);
				pro.setTextSize(TextSizes.toTextSize(FragmentViewModels.sp(10)));
				pro.setText("Pro");
				pro.setTextColor(Color.WHITE);
				pro.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.background_pro, null));
				linearLayout.addView(pro);
			}

			// The size label is set again, in height x width order
			if (setting == ImageSettings.CUSTOM) {
				templateSize = new StringBuilder();
				templateSize.append(App.AppHolder.getInstance2().getApplicationContext().getSharedPreferences("TEMPLATE_CUSTOM", Context.MODE_PRIVATE).getInt("HEIGHT", 1000));
				templateSize.append('x');
				templateSize.append(App.AppHolder.getInstance2().getApplicationContext().getSharedPreferences("TEMPLATE_CUSTOM", Context.MODE_PRIVATE).getInt("WIDTH", 1000));
			} else {
				// For a preset 1080 wide and 1920 high this yields "1920x1080", which replaces the
				// width-first text set earlier.
				templateSize = new StringBuilder();
				templateSize.append(setting.height);
				templateSize.append('x');
				templateSize.append(setting.width);
			}

			size.setText(templateSize.toString());

			linearLayout.addView(title);
			linearLayout.addView(size);
			((GridLayout) viewBinding.layouts).addView(card);

			id = id + 1;
		}
	}

	/**
	 * Maps the clicked card back to a setting, then gates it, opens the custom-size dialog, or
	 * stores it and updates which card is checked.
	 */
	@Override
	public final void onClick(View view) {
		// Captured before any branch so that the custom dialog listener also receives the card
		// count.
		final int childCount = ((GridLayout) viewBinding.layouts).getChildCount();
		final ImageSettings[] imageSettings = ImageSettings.values();
		final Object tag = view == null ? null : view.getTag();
		final Integer transformed = tag instanceof Integer ? (Integer) tag : null;
		// A tag of 2 selects values()[2]. A null view or a non-Integer tag falls back to index 0.
		// Tags come from populateCards, so they stay within the array.
		final ImageSettings setting = imageSettings[transformed == null ? INITIAL_VALUE : transformed];

		// This gate asks FeatureFlags.isProUnlocked(), while the cards' badges read the IS_PRO
		// preference. When locked, the paywall opens and nothing is stored or checked.
		if (setting.proOnly) {
			App.AppHolder.getInstance2().getApplicationContext().getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE);

			if (!FeatureFlags.isProUnlocked()) {
				startActivity(new Intent(getContext(), PayWallActivity.class));
				return;
			}
		}

		// CUSTOM is not stored here. The height and width fields, the setting, the card count and
		// the clicked view go to TemplateSizeConfirmListener, which the Ok button triggers.
		if (setting == ImageSettings.CUSTOM) {
			AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

			builder.setTitle("Set Custom Size");

			final EditText height = new EditText(getContext());

			height.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			height.setHint("height");

			final EditText width = new EditText(getContext());

			width.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			width.setHint("width");

			TemplateSizeConfirmListener listeners = new TemplateSizeConfirmListener(height, width, this, setting, childCount, view);

			builder.setPositiveButton("Ok", listeners);

			DialogDismissOrCancelListener listener = new DialogDismissOrCancelListener(1);

			builder.setNegativeButton("No", listener);

			// Both fields stack vertically, height above width, in one container that becomes the
			// dialog's custom view.
			Context thisContext = requireContext();
			LinearLayout layout = new LinearLayout(thisContext);

			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(height);
			layout.addView(width);

			builder.setView(layout);

			builder.show();
		} else {
			// Other settings are written to the shared view model at once, and then the grid is
			// walked to check only the clicked card.
			EditorViewModel editorViewModel = (EditorViewModel) viewModel.getValue();
			editorViewModel.imageSettings.setValue(setting);
			int index = INITIAL_VALUE;

			while (index < childCount) {
				int newId = index + 1;
				final View childAt = ((GridLayout) viewBinding.layouts).getChildAt(index);
				// Children that are not cards are skipped and their state is left unchanged.
				final MaterialCardView card = childAt instanceof MaterialCardView ? (MaterialCardView) childAt : null;

				if (card != null) {
					// Checks the card whose index equals the tag and unchecks the rest, so a tag
					// of 3 checks card 3. When the tag was missing, setting 0 is stored yet every
					// card ends unchecked.
					if (view != null && transformed != null && index == transformed) {
						card.setChecked(true);
					} else
						card.setChecked(false);
				}

				index = newId;
			}
		}
	}

	/**
	 * Inflates without attaching to the parent, because the fragment manager adds the returned
	 * root itself.
	 */
	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
		View contentView = layoutInflater.inflate(R.layout.fragment_editor_size_content, parent, false);
		// Tracks which ID is being looked up; it moves to the title's ID only after the grid is
		// found.
		int id = R.id.layouts;
		GridLayout gridLayout = (GridLayout) ViewFinder.findChildViewById(contentView, R.id.layouts);

		if (gridLayout != null) {
			id = R.id.title;
			TextView textView = (TextView) ViewFinder.findChildViewById(contentView, R.id.title);
			if (textView != null) {
				// The binding keeps the root, the grid and the title. The root cast requires the
				// layout's top view to be a ConstraintLayout.
				viewBinding = new FragmentEditorSizeContentBinding((ConstraintLayout) contentView, gridLayout, textView);
				ConstraintLayout view = viewBinding.getRoot();
				return view;
			}
		}
		// Reports the first view that could not be found
		String resourceName = contentView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Runs after onCreateView has set viewBinding, so populateCards can reach the grid. The cards
	 * are rebuilt each time the view is recreated.
	 */
	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		populateCards();
	}
}
