/*
 * Routes a click to one of eight fixed handlers chosen by the action code given at construction,
 * casting the stored target to the type that handler expects. Codes 0 and 7 finish an activity, 1
 * to 3 update the EditorViewModel obtained from a fragment, 4 opens a bottom sheet, 5 delegates to
 * NotifActivity, and 6 dismisses a Snackbar; any other code does nothing. A target whose type does
 * not match its code makes the cast throw ClassCastException when the view is clicked.
 */
package app.garviria.listeners;

import android.view.View;

import app.garviria.TemplateSelectorActivity;
import app.garviria.notif.NotifActivity;
import app.garviria.relight.RelightActivity;
import app.intro.IntroBottomSheet;
import app.editor.EditorViewModel;
import app.editor.WatermarkEditorFragment;
import app.editor2.SaveProjectFragment;
import app.editor2.WatermarkFragment;
import app.intro.IntroController;

import com.google.android.material.snackbar.Snackbar;

public final class ActionClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick; values outside 0 to 7 turn every click into a no-op.
   */
  public final int action;
  /**
   * Untyped receiver whose runtime class must match the action, because each branch casts it
   * without checking first.
   */
  public final Object target;

  public ActionClickListener(int action, Object target) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        TemplateSelectorActivity templateSelectorActivity = (TemplateSelectorActivity) target;
        int defaultFlags = TemplateSelectorActivity.DEFAULT_FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(templateSelectorActivity, "this$0");
        templateSelectorActivity.finish();
        break;
      case 1:
        WatermarkEditorFragment watermarkEditorFragment = (WatermarkEditorFragment) target;
        int editorState = WatermarkEditorFragment.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watermarkEditorFragment, "this$0");
        app.garviria.databinding.FragmentEditorWatermarkNavBinding binding = watermarkEditorFragment.viewBinding;
        // Before the binding is assigned, the click throws UninitializedPropertyAccessException
        // and never reaches the view model.
        if (binding != null) {
          binding.watermarkBox.setChecked(true);
          ((EditorViewModel) watermarkEditorFragment.viewModel.getValue()).setTool(EditorViewModel.EditorTool.WATERMARK);
        } else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
          throw null;
        }
        return;
      case 2:
        SaveProjectFragment saveProjectFragment = (SaveProjectFragment) target;
        int zero = SaveProjectFragment.ZERO;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(saveProjectFragment, "this$0");
        EditorViewModel value = (EditorViewModel) saveProjectFragment.viewModel.getValue();
        // Writes true and then false, so the property holds false once the click is handled.
        value.watermarkVisible.setValue(Boolean.TRUE);
        value.watermarkVisible.setValue(Boolean.FALSE);
        break;
      case 3:
        WatermarkFragment watermarkFragment = (WatermarkFragment) target;
        int initialValue = WatermarkFragment.INITIAL_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watermarkFragment, "this$0");
        EditorViewModel value2 = (EditorViewModel) watermarkFragment.viewModel.getValue();
        Boolean visible = value2.imageToggleVisible.getValue();
        // An unset value counts as false, so the first click stores true and each later click
        // inverts the stored value.
        if (visible == null) {
          visible = Boolean.FALSE;
        }
        value2.imageToggleVisible.setValue(Boolean.valueOf(!visible.booleanValue()));
        break;
      case 4:
        IntroController introController = (IntroController) target;
        int introState = IntroController.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(introController, "this$0");
        // A new sheet replaces any earlier one referenced by introController.sheet, then is shown
        // under the tag ModalBottomSheet.
        introController.sheet = new IntroBottomSheet(introController);
        introController.sheet.show(introController.getParentFragmentManager(), "ModalBottomSheet");
        break;
      case 5:
        NotifActivity.onActionClick((NotifActivity) target, view);
        return;
      case 6:
        ((Snackbar) target).dismiss();
        return;
      case 7:
        RelightActivity relightActivity = (RelightActivity) target;
        int defaultValue = RelightActivity.defaultValue;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(relightActivity, "this$0");
        relightActivity.finish();
        break;
    }

  }
}
