/*
 * Takes a photo, either from the back camera preview or from a gallery URI passed in the intent,
 * and sends it as JPEG to a background-removal web service. removeBackground runs on an IO
 * coroutine and posts a multipart request with App Check and ID-token headers. It reads a zip
 * holding a mask and then a foreground, combines them into resultBitmap, and switches to the main
 * thread to call showResult or showFailure. For a signed-in user it also launches
 * RemoveBgProcessCoroutine on the app scope. saveClip writes a Firestore clip document plus three
 * Storage files, and firebaseUpdateClip marks a clip saved and records a drop for the user's most
 * recently online device. The state field moves between DEFAULT_MODE and STATE_BG_REMOVED, and
 * resetUi puts the screen back into capture mode.
 */
package app.garviria

import extensions.withCameraProvider
import network.TokenHelper
import analytics.Analytics

import errors.ErrorReporter

import flags.FeatureFlags
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.storage.ktx.storage
import com.google.firebase.storage.ktx.storageMetadata
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import app.garviria.listeners.ButtonDrawableCallback
import app.garviria.resolution.ImageSizeSettings
import app.ui.binding.CameraScreenBinding
import android.view.ScaleGestureDetector
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import android.widget.PopupMenu
import app.garviria.listeners.BitmapProcessor
import app.garviria.listeners.PreviewTouchInstaller
import app.garviria.listeners.QrFlowCoroutine
import app.garviria.listeners.RemoveBgClickListener
import app.garviria.listeners.RemoveBgProcessCoroutine
import app.garviria.listeners.ZoomGestureListener
import app.tools.ToolMenuClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

/**
 * Covers deprecated platform calls used below, such as getParcelableExtra(String) and
 * onBackPressed.
 */
