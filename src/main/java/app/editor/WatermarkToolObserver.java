/*
 * Keeps the watermark tab's single checkbox in step with EditorViewModel. Each instance is built
 * with a WatermarkEditorFragment and a type code. With type 0 it unchecks the box on every panel
 * change. With any other type it checks the box when the selected tool becomes WATERMARK. Both
 * branches read the fragment's viewBinding and throw UninitializedPropertyAccessException if it
 * has not been assigned.
 */
package app.editor;

import androidx.appcompat.widget.AppCompatCheckBox;
import app.garviria.databinding.FragmentEditorWatermarkNavBinding;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class WatermarkToolObserver implements Observer {
    public final WatermarkEditorFragment fragment;
    public final int type;

    public WatermarkToolObserver(WatermarkEditorFragment watermarkEditorFragment, int type) {
        this.type = type;
        this.fragment = watermarkEditorFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        WatermarkEditorFragment watermarkEditorFragment = this.fragment;
        // Type 0 observes the panel, any other type the selected tool
        switch (type) {
            case 0:
                // The cast is unchecked, so a type 0 instance must observe EditorPanel values
                // only, or it throws ClassCastException.
                EditorViewModel.EditorPanel editorPanel = (EditorViewModel.EditorPanel) obj;
                int bindingIndex = WatermarkEditorFragment.BINDING_INDEX;
                Intrinsics.checkNotNullParameter(watermarkEditorFragment, "this$0");
                FragmentEditorWatermarkNavBinding binding = watermarkEditorFragment.viewBinding;
                if (binding != null) {
                    binding.watermarkBox.setChecked(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
            default:
                EditorViewModel.EditorTool editorTool = (EditorViewModel.EditorTool) obj;
                int bindingIndex2 = WatermarkEditorFragment.BINDING_INDEX;
                Intrinsics.checkNotNullParameter(watermarkEditorFragment, "this$0");
                // Other tools leave the box as it is; only a panel change unchecks it.
                if (editorTool == EditorViewModel.EditorTool.WATERMARK) {
                    FragmentEditorWatermarkNavBinding binding2 = watermarkEditorFragment.viewBinding;
                    if (binding2 != null) {
                        binding2.watermarkBox.setChecked(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                }
                return;
        }
    }
}
