/*
 * Serves clicks from three dialogs, choosing the action by the which code set at construction;
 * first and second carry that dialog's two arguments, cast to different types per code. Code 0
 * starts a ReplaceImageRemoveBgCoroutine for the editor and bitmap, and code 1 puts the bitmap
 * straight into the editor's clip image. Any other code deletes a Firestore clip document and
 * closes the template selector. The button index given to onClick is not read, so an instance
 * performs its action for whichever button it is attached to.
 */
package app.garviria.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.garviria.EditorActivity;
import app.garviria.R;
import app.garviria.TemplateSelectorActivity;
import app.garviria.databinding.ActivityEditorBinding;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * A code that does not match the types held in first and second fails with a
     * ClassCastException in onClick.
     */
    public final int which;
    public final Object first;
    public final Object second;

    public DialogClickHandler(int i, Object obj, Object obj2) {
        this.which = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0: {
                EditorActivity editorActivity = (EditorActivity) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                new ReplaceImageRemoveBgCoroutine(editorActivity, bitmap).start();
                return;
            }
            case 1: {
                EditorActivity editorActivity2 = (EditorActivity) this.first;
                Bitmap bitmap2 = (Bitmap) this.second;
                ActivityEditorBinding viewBinding = editorActivity2.viewBinding;
                if (viewBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    throw null;
                }
                viewBinding.clipImage.setImageBitmap(bitmap2);
                return;
            }
            default: {
                String clipId = (String) this.first;
                Activity templateSelectorActivity = (TemplateSelectorActivity) this.second;
                int flags = TemplateSelectorActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(templateSelectorActivity, "this$0");
                try {
                    CollectionReference clips = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("clips");
                    // A null clipId throws here and is caught below, so the error toast shows and
                    // the activity stays open.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(clipId);
                    DocumentReference document = clips.document(clipId);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(document, "db.collection(\"clips\").document(clipId!!)");
                    // delete() does not wait for Firestore, so the dialog closes and the activity
                    // finishes whatever the result of the delete is.
                    document.delete();
                    dialogInterface.dismiss();
                    templateSelectorActivity.finish();
                } catch (Exception e) {
                    Toast.makeText(templateSelectorActivity, R.string.api_error_genericCode, 0).show();
                }
                return;
            }
        }
    }
}
