/*
 * Inflates the watermark tool bar, wires its single box and keeps it in step with the editor view
 * model. onCreateView must run first because it sets viewBinding, which onViewCreated reads. The
 * view model is resolved lazily, on its first getValue in onViewCreated.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.garviria.R;
import app.garviria.databinding.FragmentEditorWatermarkNavBinding;
import app.garviria.listeners.ActionClickListener;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/** Tool bar of the watermark layer: one box that selects the watermark tool. */
public final class WatermarkEditorFragment extends Fragment {
    public static final int BINDING_INDEX = 0;
    public static final int DEFAULT_STATE = 0;
    public FragmentEditorWatermarkNavBinding viewBinding;
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditorViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_watermark_nav, container, false);
        // The cast requires the layout root to be a ConstraintLayout; any other root fails here
        // with ClassCastException.
        viewBinding = new FragmentEditorWatermarkNavBinding((ConstraintLayout) view, view.findViewById(R.id.watermark_box));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinding.watermarkBox.setOnClickListener(new ActionClickListener(1, this));
        EditorViewModel model = (EditorViewModel) viewModel.getValue();
        // Observing with the view lifecycle owner drops both observers when the view is destroyed.
        // The same observer class gets 0 for backgroundTab and 1 for toolSelection.
        model.backgroundTab.observe(getViewLifecycleOwner(), new WatermarkToolObserver(this, 0));
        model.toolSelection.observe(getViewLifecycleOwner(), new WatermarkToolObserver(this, 1));
    }
}
