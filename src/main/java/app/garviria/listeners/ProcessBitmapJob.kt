/*
 * Sends the built request and reads the response body as a zip. The first entry is a mask, and the
 * second, when present, is a full-size image. The mask is applied to that image, or to
 * originalBitmap if there is none, and the result is trimmed of transparent borders and stored as
 * the activity's sourceBitmap. A failed response is reported and logged with its status code, and
 * the unprocessed original is used. Both paths end by calling populateTemplates on the main
 * thread, and use closes the response afterwards.
 */
package app.garviria.listeners

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.garviria.TemplateSelectorActivity
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import errors.ErrorReporter
import java.io.BufferedInputStream
import java.util.zip.ZipInputStream

internal suspend fun processBitmapJob(client: OkHttpClient, requestBuilder: Request.Builder, originalBitmap: Bitmap, activity: TemplateSelectorActivity)  {
    FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.build())).use {
        if (it.isSuccessful) {
            val inputStream = it.body?.source()?.inputStream()

            val zipInputStream = ZipInputStream(BufferedInputStream(inputStream))

            // First entry holds the mask, second one an optional full-sized image
            zipInputStream.nextEntry
            val byteArray = zipInputStream.readBytes()
            zipInputStream.closeEntry()

            // When there is no second entry, nextEntry returns null and readBytes yields an empty
            // array, so the original bitmap is used.
            zipInputStream.nextEntry
            val fullSizedBytes = zipInputStream.readBytes()
            zipInputStream.closeEntry()
            val bitmapMask = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

            val bitmapToUse = if (fullSizedBytes.isNotEmpty()) {
                BitmapFactory.decodeByteArray(fullSizedBytes, 0, fullSizedBytes.size)
            } else {
                originalBitmap
            }

            val bitmap = BitmapProcessor.applyMask(bitmapToUse, bitmapMask)

            Analytics.instance.logEvent("clip_processed")

            // sourceBitmap is assigned on the calling dispatcher, before populateTemplates reads
            // it on Main.
            activity.sourceBitmap = BitmapProcessor.cropTransparentBorders(bitmap)

            withContext(Dispatchers.Main) {
                activity.populateTemplates()
            }
        } else {
            withContext(Dispatchers.Main) {
                ErrorReporter.report(activity, response = it)

                // For a 500 response, the event carries "error" to "500".
                Analytics.instance.logEvent("clip_failed", "error" to it.code.toString())

                activity.sourceBitmap = originalBitmap

                activity.populateTemplates()
            }
        }
    }
}
