/*
 * Saves resultBitmap through BitmapProcessor.getImageUri, then shows a short snackbar on the main
 * thread confirming the save.
 */
package app.garviria.listeners

import app.garviria.R
import app.garviria.RemoveBgActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoveBgActivity.PhotoSaveCoroutine() {
    // resultBitmap must be set before this runs, or the !! throws.
    BitmapProcessor.getImageUri(this, resultBitmap!!)
    withContext(Dispatchers.Main) {
        val b = viewBinding
        Snackbar.make(
            b.root,
            R.string.photoroll_saved_popup,
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
