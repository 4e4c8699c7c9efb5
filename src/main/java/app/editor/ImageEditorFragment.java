/*
 * Hosts the image tab of the editor, with gallery, opacity and transform checkboxes. onCreateView
 * builds the binding by hand. onViewCreated makes the fragment the click listener of each box and
 * registers two BackgroundToolObserver instances on the shared EditorViewModel. A click clears all
 * boxes, checks the clicked one and publishes its tool. The observers clear the boxes on panel
 * changes and check gallery again when GALLERY is selected from any source. viewBinding is
 * assigned only in onCreateView, so every other method depends on it having run.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import kotlin.Lazy;

import app.garviria.R;
import app.garviria.databinding.FragmentEditorImageNavBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEditorFragment extends Fragment implements View.OnClickListener {
    public static final int BINDING_INDEX = 0;
    public FragmentEditorImageNavBinding viewBinding;
    /**
     * All three providers call requireActivity(), so resolving this lazy before attachment throws
     * IllegalStateException.
     */
    public final Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditorViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));

    /**
     * The lazy resolves on the first call, and later calls return that same instance, which is
     * held in the activity's ViewModelStore.
     */
    public final EditorViewModel getViewModel() {
        return (EditorViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onClick(View view) {
        // All three boxes are cleared first because the clicked checkbox has already toggled
        // itself. The branches below then check only the clicked box.
        FragmentEditorImageNavBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding.imageEditorGalery.setChecked(false);
        FragmentEditorImageNavBinding binding2 = this.viewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding2.imageEditorTransform.setChecked(false);
        FragmentEditorImageNavBinding binding3 = this.viewBinding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding3.imageEditorOpacity.setChecked(false);
        // A null view, or an id that matches none of the three boxes, leaves every box cleared and
        // the tool unchanged.
        Integer id = view == null ? null : Integer.valueOf(view.getId());
        if (id == null || id.intValue() != R.id.image_editor_galery) {
            if (id == null || id.intValue() != R.id.image_editor_opacity) {
                if (id == null || id.intValue() != R.id.image_editor_transform) {
                    return;
                }
                // For transform and opacity, the order of setTool and setChecked does not matter,
                // since the toolSelection observer ignores these tools.
                getViewModel().setTool(EditorViewModel.EditorTool.IMAGE_TRANSFORM);
                FragmentEditorImageNavBinding binding4 = this.viewBinding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                binding4.imageEditorTransform.setChecked(true);
                return;
            }
            getViewModel().setTool(EditorViewModel.EditorTool.IMAGE_OPACITY);
            FragmentEditorImageNavBinding binding5 = this.viewBinding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            binding5.imageEditorOpacity.setChecked(true);
            return;
        }
        FragmentEditorImageNavBinding binding6 = this.viewBinding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding6.imageEditorGalery.setChecked(true);
        // setValue runs the type 1 observer synchronously. It checks gallery again and clears the
        // other two boxes, which leaves the same state.
        getViewModel().setTool(EditorViewModel.EditorTool.GALLERY);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_editor_image_nav, viewGroup, false);
        // missingId follows the lookup in progress, so the exception names the first checkbox not
        // found, such as R.id.image_editor_transform when only that one is absent.
        int missingId = R.id.image_editor_galery;
        AppCompatCheckBox appCompatCheckBox = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_editor_galery);
        if (appCompatCheckBox != null) {
            missingId = R.id.image_editor_opacity;
            AppCompatCheckBox appCompatCheckBox2 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_editor_opacity);
            if (appCompatCheckBox2 != null) {
                missingId = R.id.image_editor_transform;
                AppCompatCheckBox appCompatCheckBox3 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_editor_transform);
                if (appCompatCheckBox3 != null) {
                    // Arguments go in the order gallery, opacity, transform, matching the lookups
                    // above.
                    this.viewBinding = new FragmentEditorImageNavBinding((ConstraintLayout) view, appCompatCheckBox, appCompatCheckBox2, appCompatCheckBox3);
                    ConstraintLayout root = this.viewBinding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentEditorImageNavBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding.imageEditorGalery.setOnClickListener(this);
        FragmentEditorImageNavBinding binding2 = this.viewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding2.imageEditorTransform.setOnClickListener(this);
        FragmentEditorImageNavBinding binding3 = this.viewBinding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding3.imageEditorOpacity.setOnClickListener(this);
        // Both observers are tied to getViewLifecycleOwner(), so they are removed when the view is
        // destroyed and added again on the next onViewCreated. This type 0 instance fires once the
        // view starts, because backgroundTab already holds IMAGE.
        getViewModel().backgroundTab.observe(getViewLifecycleOwner(), new BackgroundToolObserver(this, 0));
        // toolSelection has no starting value, so this instance fires right away only if a tool
        // was already set, for example by another tab.
        getViewModel().toolSelection.observe(getViewLifecycleOwner(), new BackgroundToolObserver(this, 1));
    }
}
