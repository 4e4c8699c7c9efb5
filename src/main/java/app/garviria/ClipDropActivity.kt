/*
 * Hosts the Clip & Drop screen: a CameraX preview with capture, a result view and a QR scanner.
 * state (1 to 3) and the enum mode describe the same step, and resetUi returns to step 1. The six
 * buttons get ClipDropClickListener with indexes 0 to 5. Scanned QR text goes to QrSignInCoroutine
 * on the IO dispatcher. Saving and dropping are delegated to RemoveBgActivity. onDestroy releases
 * the executor, the drops listener and the shutter sound.
 */
package app.garviria

import extensions.withCameraProvider
import android.graphics.Bitmap
import android.media.MediaActionSound
import android.os.Bundle
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.garviria.listeners.ClipDropClickListener
import app.garviria.listeners.PreviewLayoutListener
import app.garviria.listeners.QrSignInCoroutine
import app.garviria.listeners.ClipDropZoomGestureListener
import app.ui.binding.CameraScreenBinding
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.ListenerRegistration
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import errors.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Clip & Drop: capture, cut out, save the clip for the user and drop it to the user's computer. */
class ClipDropActivity : AppCompatActivity() {
    /**
     * Declaration order matters: mode indexes values() with state - 1, so reordering these entries
     * changes what each state means.
     */
    enum class Mode { START_FLOW, PROCESSING, BG_REMOVED }

    lateinit var viewBinding: CameraScreenBinding
    lateinit var cameraExecutor: ExecutorService
    var cameraProvider: ProcessCameraProvider? = null
    var imageCapture: ImageCapture? = null
    @JvmField var camera: Camera? = null

    /** 1 start, 2 processing, 3 background removed: `mode` is the same state as an enum. */
    var state = 1
    /**
     * state 2 gives values()[1], which is PROCESSING; any state outside 1 to 3 makes this getter
     * throw.
     */
    val mode get() = Mode.values()[state - 1]
    var resultBitmap: Bitmap? = null
    @Volatile var clipId: String? = null
    @JvmField @Volatile var completed = false

    var barcodeView: BarcodeView? = null
    /** The drop flow's listener on this clip's drops, removed when the screen is destroyed. */
    var dropsListener: ListenerRegistration? = null
    /** The shutter sound of the capture button, released when the screen is destroyed. */
    val shutterSound = MediaActionSound()
    /**
     * Only the last scanned text is kept. Repeated frames of the same code therefore start one
     * sign-in, while scanning A, B, A starts three.
     */
    private var lastScannedText: String? = null
    val barcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // A result without text is ignored and leaves lastScannedText unchanged.
            val text = result.text ?: return
            if (text == lastScannedText) return
            lastScannedText = text
            // The spinner is shown and the scanner frame hidden before the sign-in starts.
            viewBinding.loading.visibility = View.VISIBLE
            viewBinding.bareCodeLayout.visibility = View.GONE
            // Because it is launched in lifecycleScope, the sign-in is cancelled if the activity
            // is destroyed first.
            lifecycleScope.launch(Dispatchers.IO, block = QrSignInCoroutine(this@ClipDropActivity, text))
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_remove_bg, null, false)
        // The arguments are positional, so their order must match the CameraScreenBinding
        // constructor. The root cast requires a ConstraintLayout.
        viewBinding = CameraScreenBinding(
            view as ConstraintLayout, view.findViewById<ImageButton>(R.id.back), view.findViewById<FrameLayout>(R.id.bareCodeLayout),
            view.findViewById<ImageButton>(R.id.close), view.findViewById<Button>(R.id.done),
            view.findViewById<MaterialButton>(R.id.image_capture_button), view.findViewById<View>(R.id.loadAnim),
            view.findViewById<View>(R.id.loadedView), view.findViewById<ProgressBar>(R.id.loading), view.findViewById<LinearLayout>(R.id.qrFlow),
            view.findViewById<Button>(R.id.resolution), view.findViewById<ImageView>(R.id.resultIv), view.findViewById<Button>(R.id.retryBtn),
            view.findViewById<Button>(R.id.save_btn), view.findViewById<LinearLayout>(R.id.second_step_flow),
            view.findViewById<TextView>(R.id.titleDrop), view.findViewById<PreviewView>(R.id.viewFinder), 1
        )
        setContentView(viewBinding.root)
        viewBinding.resolution.visibility = View.GONE
        viewBinding.imageCaptureButton.setOnClickListener(ClipDropClickListener(this, 0))
        viewBinding.backButton.setOnClickListener(ClipDropClickListener(this, 1))
        viewBinding.resultIv.setOnClickListener(ClipDropClickListener(this, 2))
        viewBinding.switchCameraButton.setOnClickListener(ClipDropClickListener(this, 3))
        viewBinding.retryBtn.setOnClickListener(ClipDropClickListener(this, 4))
        viewBinding.saveButton.setOnClickListener(ClipDropClickListener(this, 5))
        // A single background thread, shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Posting defers the camera start until the viewfinder is attached.
        viewBinding.viewFinder.post { startCamera() }
        resetUi()
    }

    private fun startCamera() {
        withCameraProvider(::bindCamera)
    }

    private fun bindCamera(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
        imageCapture = ImageCapture.Builder().build()
        provider.unbindAll()
        // The bound camera and its provider are kept in fields so that the rest of the screen can
        // reach them after binding.
        camera = provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
        cameraProvider = provider
        val detector = ScaleGestureDetector(this, ClipDropZoomGestureListener(this))
        viewBinding.viewFinder.viewTreeObserver.addOnGlobalLayoutListener(
            PreviewLayoutListener(viewBinding.viewFinder, viewBinding.viewFinder, detector, this))
    }

    /** Back to capture: the result views are hidden and the viewfinder and capture button shown. */
    fun resetUi() {
        // Each call resets the step and the UI but leaves resultBitmap and clipId untouched, so
        // they keep their last values.
        state = 1
        viewBinding.imageCaptureButton.isEnabled = true
        viewBinding.loadedView.visibility = View.GONE
        viewBinding.resultIv.visibility = View.GONE
        // Clearing first stops any running load animation before the view is hidden.
        viewBinding.loadAnim.clearAnimation()
        viewBinding.loadAnim.visibility = View.GONE
        viewBinding.imageCaptureButton.visibility = View.VISIBLE
        viewBinding.viewFinder.visibility = View.VISIBLE
        viewBinding.imageCaptureButton.text = getString(R.string.clipAndDrop_clip_btn)
        viewBinding.secondStepFlow.visibility = View.GONE
    }

    /**
     * Both helpers suspend and delegate to RemoveBgActivity's companion, so callers must run them
     * inside a coroutine.
     */
    suspend fun saveClip(mask: Bitmap, photoData: ByteArray, composite: Bitmap): String? =
        RemoveBgActivity.saveClip(this, mask, photoData, composite)

    suspend fun startDrop(clipId: String) = RemoveBgActivity.firebaseUpdateClip(clipId)

    override fun onPause() {
        super.onPause()
        // The scanner pauses and resumes with the activity; barcodeView stays null until a scanner
        // is assigned.
        barcodeView?.pause()
    }

    override fun onResume() {
        super.onResume()
        barcodeView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets tasks already queued finish but accepts no new ones.
        cameraExecutor.shutdown()
        dropsListener?.remove()
        // After release, the sound must not be played again.
        shutterSound.release()
    }

    companion object {
        const val ID = 0
    }
}
