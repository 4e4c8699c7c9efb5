/*
 * Loads a replacement image for the editor and either shows it or asks whether to remove its
 * background. run decodes the bitmap from the app's private "bitmap_template" file or from the
 * given content Uri, then passes it through BitmapUtils.prepareBitmap. It then switches to the
 * main thread and hands the result to the dialog step. Any failure other than cancellation is
 * printed and reported.
 */
package app.garviria.listeners

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.garviria.EditorActivity
import app.garviria.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import errors.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vf.BitmapUtils

class ReplaceImageLoadCoroutine(
    private val fromTemplate: Boolean,
    private val activity: EditorActivity,
    private val uri: Uri,
    private val removeBackground: Boolean
) {
    suspend fun run() {
        try {
            // The template path reads the whole private file into memory and decodes it with
            // default options; the other path resolves uri through the content resolver.
            val decodeByteArray: Bitmap = if (fromTemplate) {
                val fileInputStream = activity.application.openFileInput("bitmap_template")
                val readBytes = fileInputStream.readBytes()
                fileInputStream.close()
                BitmapFactory.decodeByteArray(readBytes, 0, readBytes.size, null as BitmapFactory.Options?)
            } else {
                MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri)
            }
            val decodeByteArray2 = BitmapUtils.prepareBitmap(decodeByteArray)
            withContext(Dispatchers.Main) {
                ReplaceImageDialogCoroutine(removeBackground, activity, decodeByteArray2).run()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still cancels normally instead of being
            // reported as an error.
            if (e is kotlinx.coroutines.CancellationException) throw e
            e.printStackTrace()
            ErrorReporter.report(activity, e)
        }
    }

    class ReplaceImageDialogCoroutine(
        private val removeBackground: Boolean,
        private val activity: EditorActivity,
        private val bitmap: Bitmap
    ) {
        /**
         * Must run on the main thread because it builds a dialog and changes views, which is why
         * the caller switches to Dispatchers.Main first. With removeBackground false, the prepared
         * bitmap goes straight into the image view. With it true, the view is disabled and shows a
         * spinner while the dialog waits for an answer.
         */
        fun run() {
            if (removeBackground) {
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(activity)
                materialAlertDialogBuilder.setTitle(activity.getString(R.string.cropview_btn_removebackground) + " ?")
                // Both buttons get handlers with the same activity and bitmap, differing only in
                // the first argument: 0 for the positive button and 1 for the negative.
                materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, DialogClickHandler(0, activity, bitmap))
                materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, DialogClickHandler(1, activity, bitmap))
                // Back or a tap outside counts as cancel.
                materialAlertDialogBuilder.setOnCancelListener { DialogClickHandler(1, activity, bitmap).onClick(it, DialogInterface.BUTTON_NEGATIVE) }
                // The image stays disabled and shows the spinner after the dialog opens; nothing
                // in this method restores it.
                activity.viewBinding.image.setEnabled(false)
                val progressDrawable = CircularProgressDrawable(activity)
                progressDrawable.setStyle(1)
                progressDrawable.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_base))
                progressDrawable.centerRadius = 100.0f
                progressDrawable.start()
                activity.viewBinding.image.setImageDrawable(progressDrawable)
                materialAlertDialogBuilder.create().show()
            } else {
                activity.viewBinding.image.setImageBitmap(bitmap)
            }
        }
    }
}
