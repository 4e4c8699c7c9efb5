package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.q0_2;

import app.garviria.R;

import kotlin.jvm.internal.Intrinsics;
import vf.w_2;

public final class BackgroundEditorFragment extends Fragment {
    public static final int BINDING_INDEX = 0;
    public j3.b_2 viewBinding;
    /**
     * All three providers go through requireActivity, so this is the activity's EditorViewModel,
     * shared with the other editor fragments. Creating it while detached throws.
     */
    public final q0_2 viewModel = x9.h_2.t(this, w_2.a(EditorViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Not attached here, because the fragment manager adds the returned root.
        View view = layoutInflater.inflate(R.layout.fragment_editor_background_nav, viewGroup, false);
        // missingId tracks the lookup in progress, so the exception names the view that is absent.
        int missingId = R.id_2.color;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id_2.color);
        if (appCompatCheckBox != null) {
            missingId = R.id_2.size;
            AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id_2.size);
            if (appCompatCheckBox2 != null) {
                this.viewBinding = new j3.b_2((ConstraintLayout) view, appCompatCheckBox, appCompatCheckBox2, 2);
                ConstraintLayout root = this.viewBinding.j();
                Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The panel observer is tied to the view lifecycle, so a new one is added on each view
        // creation.
        Intrinsics.checkNotNullParameter(view, "view");
        ((EditorViewModel) this.viewModel.getValue()).backgroundTab.e(getViewLifecycleOwner(), new p.g_2(23, this));
        // Listener type 0 goes on d and type 1 on c. Swapping them swaps which tool each box
        // selects.
        j3.b_2 binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        ((AppCompatCheckBox) binding.d).setOnClickListener(new BackgroundEditorClickListener(this, 0));
        j3.b_2 binding2 = this.viewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        ((AppCompatCheckBox) binding2.c).setOnClickListener(new BackgroundEditorClickListener(this, 1));
    }
}
