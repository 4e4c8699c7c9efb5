/*
 * Keeps the image editor's three checkboxes in step with EditorViewModel. ImageEditorFragment
 * registers one instance with type 0 on backgroundTab and one with type 1 on toolSelection. Any
 * panel change clears all three boxes. A change to the GALLERY tool checks the gallery box and
 * clears the other two, and any other tool leaves the boxes as they are. Because backgroundTab
 * starts as IMAGE, the type 0 instance fires once the view is started, so the boxes begin
 * unchecked.
 */
package app.editor;

import androidx.lifecycle.Observer;

import app.garviria.databinding.FragmentEditorImageNavBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundToolObserver implements Observer {
    public final ImageEditorFragment fragment;
    public final int type;

    public BackgroundToolObserver(ImageEditorFragment imageEditorFragment, int type) {
        this.type = type;
        this.fragment = imageEditorFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        ImageEditorFragment imageEditorFragment = this.fragment;
        // Type 0 observes the panel, any other type the selected tool
        switch (type) {
            case 0:
                // obj is cast without a check, so a type 0 instance must only observe LiveData
                // holding EditorPanel values, or it throws ClassCastException.
                EditorViewModel.EditorPanel editorPanel = (EditorViewModel.EditorPanel) obj;
                int bindingIndex = ImageEditorFragment.BINDING_INDEX;
                Intrinsics.checkNotNullParameter(imageEditorFragment, "this$0");
                FragmentEditorImageNavBinding binding = imageEditorFragment.viewBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                // The boxes are reset whichever panel was chosen, and LiveData delivers even a
                // repeat of the same panel.
                binding.imageEditorTransform.setChecked(false);
                FragmentEditorImageNavBinding binding2 = imageEditorFragment.viewBinding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                binding2.imageEditorOpacity.setChecked(false);
                FragmentEditorImageNavBinding binding3 = imageEditorFragment.viewBinding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                binding3.imageEditorGalery.setChecked(false);
                return;
            default:
                EditorViewModel.EditorTool editorTool = (EditorViewModel.EditorTool) obj;
                int bindingIndex2 = ImageEditorFragment.BINDING_INDEX;
                Intrinsics.checkNotNullParameter(imageEditorFragment, "this$0");
                // Only GALLERY is handled here. IMAGE_TRANSFORM and IMAGE_OPACITY boxes are set by
                // ImageEditorFragment.onClick itself, and tools from other tabs leave these boxes
                // untouched.
                if (editorTool == EditorViewModel.EditorTool.GALLERY) {
                    FragmentEditorImageNavBinding binding4 = imageEditorFragment.viewBinding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    binding4.imageEditorGalery.setChecked(true);
                    FragmentEditorImageNavBinding binding5 = imageEditorFragment.viewBinding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    binding5.imageEditorTransform.setChecked(false);
                    FragmentEditorImageNavBinding binding6 = imageEditorFragment.viewBinding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    binding6.imageEditorOpacity.setChecked(false);
                    return;
                }
                return;
        }
    }
}
