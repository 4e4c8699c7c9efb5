/*
 * Runs a CameraX preview and still capture, then passes the photo on to TemplateSelectorActivity.
 * The five buttons get CameraClickListener with indexes 0 to 4, in the same order as the
 * companion's handlers. A capture goes through captureCallback, which decodes and rotates the JPEG
 * bytes. openTemplates then writes the photo to the cache on the IO dispatcher and opens the
 * selector on the main thread. A gallery pick goes straight to openSelector. selector and
 * imageCapture are the state that binding and the handlers share.
 */
package app.garviria

import extensions.withCameraProvider
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.garviria.listeners.CameraClickListener
import errors.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Auto-design camera: a captured (or picked) photo opens the template selector. */
class CameraActivity : AppCompatActivity() {
    var imageCapture: ImageCapture? = null
    private var selector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Registered as a field initializer, before the activity starts, as the result API requires. A
     * cancelled pick gives a null uri, and nothing happens.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) openSelector(uri)
    }

    /** The selector sends the photo to the remove-background service and shows the cut-out in each template. */
    private fun openSelector(photo: Uri) =
        startActivity(Intent(this, TemplateSelectorActivity::class.java).putExtra("FROM_GALLERY", true).putExtra("URI", photo))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        listOf(R.id.image_capture_button, R.id.close, R.id.camera_switch, R.id.camera_flash, R.id.camera_gallery).forEachIndexed { i, id ->
            findViewById<View>(id).setOnClickListener(CameraClickListener(this, i))
        }
        // Posting to the view defers the camera start until the viewfinder has been attached.
        findViewById<PreviewView>(R.id.viewFinder).post { startCamera() }
    }

    private fun startCamera() {
        withCameraProvider(::bindCamera)
    }

    private fun bindCamera(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(findViewById<PreviewView>(R.id.viewFinder).surfaceProvider)
        // A new ImageCapture is built on each bind but copies the old one's flash mode, so
        // switching cameras keeps the flash setting. The first bind starts with the flash off.
        imageCapture = ImageCapture.Builder().setFlashMode(imageCapture?.flashMode ?: ImageCapture.FLASH_MODE_OFF).build()
        // Unbinding first lets a camera switch rebind without the old use cases still attached.
        provider.unbindAll()
        provider.bindToLifecycle(this, selector, preview, imageCapture)
    }

    /** The photo is kept in the cache and handed on as one from the photo roll, to be cut out. */
    private fun openTemplates(photo: Bitmap) = lifecycleScope.launch(Dispatchers.IO) {
        // The file name is fixed, so each capture overwrites the previous cached photo.
        val file = File(cacheDir, "camera.png")
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        withContext(Dispatchers.Main) { openSelector(Uri.fromFile(file)) }
    }

    val captureCallback = object : ImageCapture.OnImageCapturedCallback() {
        override fun onCaptureSuccess(image: ImageProxy) {
            // With ImageCapture's default JPEG output, the first plane holds the whole encoded
            // image, which BitmapFactory decodes below.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
            val rotation = image.imageInfo.rotationDegrees.toFloat()
            // The rotation is read before closing because the ImageProxy must not be used after
            // close.
            image.close()
            val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // The rotation matrix turns the decoded pixels upright: a 4000×3000 frame with
            // rotationDegrees 90 becomes a 3000×4000 bitmap.
            openTemplates(Bitmap.createBitmap(photo, 0, 0, photo.width, photo.height, Matrix().apply { postRotate(rotation) }, true))
        }

        override fun onError(exception: ImageCaptureException) = ErrorReporter.report(this@CameraActivity, exception)
    }

    companion object {
        /** Capture. */
        @JvmStatic
        fun onFirstButtonClick(activity: CameraActivity, view: View) {
            activity.imageCapture?.takePicture(ContextCompat.getMainExecutor(activity), activity.captureCallback)
        }

        /** Close. */
        @JvmStatic
        fun onSecondButtonClick(activity: CameraActivity, view: View) = activity.finish()

        /** Switch between the back and the front camera. */
        @JvmStatic
        fun onThirdButtonClick(activity: CameraActivity, view: View) {
            activity.selector = if (activity.selector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
            else CameraSelector.DEFAULT_BACK_CAMERA
            activity.startCamera()
        }

        /** Flash on or off for the next capture. */
        @JvmStatic
        fun onFourthButtonClick(activity: CameraActivity, view: View) {
            // Until a camera has been bound there is no capture, and the tap does nothing.
            val capture = activity.imageCapture ?: return
            // Any mode other than ON, including AUTO, becomes ON.
            capture.flashMode = if (capture.flashMode == ImageCapture.FLASH_MODE_ON) ImageCapture.FLASH_MODE_OFF else ImageCapture.FLASH_MODE_ON
        }

        /** Pick a photo from the photo roll instead. */
        @JvmStatic
        fun onFifthButtonClick(activity: CameraActivity, view: View) = activity.pickPhoto.launch("image/*")
    }
}
