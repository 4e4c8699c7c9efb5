/*
 * Handles the editor screen's button clicks, one action per id code given at construction, all
 * acting on the same EditorActivity, its view binding and its view model. Code 0 moves into the
 * export screen and may show a prompt dialog, based on a session counter kept in
 * SharedPreferences. Code 3 moves back out of the export screen, or closes the editor if it is not
 * showing. Codes 1 and 2 start a SaveToPhotoRollCoroutine with a true or false flag, code 4
 * selects the size tool, and every other code returns the main pager to the background panel.
 */
package app.garviria.listeners;

import android.content.SharedPreferences;
import android.view.View;


import app.garviria.EditorActivity;
import app.garviria.R;
import app.garviria.databinding.ActivityEditorBinding;
import dialogs.EditorDialogListener;
import app.editor.EditorViewModel;

public final class EditorClickHandler implements View.OnClickListener {
    public final int id;
    public final EditorActivity activity;

    public EditorClickHandler(EditorActivity editorActivity, int i) {
        this.id = i;
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                EditorActivity editorActivity = this.activity;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                if (viewBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                View exportScreen = viewBinding.exportScreen;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exportScreen, "viewBinding.exportScreen");
                // getVisibility() == 0 means VISIBLE: a tap while the export screen is already
                // showing closes the editor instead of entering export mode again.
                if (exportScreen.getVisibility() == 0) {
                    editorActivity.finish();
                    return;
                }
                // The positive button runs EditorDialogListener code 0 and the negative button a
                // DialogDismissOrCancelListener. The builder is prepared on every pass but shown
                // only when the counter condition below holds.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(editorActivity);
                builder.setTitle(R.string.editor_dialog_title);
                EditorDialogListener positiveListener = new EditorDialogListener(0, editorActivity);
                builder.setPositiveButton(R.string.settings_delete_account_yes, positiveListener);
                DialogDismissOrCancelListener dismissListener = new DialogDismissOrCancelListener(2);
                builder.setNegativeButton(R.string.settings_delete_account_no, dismissListener);
                SharedPreferences sharedPreferences = editorActivity.getSharedPreferences("ClipDropReviewManager", 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026r\", Context.MODE_PRIVATE)");
                // The counter starts from a default of 1, so the first pass stores 2, and it grows
                // by one on each pass through this branch. On fresh preferences the fourth pass is
                // the first to reach 5. Taps that finish the editor above return early and are
                // never counted.
                int sessionCount = sharedPreferences.getInt("SESSION_COUNT", 1) + 1;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("SESSION_COUNT", sessionCount);
                // apply() writes to disk asynchronously, but the new count is already held in
                // sessionCount for the check below.
                editor.apply();
                // The dialog is shown on the 5th session and on every 10th one
                if (sessionCount == 5 || sessionCount % 10 == 0) {
                    builder.show();
                }
                View exportScreen2 = viewBinding.exportScreen;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exportScreen2, "viewBinding.exportScreen");
                // Entering export mode shows the export screen, turns off editing on the clip
                // image and removes the watermark's border drawable.
                exportScreen2.setVisibility(0);
                viewBinding.clipImage.setEditing(false);
                viewBinding.watermark.setBackground(null);
                return;
            }
            case 1: {
                EditorActivity editorActivity = this.activity;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                new SaveToPhotoRollCoroutine(editorActivity, true).start();
                return;
            }
            case 2: {
                EditorActivity editorActivity = this.activity;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                new SaveToPhotoRollCoroutine(editorActivity, false).start();
                return;
            }
            case 3: {
                EditorActivity editorActivity = this.activity;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                if (viewBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                View exportScreen = viewBinding.exportScreen;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exportScreen, "viewBinding.exportScreen");
                if (exportScreen.getVisibility() == 0) {
                    View exportScreen2 = viewBinding.exportScreen;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exportScreen2, "viewBinding.exportScreen");
                    // Leaving export mode hides the screen (8 is GONE) and resets the background
                    // tab to IMAGE. When no export screen is showing, the same button finishes the
                    // activity.
                    exportScreen2.setVisibility(8);
                    editorActivity.getViewModel().setBackgroundTab(EditorViewModel.EditorPanel.IMAGE);
                } else {
                    editorActivity.finish();
                }
                return;
            }
            case 4: {
                EditorActivity editorActivity = this.activity;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                editorActivity.getViewModel().setTool(EditorViewModel.EditorTool.SIZE);
                return;
            }
            default: {
                EditorActivity editorActivity = this.activity;
                int requestCode = EditorActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                ActivityEditorBinding viewBinding = editorActivity.viewBinding;
                if (viewBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                // Main page 0 is the page no tool selection uses, since the tool branch in
                // EditorObserver maps tools to pages 1 to 7.
                viewBinding.backgroundRadio.setChecked(true);
                viewBinding.mainPager.setCurrentItem(0);
                EditorViewModel viewModel = editorActivity.getViewModel();
                // The current background tab is passed back to setBackgroundTab, so whatever that
                // setter triggers for the panel runs again. A null tab makes checkNotNull throw a
                // NullPointerException.
                Object backgroundTab = editorActivity.getViewModel().backgroundTab.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(backgroundTab);
                viewModel.setBackgroundTab((EditorViewModel.EditorPanel) backgroundTab);
                return;
            }
        }
    }
}