@Suppress("DEPRECATION")
class RemoveBgActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; the barcode callback, resetUi, showResult and showFailure all read it,
     * so none of them may run before onCreate has built it.
     */
    lateinit var viewBinding: CameraScreenBinding
    /**
     * Only paused and resumed here; both calls are skipped while it is null.
     */
    var barcodeView: BarcodeView? = null
    /** The drop flow's listener on this clip's drops, removed when the screen is destroyed. */
    var dropsListener: ListenerRegistration? = null
    /** The shutter sound of the capture button, released when the screen is destroyed. */
    val shutterSound = MediaActionSound()

    @JvmField var camera: Camera? = null
    /**
     * The ImageCapture use case built in bindCamera; it stays null in the gallery flow, where the
     * camera is never bound.
     */
    var cameraConfig: ImageCapture? = null

    /**
     * DEFAULT_MODE (1) while capturing and STATE_BG_REMOVED (3) after a successful cut-out;
     * onBackPressed branches on it.
     */
    var state = DEFAULT_MODE
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Created only in the camera branch of onCreate, which is why onDestroy checks isInitialized
     * before shutting it down.
     */
    lateinit var cameraExecutor: ExecutorService
    /**
     * Written by removeBackground on the IO thread before it switches to the main thread, where
     * showResult reads it.
     */
    var resultBitmap: Bitmap? = null

    /**
     * Set only in the gallery flow; onBackPressed uses its presence to choose between going back
     * to capture and closing.
     */
    var photoUri   : Uri? = null
    /**
     * Volatile, so a write made on one thread is visible to reads on other threads.
     */
    @Volatile
    var pendingText: String? = null

    @JvmField @Volatile var isProcessing = false
    /**
     * Holds only the most recent decoded text, used to drop repeats.
     */
    private var lastScannedText: String? = null
    val barcodeListener = BarcodeScanListener()

    /**
     * Reacts to decoded barcodes. A text equal to the previous one is ignored, so a code held in
     * front of the scanner starts the flow once. A new text shows the spinner, hides the scanner
     * frame and starts QrFlowCoroutine.
     */
    inner class BarcodeScanListener : BarcodeCallback {

        override fun barcodeResult(result: BarcodeResult) {
            // Results with no decoded text are dropped before lastScannedText is touched.
            val text = result.text ?: return

            // For the scans "A", "A", "B", "A", the flow starts three times: for the first A, for
            // B, and again for the last A, because only the latest text is remembered.
            if (text == lastScannedText) return
            lastScannedText = text
            viewBinding.loading.visibility = View.VISIBLE
            viewBinding.bareCodeLayout.visibility = View.GONE

            // Runs on the IO dispatcher within the activity's lifecycleScope, so the work is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                QrFlowCoroutine(text)
            }
        }

        // Candidate points are not used.
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }
    }
    companion object {
        const val DEFAULT_MODE  = 1
        /**
         * An alias, so STATE_START_FLOW and DEFAULT_MODE compare equal.
         */
        const val STATE_START_FLOW = DEFAULT_MODE
        const val STATE_BG_REMOVED = 3

        /**
         * Must be called off the main thread, because the HTTP call below blocks. Each path ends
         * by switching to Main and calling showResult or showFailure.
         */
        suspend fun removeBackground(
            activity: RemoveBgActivity,
            bitmap: Bitmap
        ) {
            // When the crop returns null, the bitmap passed in is sent unchanged.
            val sourceBitmap = BitmapProcessor.cropTransparentBorders(bitmap) ?: bitmap
            val stream = ByteArrayOutputStream()
            // JPEG at quality 100 carries no alpha channel. The same bytes are later handed to
            // RemoveBgProcessCoroutine as the photo data.
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val streamArray = stream.toByteArray()

            Analytics.instance.logEvent("clip_started")
            // A new client is built for each call with 5-second connect, write and read timeouts.
            // A timeout throws an IOException, which the catch below turns into showFailure.
            val client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build()


            val url = ServiceUrls.of("https://api.clipdrop.co/remove-background/v2")

            // The photo goes in as image_file, with mask and foreground set to "true". The success
            // path below expects a zip whose first entry is the mask and whose second is the
            // foreground.
            val body: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "image_file", "logo-square.jpg",
                    streamArray.toRequestBody("image/jpeg".toMediaTypeOrNull())
                )
                .addFormDataPart("mask", "true")
                .addFormDataPart("foreground", "true")
                .build()
            try {
                val request: Request.Builder = Request.Builder()
                    .url(url)
                    .header("Accept", "application/zip")
                    .post(body)

                // Each header is added only when its token is non-empty, so a missing token sends
                // the request without that header instead of stopping it.
                val (appCheckToken, idToken) = TokenHelper.getTokens(activity)
                if (appCheckToken.isNotEmpty()) {
                    request.header("X-Firebase-AppCheck", appCheckToken)
                }
                if (idToken.isNotEmpty()) {
                    request.header("Authorization", "Bearer $idToken")
                }
                // opens the user preferences file; the value itself is not used here
                App.instance.applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
                // Sends the flag as the string "true" or "false".
                request.header("x-clipdrop-pro-client", FeatureFlags.isProClient().toString())

                // execute blocks until the response arrives and records the call for Firebase
                // Performance Monitoring. use closes the response, and with it the zip stream,
                // when the block ends or throws.
                FirebasePerfOkHttpClient.execute(client.newCall(request.build())).use { response ->
                    if (response.isSuccessful) {
                        // Entries are taken by position and their names are not checked. readBytes
                        // reads to the end of the current entry. When an entry is missing, there
                        // is no current entry, so the read returns no bytes.
                        val zipIn = ZipInputStream(BufferedInputStream(response.body?.byteStream()))

                        zipIn.nextEntry // → mask
                        val maskData = zipIn.readBytes()
                        zipIn.closeEntry()

                        zipIn.nextEntry // → foreground
                        val fgData = zipIn.readBytes()
                        zipIn.closeEntry()

                        // decodeByteArray returns null for data it cannot decode.
                        val maskBitmap   = BitmapFactory.decodeByteArray(maskData, 0, maskData.size)
                        // With an empty or missing second entry, the cropped source image is
                        // masked instead.
                        val maskedBitmap = if (fgData.isNotEmpty())
                            BitmapFactory.decodeByteArray(fgData, 0, fgData.size)
                        else sourceBitmap   // fallback : image envoyée

                        val composite = BitmapProcessor.applyMask(maskedBitmap, maskBitmap)
                        // Stored before the switch to Main so that showResult finds it.
                        activity.resultBitmap = composite

                        // Saving happens only for a signed-in user. It runs in App.instance.scope
                        // rather than this activity's lifecycleScope, alongside the UI update.
                        if (FirebaseAuth.getInstance().currentUser != null) {
                            App.instance.scope.launch {
                                RemoveBgProcessCoroutine(activity, maskBitmap, streamArray, composite).run()
                            }
                        }
                        withContext(Dispatchers.Main) {
                            activity.showResult()
                        }
                    } else {
                        // A non-2xx status is reported with the response and logged as clip_failed
                        // with the HTTP status message.
                        ErrorReporter.report(activity, response = response)
                        Analytics.instance.logEvent("clip_failed", "error" to response.message)
                        withContext(Dispatchers.Main) {
                            activity.showFailure()
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorReporter.report(activity, e)
                Analytics.instance.logEvent("clip_failed", "error" to e.message.toString())
                withContext(Dispatchers.Main) {
                    activity.showFailure()
                }
            }
        }


        /**
         * Writes the clip document first and then uploads three files in sequence, each awaited,
         * under clips/<id>/. Returns the document id on success and null on any exception. A
         * failure after the set leaves the document in place.
         */
        suspend fun saveClip(
            activity: Context,
            maskBitmap: Bitmap,
            photoData: ByteArray,
            compositeBitmap: Bitmap
        ): String? {
            var clipRef: DocumentReference? = null
            try {

                val db      = Firebase.firestore
                val storage = Firebase.storage
                val auth    = FirebaseAuth.getInstance()

                // document() with no path generates a random id on the device, so the id is known
                // before any write and can be used in the storage paths.
                clipRef = db.collection("clips").document()
                println("CLIP id ${clipRef.id} ${clipRef.path}")
                // Null when no user is signed in; the value is stored as it is.
                val uid = auth.currentUser?.uid
                val clipData = hashMapOf(
                    "addedAt"         to java.util.Date(System.currentTimeMillis()),
                    "uid"             to uid,
                    "compositeUri"    to "clips/${clipRef.id}/composite.png",
                    "maskUri"         to "clips/${clipRef.id}/mask.png",
                    "name"            to "thumb.jpg",
                    "photoDefinition" to (maskBitmap.width * maskBitmap.height),
                    "photoUri"        to "clips/${clipRef.id}/photo.jpg",
                    "saved"           to true,
                    "source"          to "MOBILE"
                )

                // The id is freshly generated, so the merge only matters if a document with that
                // id already exists.
                clipRef.set(clipData, SetOptions.merge()).await()

                val clipFolder = storage.reference.child("clips/${clipRef.id}")
                // Each uploaded file carries the uid as custom metadata.
                val metadata = storageMetadata {
                    setCustomMetadata("uid", uid)
                }

                val maskStream = ByteArrayOutputStream()
                // PNG is lossless, and Android ignores the quality argument for it.
                maskBitmap.compress(Bitmap.CompressFormat.PNG, 100, maskStream)
                clipFolder.child("mask.png").putBytes(maskStream.toByteArray(), metadata).await()

                // The JPEG bytes sent to the service are uploaded as they are, with no
                // re-encoding.
                clipFolder.child("photo.jpg").putBytes(photoData, metadata).await()

                val compositeStream = ByteArrayOutputStream()
                compositeBitmap.compress(Bitmap.CompressFormat.PNG, 100, compositeStream)
                clipFolder.child("composite.png").putBytes(compositeStream.toByteArray(), metadata).await()

                return clipRef.id
            } catch (e: Exception) {
                // The Crashlytics message shows "null" for the id if the failure came before the
                // document reference was created.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().log("Clip no sent to api ${clipRef?.id}")
                Analytics.instance.logEvent("clip_failed", "error" to "error saving clip")
                return null
            }

        }

        /**
         * The clip is marked saved. A merged set creates the document if it is missing
         * and changes only "saved". Any failure, including one from the device lookup, is swallowed.
         */
        suspend fun firebaseUpdateClip(clipID: String) {

            val db   = Firebase.firestore
            val clipRef = db.collection("clips").document(clipID)

            println("CLIP id ${clipRef.id} ${clipRef.path}")
            val updateData = hashMapOf("saved" to true)
            try {
                // The drop is recorded only after the set succeeds, and its errors land in the
                // same catch.
                clipRef.set(updateData, SetOptions.merge()).await()
                firebaseRetrieveLastDeviceID(clipID)
            } catch (e: Exception) {
                // failures are ignored
            }
        }

        /**
         * Requires a signed-in user, since uid!! throws otherwise. Devices are sorted by
         * lastOnline, newest first, and the first one is taken. With no devices, deviceId is
         * stored as null.
         */
        suspend fun firebaseRetrieveLastDeviceID(clipId: String) {
            val auth = FirebaseAuth.getInstance()
            val uid  = auth.currentUser?.uid
            val firestore = Firebase.firestore
            val devicesCol = firestore.collection("users").document(uid!!).collection("devices")

            val lastDevice = devicesCol
                .orderBy("lastOnline", Query.Direction.DESCENDING)
                .get()
                .await()
                ?.documents
                ?.firstOrNull()

            val db = Firebase.firestore
            // A new drop starts with completed false and type "cloud". The uid is read again from
            // the current user.
            val newDrop = hashMapOf(
                "clipId"   to clipId,
                "uid"      to FirebaseAuth.getInstance().currentUser?.uid,
                "deviceId" to lastDevice?.id,
                "completed" to false,
                "addedAt"  to Date(System.currentTimeMillis()),
                "type"        to "cloud"
            )

            // Gets a new random id and a plain set without merge.
            val dropRef = db.collection("drops").document()
            dropRef.set(newDrop).await()
        }
    }

        /**
         * For example, after a camera cut-out (state 3, photoUri null), back resets to capture.
         * After a gallery cut-out, photoUri is set, so back closes the screen.
         */
        override fun onBackPressed() {
        when (state) {
            // déjà sur le flux principal → laisse le comportement standard
            DEFAULT_MODE -> super.onBackPressed()

            // dans un sous-flux → réinitialise ou ferme
            else -> {
                when {
                    // ↳ pas d'image de la galerie : retour à la capture
                    state != DEFAULT_MODE && photoUri == null -> resetUi()

                    // ↳ sinon
                    else -> finish()      // ferme l’activité
                }
            }
        }
    }
    fun resetUi() {
        // Re-enables the capture button and clears its icon.
        viewBinding.imageCaptureButton.apply {
            isEnabled = true
            setIcon(null)
            icon?.callback = ButtonDrawableCallback(this)
        }
        // Called from the camera branch of onCreate, from showFailure and from onBackPressed, so
        // each of these leaves the screen in capture mode.
        state = DEFAULT_MODE

        viewBinding.loadedView.visibility  = View.GONE
        viewBinding.resultIv.visibility    = View.GONE
        // Stops the blinking animation started in the gallery flow before the view is hidden.
        viewBinding.loadAnim.clearAnimation()
        viewBinding.loadAnim.visibility    = View.GONE
        viewBinding.imageCaptureButton.visibility  = View.VISIBLE
        viewBinding.viewFinder.visibility          = View.VISIBLE


        viewBinding.imageCaptureButton.text = getString(R.string.clipAndDrop_clip_btn)
        viewBinding.secondStepFlow.visibility = View.GONE
    }

    /**
     * Inflates the layout, checks and gathers its views by hand, and then branches on FROM_GALLERY
     * into the gallery flow or the camera flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout
        val view = layoutInflater.inflate(R.layout.activity_remove_bg, null, false)

        // Throws with the resource name of any missing ID, so a layout without a required view
        // fails as soon as the screen opens.
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // This lookup and the two guideline lookups below only check that the views exist; their
        // results are discarded.
        findRequiredView<ImageView>(R.id.Blink)
        val backButton = findRequiredView<ImageButton>(R.id.back)
        val bareCodeLayout = findRequiredView<FrameLayout>(R.id.bareCodeLayout)
        val closeButton = findRequiredView<ImageButton>(R.id.close)
        val doneButton = findRequiredView<Button>(R.id.done)
        findRequiredView<Guideline>(R.id.guidelineMiddle)
        findRequiredView<Guideline>(R.id.guidelineTop)
        val imageCaptureButton = findRequiredView<MaterialButton>(R.id.image_capture_button)
        val loadAnim = findRequiredView<View>(R.id.loadAnim)
        val loadedView = findRequiredView<View>(R.id.loadedView)
        val loading = findRequiredView<ProgressBar>(R.id.loading)
        val qrFlow = findRequiredView<LinearLayout>(R.id.qrFlow)
        val resolution = findRequiredView<Button>(R.id.resolution)
        val resultIv = findRequiredView<ImageView>(R.id.resultIv)
        val retryBtn = findRequiredView<Button>(R.id.retryBtn)
        val saveButton = findRequiredView<Button>(R.id.save_btn)
        val secondStepFlow = findRequiredView<LinearLayout>(R.id.second_step_flow)
        val titleDrop = findRequiredView<TextView>(R.id.titleDrop)
        val viewFinder = findRequiredView<PreviewView>(R.id.viewFinder)

        viewBinding = CameraScreenBinding(
            view as ConstraintLayout, backButton, bareCodeLayout, closeButton, doneButton, imageCaptureButton, loadAnim, loadedView, loading,
            qrFlow, resolution, resultIv, retryBtn, saveButton, secondStepFlow, titleDrop, viewFinder, 0
        )
        setContentView(viewBinding.rootView)


        // Defaults to false, so an intent without this extra opens the camera flow.
        val fromGallery = intent.getBooleanExtra("FROM_GALLERY", false)

        if (fromGallery) {

            if (intent.extras != null) {
                // If the URI extra is absent, photoUri stays null and photoUri!! throws. The catch
                // below then shows the snackbar.
                photoUri = intent.getParcelableExtra("URI")
                viewBinding.retryBtn.visibility = View.GONE
                viewBinding.resolution.visibility = View.GONE
                viewBinding.imageCaptureButton.visibility = View.GONE
                try {
                    viewBinding.loading.visibility = View.VISIBLE
                    viewBinding.resultIv.scaleType = ImageView.ScaleType.FIT_CENTER
                    // Decodes the whole image on the main thread before the upload begins.
                    val original =
                        contentResolver.openInputStream(photoUri!!).use { BitmapFactory.decodeStream(it) }
                    viewBinding.resultIv.setImageBitmap(original)
                    // The photo and the spinner show while the service cuts it out.
                    viewBinding.resultIv.visibility = View.VISIBLE
                    viewBinding.qrFlow.visibility = View.VISIBLE

                    // Fades from 1 to 0 over 450 ms and reverses forever, so one full blink takes
                    // 900 ms.
                    val va = AlphaAnimation(1f, 0f).apply {
                        duration    = 450L
                        repeatCount = Animation.INFINITE
                        repeatMode  = Animation.REVERSE
                        interpolator = AccelerateInterpolator()
                    }
                    viewBinding.loadAnim.animation = va
                    viewBinding.loadAnim.visibility = View.VISIBLE
                    va.start()
                    // The network work runs on IO and is cancelled with the activity's lifecycle.
                    lifecycleScope.launch(Dispatchers.IO) {
                        removeBackground(this@RemoveBgActivity, original)
                    }
                } catch (e: Exception) {
                    // The snackbar appends the exception message to the localized failure text.
                    Snackbar.make(viewBinding.rootView, getString(R.string.removebg_activity_toast_photo_failed)+" : ${e.message}", Snackbar.LENGTH_SHORT).show()
                    e.printStackTrace()
                }


            }
        }else{
         // Bouton capture
        viewBinding.imageCaptureButton.setOnClickListener { onCaptureClicked() }

        // The label is taken from ImageSizeSettings; the popup menu opened by onResolutionClicked
        // is where it changes.
        viewBinding.resolution.text = ImageSizeSettings.getSizeLabel()

        viewBinding.resolution.setOnClickListener { onResolutionClicked() }

        val previewView = viewBinding.viewFinder
        previewView.scaleType = PreviewView.ScaleType.FIT_CENTER
        // A single-thread executor, shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Defers startCamera to a later pass of the main thread, after onCreate has returned.
        previewView.post {
            startCamera()
        }
        previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        viewBinding.retryBtn.setOnClickListener { onRetryClicked() }
        resetUi()
        }
        // These listeners are set in both the gallery flow and the camera flow.
        viewBinding.backButton.setOnClickListener { onBackClicked() }
        viewBinding.switchCameraButton.setOnClickListener { onCloseClicked() }
        // Every action shares RemoveBgClickListener and differs only by the integer passed: 0
        // capture, 1 result image, 2 retry, 3 back, 4 close, 5 save.
        viewBinding.resultIv.setOnClickListener(RemoveBgClickListener(this, 1))
        viewBinding.saveButton.setOnClickListener { onSaveClicked() }
    }


    private fun onCaptureClicked() {
        RemoveBgClickListener(this, 0).onClick(viewBinding.imageCaptureButton)
    }

    private fun onResolutionClicked() {
        PopupMenu(this, viewBinding.resolution).apply {
            inflate(R.menu.menu_resolution)
            // The menu listener receives the resolution button and the integer 4.
            setOnMenuItemClickListener(ToolMenuClickListener(viewBinding.resolution, 4))
        }.show()
    }

    private fun onRetryClicked() {
        RemoveBgClickListener(this, 2).onClick(viewBinding.retryBtn)
    }



    private fun startCamera() {
        // Passes bindCamera as the callback that receives the camera provider.
        withCameraProvider(::bindCamera)
    }

    /**
     * Binds the preview and capture use cases to this activity's lifecycle, so the camera starts
     * and stops with it. It then installs pinch-to-zoom on the preview.
     */
    private fun bindCamera(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
        // A target resolution is set only when the selected size option has a size; otherwise
        // CameraX picks one.
        cameraConfig = ImageCapture.Builder().apply { ImageSizeSettings.sizeOption.size?.let { setTargetResolution(it) } }.build()
        // Unbinding first means a repeated bind does not leave earlier use cases attached.
        provider.unbindAll()
        camera = provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, cameraConfig)
        cameraProvider = provider
        val detector = ScaleGestureDetector(this, ZoomGestureListener(this))
        viewBinding.viewFinder.viewTreeObserver.addOnGlobalLayoutListener(
            PreviewTouchInstaller(viewBinding.viewFinder, viewBinding.viewFinder, detector, this))
    }



    private fun onBackClicked() {
        RemoveBgClickListener(this, 3).onClick(viewBinding.backButton)
    }

    private fun onCloseClicked() {
        RemoveBgClickListener(this, 4).onClick(viewBinding.switchCameraButton)
    }

    private fun onSaveClicked() {
        RemoveBgClickListener(this, 5).onClick(viewBinding.saveButton)
    }

    /**
     * Called only on the main thread, from removeBackground. Setting STATE_BG_REMOVED makes back
     * either reset or close the screen.
     */
    private fun showResult() {
        Analytics.instance.logEvent("clip_processed")
        viewBinding.loadedView.visibility = View.VISIBLE
        viewBinding.thumbnail.setImageBitmap(resultBitmap)
        viewBinding.qrFlow.visibility = View.GONE
        viewBinding.topBar.clearAnimation()
        viewBinding.topBar.visibility = View.GONE
        viewBinding.galleryButton.visibility = View.GONE
        viewBinding.previewView.visibility = View.VISIBLE
        state = STATE_BG_REMOVED
        viewBinding.galleryButton.text = getString(R.string.clipAndDrop_drop_btn)
        viewBinding.modeLayout.visibility = View.VISIBLE
        viewBinding.timerButton.visibility = View.VISIBLE
    }

    private fun showFailure() {
        // Returns to capture mode and also hides the QR flow that resetUi leaves alone.
        resetUi()
        viewBinding.qrFlow.visibility = View.GONE
        viewBinding.topBar.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // In the gallery flow the executor is never created, so the check avoids an
        // UninitializedPropertyAccessException.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
        dropsListener?.remove()
        shutterSound.release()
    }


    override fun onPause() {
        super.onPause()
        // Pausing and resuming follow the activity, so the scanner is active only while the screen
        // is in the foreground.
        barcodeView?.pause()
    }

    override fun onResume() {
        super.onResume()
        barcodeView?.resume()
    }



}
