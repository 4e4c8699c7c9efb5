/*
 * Saves the activity's result bitmap, then shows a "saved" snackbar. The nested coroutine switches
 * to the main dispatcher for the snackbar, because views may only be touched on the main thread.
 */
package app.garviria.listeners

import app.garviria.ClipDropActivity
import app.garviria.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePhotoCoroutine(private val activity: ClipDropActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result bitmap must already be set, or the !! throws before anything is saved.
        BitmapProcessor.getImageUri(activity, activity.resultBitmap!!)
        withContext(Dispatchers.Main, SavedSnackbarCoroutine(activity))
    }

    class SavedSnackbarCoroutine(private val activity: ClipDropActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            Snackbar.make(
                activity.viewBinding.root,
                R.string.photoroll_saved_popup,
                Snackbar.LENGTH_SHORT,
            )
                .show()
        }
    }
}
