/*
 * Saves a processed clip through RemoveBgActivity.saveClip in a suspending call and, when that
 * returns an id, stores it in the activity's pendingText.
 */
package app.garviria.listeners

import android.graphics.Bitmap
import app.garviria.RemoveBgActivity

class RemoveBgProcessCoroutine(
    private val activity: RemoveBgActivity,
    private val bitmapMask: Bitmap,
    private val streamArray: ByteArray,
    private val resultBitmap: Bitmap,
) {
    suspend fun run() {
        val clipResult: String? = RemoveBgActivity.saveClip(activity, bitmapMask, streamArray, resultBitmap)
        if (clipResult != null) activity.pendingText = clipResult
    }
}
