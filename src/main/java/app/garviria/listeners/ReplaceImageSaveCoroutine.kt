package app.garviria.listeners

import android.graphics.Bitmap
import app.garviria.EditorActivity

class ReplaceImageSaveCoroutine(
    private val activity: EditorActivity,
    private val bitmap: Bitmap
) {
    /**
     * Runs on the caller's dispatcher and only hands the bitmap to
     * EditorActivity.applyReplacedImage.
     */
    suspend fun run() {
        EditorActivity.applyReplacedImage(activity, bitmap)
    }
}
