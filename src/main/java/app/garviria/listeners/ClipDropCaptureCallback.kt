/*
 * Takes an in-memory camera capture, turns it into an upright JPEG and posts it as a multipart
 * form to a background-removal service. It then shows the result on the ClipDropActivity it was
 * built with. The work runs on Dispatchers.IO in a coroutine started from the activity's
 * lifecycleScope, and every view change switches back to Dispatchers.Main. A successful response
 * is a zip whose mask and foreground entries go through BitmapProcessor.applyMask into
 * activity.resultBitmap, and signed-in users also get the clip saved in an application-wide
 * coroutine. Any failure is reported, logged to analytics and undone through resetUi.
 */
package app.garviria.listeners

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import app.garviria.App
import app.garviria.ClipDropActivity
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.BufferedInputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import flags.FeatureFlags
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import extensions.readEntry
import com.google.firebase.auth.FirebaseAuth
import network.TokenHelper
import errors.ErrorReporter
import app.garviria.R

/**
 * The activity supplies the coroutine scope and is also the target of every result and UI update.
 */
class ClipDropCaptureCallback(private val activity: ClipDropActivity) : ImageCapture.OnImageCapturedCallback() {

    override fun onError(exception: ImageCaptureException) {
    }

    override fun onCaptureSuccess(image: ImageProxy) {
        // The first plane's bytes are copied into an owned array because the proxy is closed at
        // the end of this method while decoding still runs; decodeByteArray expects encoded image
        // bytes here, not raw pixels.
        val buffer = image.planes[0].buffer
        val data = ByteArray(buffer.capacity())
        buffer.get(data)
        // Rotation is read now for the same reason, since the proxy is never touched after close.
        val rotation = image.imageInfo.rotationDegrees

        activity.lifecycleScope.launch {
            // This IO job is a child of lifecycleScope, so it is cancelled together with the
            // activity.
            launch(Dispatchers.IO) {
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                var rawBitmap = bitmap

                // Handle rotation if needed
                if (rotation != 0) {
                    val matrix = android.graphics.Matrix()
                    matrix.postRotate(rotation.toFloat())
                    // With the full bitmap as source rectangle this returns a rotated copy; at 90
                    // or 270 degrees the sides swap, so 4000x3000 becomes 3000x4000.
                    rawBitmap = android.graphics.Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.width, rawBitmap.height, matrix, true)
                }

                // When the crop returns null, the uncropped bitmap is kept.
                rawBitmap = BitmapProcessor.cropTransparentBorders(rawBitmap) ?: rawBitmap

                val stream = java.io.ByteArrayOutputStream()
                // These highest-quality JPEG bytes are both the upload and the data later passed
                // to saveClip.
                rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                val compressedData = stream.toByteArray()

                Analytics.get().logEvent("clip_started")

                // In OkHttp a timeout of 0 means none, so connect, write and read can wait without
                // limit on their own; the call as a whole gives up after 60 s, as the editor's does.
                val client = OkHttpClient.Builder()
                    .connectTimeout(0, TimeUnit.SECONDS)
                    .writeTimeout(0, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.SECONDS)
                    .callTimeout(60, TimeUnit.SECONDS)
                    .build()
                val requestBody = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    addFormDataPart("image_file", "logo-square.jpg",
                        compressedData.toRequestBody("image/jpeg".toMediaType(), 0, compressedData.size))
                    addFormDataPart("mask", "true")
                    addFormDataPart("foreground", "true")
                }.build()

                try {
                    val requestBuilder = Request.Builder()
                        .url(app.garviria.ServiceUrls.of("https://api.clipdrop.co/remove-background/v2"))
                        .header("Accept", "application/zip")
                        .post(requestBody)

                    // Tokens are fetched inside the try, so a failure here takes the same error
                    // path; each header is sent only when its token is non-empty.
                    val (appCheckToken, authToken) = TokenHelper.getTokens(activity)

                    if (appCheckToken.isNotEmpty()) {
                        requestBuilder.header("X-Firebase-AppCheck", appCheckToken)
                    }

                    if (authToken.isNotEmpty()) {
                        requestBuilder.header("Authorization", "Bearer $authToken")
                    }

                    App.instance.applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
                    requestBuilder.header("x-clipdrop-pro-client", FeatureFlags.proClientFlag().toString())

                    // use closes the response, and with it the body stream, on every exit from
                    // this block.
                    FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.build())).use { response ->
                        if (response.isSuccessful) {
                            val inputStream = response.body?.byteStream()
                            // The first zip entry holds the mask, the second the foreground image
                            val zis = ZipInputStream(BufferedInputStream(inputStream))
                            // nextEntry must come before each readEntry to position the stream;
                            // entry names are never checked, so order alone decides which bytes
                            // count as the mask.
                            zis.nextEntry
                            val alphaBytes = zis.readEntry()
                            zis.closeEntry()
                            zis.nextEntry
                            val foregroundBytes = zis.readEntry()
                            zis.closeEntry()
                            val maskBitmap = BitmapFactory.decodeByteArray(alphaBytes, 0, alphaBytes.size)
                            // An empty foreground entry falls back to the locally rotated and
                            // cropped capture.
                            val baseBitmap = if (foregroundBytes.isNotEmpty()) {
                                BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.size)
                            } else {
                                rawBitmap
                            }
                            val maskedBitmap = BitmapProcessor.applyMask(baseBitmap, maskBitmap)
                            // Stored before the switch to Main, because the thumbnail below reads
                            // it from the activity.
                            activity.resultBitmap = maskedBitmap
                            // Saving happens only for a signed-in user and in App.instance.scope,
                            // so it is not cancelled with the activity's scope; clipId is written
                            // only when an id comes back.
                            if (FirebaseAuth.getInstance().currentUser != null) {
                                App.instance.scope.launch {
                                    val clipResult: String? = activity.saveClip(maskBitmap, compressedData, maskedBitmap)
                                    if (clipResult != null) activity.clipId = clipResult
                                }
                            }
                            withContext(Dispatchers.Main) {
                                Analytics.get().logEvent("clip_processed")
                                activity.viewBinding.loadedView.visibility = View.VISIBLE
                                activity.viewBinding.thumbnail.setImageBitmap(activity.resultBitmap)
                                activity.viewBinding.topBar.clearAnimation()
                                activity.viewBinding.topBar.visibility = View.GONE
                                activity.viewBinding.galleryButton.visibility = View.VISIBLE
                                activity.viewBinding.previewView.visibility = View.VISIBLE
                                activity.state = 3
                                activity.viewBinding.galleryButton.text = activity.getString(R.string.clipAndDrop_drop_btn)
                                activity.viewBinding.modeLayout.visibility = View.VISIBLE
                            }
                        } else {
                            // A non-2xx status does not throw, so it is reported here with the
                            // response itself and its message is logged.
                            ErrorReporter.report(activity, response = response)
                            Analytics.get().logEvent("clip_failed", Pair("error", response.message))
                            withContext(Dispatchers.Main) {
                                activity.resetUi()
                                activity.viewBinding.topBar.clearAnimation()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Token, network, zip and decoding failures all land here and restore the UI
                    // on the main thread.
                    ErrorReporter.report(activity, e)
                    Analytics.get().logEvent("clip_failed", Pair("error", e.message.toString()))
                    withContext(Dispatchers.Main) {
                        activity.resetUi()
                        activity.viewBinding.topBar.clearAnimation()
                    }
                }
            }
        }
        // This runs right after the launch, before processing ends; the coroutine only uses the
        // copied bytes and rotation.
        image.close()
    }
}
