/*
 * Saves the editor's rendered image to the photo roll and can open a share chooser for it. start
 * launches run in the activity's lifecycle scope, so the work is tied to the activity's lifetime.
 * run renders the bitmap, stores it through BitmapProcessor.getImageUri, then shows a success
 * snackbar. Any exception is reported and shown in a failure snackbar.
 */
package app.garviria.listeners

import android.content.Intent
import app.garviria.EditorActivity
import app.garviria.R
import com.google.android.material.snackbar.Snackbar
import androidx.lifecycle.lifecycleScope
import errors.ErrorReporter
import kotlinx.coroutines.launch

class SaveToPhotoRollCoroutine(
    private val activity: EditorActivity,
    private val shareAfterSave: Boolean
) {
    fun start() = activity.lifecycleScope.launch { run() }

    suspend fun run() {
        try {
            val currentBitmap = EditorActivity.renderBitmap(activity)
            // Marks the bitmap as possibly transparent before it is stored, so its alpha channel
            // is kept instead of being treated as opaque.
            currentBitmap.setHasAlpha(true)
            val imageUri = BitmapProcessor.getImageUri(activity, currentBitmap)
            // The share chooser sends the photo roll's Uri of the saved image. The saved
            // snackbar shows either way.
            if (shareAfterSave) {
                val intent = Intent("android.intent.action.SEND")
                intent.setType("image/*")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("android.intent.extra.STREAM", imageUri)
                activity.startActivity(Intent.createChooser(intent, "Send Picture"))
            }
            Snackbar.make(
                activity.viewBinding.getRoot(),
                R.string.photoroll_saved_popup,
                Snackbar.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            // The failure text appends the exception message after " : ", so an exception without
            // a message shows the failure string followed by " : null".
            ErrorReporter.report(activity, e)
            Snackbar.make(
                activity.viewBinding.getRoot(),
                activity.getString(R.string.removebg_activity_toast_photo_failed) + " : " + e.message,
                Snackbar.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }
}
