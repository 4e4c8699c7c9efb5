/*
 * Sends a request, reads a zip archive from the response body and shows a masked, trimmed bitmap
 * in the editor's image view. The first entry is decoded as the mask. It is applied to the second
 * entry's image, or to the passed bitmap when that entry is empty, and transparent borders are
 * then cropped. When response.j() is false, y_2.r is called and the original bitmap is shown
 * instead.
 */
package app.garviria.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.garviria.EditorActivity
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.BufferedInputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import og.v_2
import og.x_2
import vf.y_2

/**
 * The request runs on the calling coroutine's dispatcher, and the image updates switch to Main.
 */
suspend fun processBitmap(
    client: v_2,
    requestBuilder: x_2.a_2,
    bitmap: Bitmap,
    activity: EditorActivity
) {
    FirebasePerfOkHttpClient.execute(client.a(requestBuilder.b())).use { response ->
        if (response.j()) {
            val source =
                response.z?.o()
            val zipInputStream =
                ZipInputStream(BufferedInputStream(source?.B0()))
            // First entry: the mask, second entry: the image to use (may be empty)
            zipInputStream.nextEntry
            // readBytes stops at the end of the current entry, so each read must follow its own
            // nextEntry call and the entry order matters.
            val maskBytes = zipInputStream.readBytes()
            zipInputStream.closeEntry()
            zipInputStream.nextEntry
            val imageBytes = zipInputStream.readBytes()
            zipInputStream.closeEntry()

            val bitmapMask = BitmapFactory.decodeByteArray(maskBytes, 0, maskBytes.size)
            val bitmapToUse = if (imageBytes.isNotEmpty())
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) else bitmap
            val bitmapCrop =
                bitmapToUse.applyMask(bitmapMask)
                    .cropTransparentBorders()

            withContext(Dispatchers.Main) {
                activity.viewBinding.imageView.setImageBitmap(bitmapCrop)
            }
        } else {
            y_2.r(activity, null, response, 7)
            withContext(Dispatchers.Main) {
                activity.viewBinding.imageView.setImageBitmap(bitmap)
            }
        }
    }
}
