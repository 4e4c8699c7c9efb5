/*
 * Handles clicks on the two checkboxes of the background editor tab. The fragment registers one
 * instance per box, each with a type code. A click leaves only the clicked box checked and pushes
 * the matching tool into EditorViewModel. That view model comes from the fragment's lazy, which
 * resolves it from the activity's store, so every editor tab that observes toolSelection sees the
 * change.
 */
package app.editor;

import android.view.View;


import app.garviria.databinding.FragmentEditorBackgroundNavBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundEditorClickListener implements View.OnClickListener {
    public final BackgroundEditorFragment fragment;
    public final int type;

    public BackgroundEditorClickListener(BackgroundEditorFragment backgroundEditorFragment, int type) {
        this.type = type;
        this.fragment = backgroundEditorFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        BackgroundEditorFragment backgroundEditorFragment = this.fragment;
        // Type 0 selects the size tool, any other type the background color tool
        switch (type) {
            case 0:
                int bindingIndex = BackgroundEditorFragment.BINDING_INDEX;
                Intrinsics.checkNotNullParameter(backgroundEditorFragment, "this$0");
                FragmentEditorBackgroundNavBinding binding = backgroundEditorFragment.viewBinding;
                // viewBinding is assigned in onCreateView, so a click arriving before that throws
                // UninitializedPropertyAccessException.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                // The other box is unchecked first so the pair acts like radio buttons.
                binding.color.setChecked(false);
                FragmentEditorBackgroundNavBinding binding2 = backgroundEditorFragment.viewBinding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                // Checking the clicked box again is needed because a checkbox toggles itself
                // before onClick runs. Without this, a second click on the already selected box
                // would leave neither box checked.
                binding2.size.setChecked(true);
                ((EditorViewModel) backgroundEditorFragment.viewModel.getValue()).setTool(EditorViewModel.EditorTool.SIZE);
                break;
            default:
                int bindingIndex2 = BackgroundEditorFragment.BINDING_INDEX;
                Intrinsics.checkNotNullParameter(backgroundEditorFragment, "this$0");
                FragmentEditorBackgroundNavBinding binding3 = backgroundEditorFragment.viewBinding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                binding3.size.setChecked(false);
                FragmentEditorBackgroundNavBinding binding4 = backgroundEditorFragment.viewBinding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                // Same order as the size branch: clear the other box, force this one checked, then
                // publish the tool.
                binding4.color.setChecked(true);
                ((EditorViewModel) backgroundEditorFragment.viewModel.getValue()).setTool(EditorViewModel.EditorTool.BACKGROUND_COLOR);
                break;
        }
    }
}
