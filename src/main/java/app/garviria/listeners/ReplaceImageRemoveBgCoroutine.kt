package app.garviria.listeners

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.graphics.Bitmap
import app.garviria.EditorActivity

class ReplaceImageRemoveBgCoroutine(
    private val activity: EditorActivity,
    private val bitmap: Bitmap
) {
    fun start() = activity.lifecycleScope.launch { run() }

    /**
     * Runs on the caller's dispatcher and only hands the bitmap to
     * EditorActivity.removeBackground.
     */
    suspend fun run() {
        activity.removeBackground(bitmap)
    }
}
