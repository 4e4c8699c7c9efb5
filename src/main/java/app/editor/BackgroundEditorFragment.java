/*
 * Hosts the background tab of the editor. It inflates a layout holding size and color checkboxes,
 * binds them by hand into FragmentEditorBackgroundNavBinding, and hooks each box to a
 * BackgroundEditorClickListener. The EditorViewModel is resolved lazily from the activity's
 * ViewModelStore, with the activity's default factory and creation extras, so this tab shares one
 * instance with the other editor fragments. onCreateView must run before onViewCreated or any
 * click, because both read viewBinding.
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
import app.garviria.databinding.FragmentEditorBackgroundNavBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundEditorFragment extends Fragment {
    public static final int BINDING_INDEX = 0;
    public FragmentEditorBackgroundNavBinding viewBinding;
    /**
     * All three providers call requireActivity(), so resolving this lazy before the fragment is
     * attached throws IllegalStateException.
     */
    public final Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditorViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_editor_background_nav, viewGroup, false);
        // missingId follows the lookup in progress, so the exception names the first child not
        // found. For example, it names R.id.size when color exists but size does not.
        int missingId = R.id.color;
        AppCompatCheckBox appCompatCheckBox = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.color);
        if (appCompatCheckBox != null) {
            missingId = R.id.size;
            AppCompatCheckBox appCompatCheckBox2 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.size);
            if (appCompatCheckBox2 != null) {
                this.viewBinding = new FragmentEditorBackgroundNavBinding((ConstraintLayout) view, appCompatCheckBox, appCompatCheckBox2);
                ConstraintLayout root = this.viewBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((EditorViewModel) this.viewModel.getValue()).backgroundTab.observe(getViewLifecycleOwner(), new observers.TaggedObserver(23, this));
        FragmentEditorBackgroundNavBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // Type code 0 picks the listener's size branch and 1 its color branch.
        binding.size.setOnClickListener(new BackgroundEditorClickListener(this, 0));
        FragmentEditorBackgroundNavBinding binding2 = this.viewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        binding2.color.setOnClickListener(new BackgroundEditorClickListener(this, 1));
    }
}
