/*
 * Copies two nullable bitmaps to ARGB_8888 in two parallel coroutines, making the copies mutable
 * when cleanup is true, and returns them as a pair; a null input or a failed copy gives null.
 */
package app.garviria.resolution

import android.graphics.Bitmap
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Processes both bitmaps concurrently and returns the results as a pair. */
suspend fun processCleanupPics(firstBitmap: Bitmap?, secondBitmap: Bitmap?,
                               cleanup: Boolean): Pair<Bitmap?, Bitmap?> =
    coroutineScope {
        var firstRef: Bitmap? = firstBitmap
        val deferred1 = async { firstRef = firstBitmap?.copy(Bitmap.Config.ARGB_8888, cleanup) }

        var secondRef: Bitmap? = secondBitmap
        val deferred2 = async { secondRef = secondBitmap?.copy(Bitmap.Config.ARGB_8888, cleanup) }

        // Both jobs must finish before the pair is built, or it could hold the original inputs
        // instead of the copies.
        awaitAll(deferred1, deferred2)
        Pair(firstRef, secondRef)
    }
