/*
 * Runs a screen where the user marks parts of a picture, sends the picture and a mask to a remote
 * cleanup service, and shows the image that comes back. onCreate loads the picture named by the
 * intent's URI, turns it by its EXIF orientation and hands it to CleanupImageView once the
 * container has a size. setUpListeners then wires the toolbar, the brush slider and the
 * manual/auto toggle. A finished stroke or the confirm button calls startCleanup, which prepares
 * the bitmaps with processCleanupPics on the IO dispatcher and passes them to process for the
 * upload; every outcome ends by setting the view's resultBitmap on the main thread. One-finger
 * touches reach the view for painting, while multi-finger touches go to a gesture detector whose
 * listener pans and zooms the view through the shared scale and translation fields.
 */
package app.garviria.cleanup

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.garviria.App
import app.garviria.R
import network.TokenHelper
import app.ui.binding.CleanupViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import flags.FeatureFlags
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.garviria.listeners.BitmapProcessor
import app.garviria.listeners.MultiTouchGestureDetector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.garviria.resolution.processCleanupPics
import errors.ErrorReporter

/**
 * Implements CleanupListener so the image view can call back when a stroke ends.
 */
class CleanupActivity : AppCompatActivity(), CleanupImageView.CleanupListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Set from the pointer count of every dispatched event; onTouchEvent reads it to decide
     * whether to feed the gesture detector.
     */
    private var multiTouch = false
    private lateinit var viewBinding: CleanupViewBinding
    /**
     * Built at the end of onCreate; onTouchEvent only uses it for multi-finger events.
     */
    private lateinit var mMultiTouchGestureDetector: MultiTouchGestureDetector

    /**
     * Each finished stroke on the image starts a new cleanup request right away.
     */
    override fun onStrokeFinished() = startCleanup()

    /**
     * Reads the view's current bitmaps and the autoMask flag at the moment of the call, then does
     * all the work on the IO dispatcher. Any exception is reported, logged as cleanup_failed and
     * clears the shown result on the main thread. This includes a null half of the prepared pair
     * or a network failure inside process.
     */
    fun startCleanup() {
        Analytics.tracker.instance.logEvent("cleanup_started")
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val pair = processCleanupPics(
                        viewBinding.image.originalBitmap,
                        viewBinding.image.maskBitmap,
                        autoMask
                )
                process(pair.first!!, pair.second!!)
            } catch (e: Exception) {
                ErrorReporter.report(this@CleanupActivity, e, null)
                Analytics.tracker.instance.logEvent("cleanup_failed")
                // View changes must run on the main thread, hence the switch away from IO.
                withContext(Dispatchers.Main) {
                    viewBinding.image.resultBitmap = null
                }
            }
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread; startCleanup calls it
     * from the IO dispatcher. The picture and the mask each go up as their own multipart form
     * part.
     */
    suspend fun process(img: Bitmap, msk: Bitmap) {
        var defaultMspByteArrayOutputStream = ByteArrayOutputStream()
        // PNG keeps the mask pixels exact; Android ignores the quality value for this lossless
        // format.
        msk.compress(Bitmap.CompressFormat.PNG, 100, defaultMspByteArrayOutputStream)
        val maskByteArray: ByteArray = defaultMspByteArrayOutputStream.toByteArray()
        // A fresh stream is needed, or the JPEG bytes would be appended after the PNG bytes
        // already taken.
        defaultMspByteArrayOutputStream = ByteArrayOutputStream()
        img.compress(Bitmap.CompressFormat.JPEG, 100, defaultMspByteArrayOutputStream)
        val imageByteArray: ByteArray = defaultMspByteArrayOutputStream.toByteArray()
        // A new client with 90-second connect, read and write limits is built on each call.
        val client = OkHttpClient.Builder()
            .connectTimeout(90, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS).build()
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image_file", "image1.jpg", imageByteArray.toRequestBody("image/jpeg".toMediaType(), 0, imageByteArray.size))
            .addFormDataPart("mask_file", "mask.png", maskByteArray.toRequestBody("image/png".toMediaType(), 0, maskByteArray.size))
            .build()
        val request = Request.Builder()
            .url(app.garviria.ServiceUrls.of("https://api.cleanup.example/cleanup/v1"))
            .header("Accept", "application/zip")
            .post(requestBody)
        // Each token header is sent only when its value is non-empty, so a request can go out with
        // neither.
        TokenHelper.getTokens(this).let { (appCheckToken, idToken) ->
            if (appCheckToken.isNotEmpty()) {
                request.header("X-Firebase-AppCheck", appCheckToken)
            }
            if (idToken.isNotEmpty()) {
                request.header("Authorization", "Bearer $idToken")
            }
        }
        val prefs = App.AppHolder.getInstance2().applicationContext.getSharedPreferences(
            "USER_PREFERENCES", Context.MODE_PRIVATE
        )
        // Sent as the text true or false.
        request.header("x-clipdrop-pro-client", FeatureFlags.isPro().toString())
        // use closes the response on every path, including the early return from inside its inline
        // lambda on success.
        FirebasePerfOkHttpClient.execute(client.newCall(request.build())).use { response ->
            if (response.isSuccessful) {
                val byteArray = response.body!!.bytes()
                // decodeByteArray returns null for bytes it cannot decode, and that null is what
                // the view then receives.
                val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                withContext(Dispatchers.Main) {
                    viewBinding.image.resultBitmap = bitmap
                    Analytics.tracker.instance.logEvent("cleanup_succeeded")
                }
                return
            }
            // A non-success status has no exception, so the response itself is reported.
            ErrorReporter.report(this@CleanupActivity, null, response)
            Analytics.tracker.instance.logEvent("cleanup_failed")
            withContext(Dispatchers.Main) {
                viewBinding.image.resultBitmap = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root goes to setContentView only after the binding is
        // built.
        val inflatedView = layoutInflater.inflate(R.layout.activity_cleanup, null, false)

        // Each required child view must be present in the inflated layout
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(inflatedView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + inflatedView.resources.getResourceName(id)
                )

        // These views are looked up only to be required, so a layout lacking any of them fails
        // here with the resource name.
        requireView<AppBarLayout>(R.id.app_bar_layout)
        requireView<View>(R.id.bottom_margin)
        requireView<Button>(R.id.button2)
        requireView<Button>(R.id.button3)
        val confirm = requireView<Button>(R.id.confirm)
        val container = requireView<FrameLayout>(R.id.container)
        val image = requireView<CleanupImageView>(R.id.image)
        val slider = requireView<Slider>(R.id.slider)
        val sliderLayout = requireView<LinearLayout>(R.id.slider_layout)
        requireView<TextView>(R.id.sliderText)
        requireView<View>(R.id.standard_bottom_sheet2)
        val toggleGroup = requireView<MaterialButtonToggleGroup>(R.id.toggleButton)
        val toolbar = requireView<MaterialToolbar>(R.id.topAppBar)
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = inflatedView as ConstraintLayout
        viewBinding = CleanupViewBinding(root, confirm, container, image, slider, sliderLayout, toggleGroup, toolbar)
        setContentView(root)
        // With no extras no image is loaded, but the listeners and the gesture detector are still
        // set up below.
        if (intent.extras != null) {
            val imageUri = intent.getParcelableExtra<Uri>("URI")
            if (imageUri == null) {
                finish()
                return
            }
            try {
                // Decodes the whole image synchronously on the main thread, before the first frame
                // is drawn.
                var bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                if (bitmap == null) {
                    finish()
                    return
                }
                // Waits until the activity is started. Exceptions inside this coroutine are not
                // caught by the surrounding try.
                lifecycleScope.launchWhenStarted {
                    try {
                        // The stream is opened a second time just to read the EXIF data; the tag
                        // defaults to 1 when it is absent.
                        val orientation = contentResolver.openInputStream(imageUri)!!.use { ExifInterface(it) }.getAttributeInt(
                            "Orientation", 1
                        )
                        // Only the three values below rotate the bitmap; for example, orientation
                        // 6 turns it 90 degrees, and any other value keeps it as it is.
                        bitmap = when (orientation) {
                            3 -> BitmapProcessor.rotateBitmap(bitmap, 180f)
                            6 -> BitmapProcessor.rotateBitmap(bitmap, 90f)
                            8 -> BitmapProcessor.rotateBitmap(bitmap, 270f)
                            else -> bitmap
                        }
                    } catch (e: Exception) {
                        // EXIF orientation could not be read; keep the bitmap unrotated
                    }
                    // If the container already has its final size, the bitmap is fitted now;
                    // otherwise the next layout pass supplies the size.
                    if (ViewCompat.isLaidOut( viewBinding.container) && !viewBinding.container.isLayoutRequested) {
                        viewBinding.image.setBitmapWithSize(bitmap, viewBinding.container.width, viewBinding.container.height)
                        return@launchWhenStarted
                    }
                    viewBinding.container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first, so the bitmap is set once and not on every later
                            // layout change.
                            view.removeOnLayoutChangeListener(this)
                            viewBinding.image.setBitmapWithSize(bitmap, viewBinding.container.width, viewBinding.container.height)
                        }
                    })
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
                // An image that can't be read closes the screen, as a missing one does.
                finish()
                return
            }
        }
        // Reached only if the early returns above were not taken, and each of those calls finish()
        // first.
        viewBinding.setUpListeners()
        mMultiTouchGestureDetector = MultiTouchGestureDetector(
            this, ScaleGestureListener()
        ) //only for scale and move, no need for rotating
    }

    /**
     * Cumulative zoom from pinch gestures, stored before clamping.
     */
    private var scale = 1f
    /**
     * Set by the mode toggle and read by startCleanup when preparing the bitmaps.
     */
    private var autoMask = false
    /**
     * Running pan totals, applied as the image view's translation.
     */
    private var translationOffsetX = 0f
    private var translationOffsetY = 0f

    private fun CleanupViewBinding.setUpListeners() {
        // Checked before the toggle listener is added, so this initial choice doesn't fire it and
        // autoMask keeps its false default.
        this.toggleGroup.check(R.id.button2)
        this.confirm.setOnClickListener {
            startCleanup()
        }
        this.image.setListerner(this@CleanupActivity)
        this.toolbar.setNavigationOnClickListener {
            finish()
        }
        this.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.save_image) {
                // Saving runs on IO, and the item is reported as handled at once, before the save
                // ends.
                this@CleanupActivity.lifecycleScope.launch(Dispatchers.IO) {
                    image.saveAndFinish()
                }
                return@setOnMenuItemClickListener true
            }
            // Undo is acted on, yet the method still returns false, as it does for any other item.
            when (it.itemId) {
                R.id.undo -> {
                    image.undo()
                }
            }
            false
        }
        this.slider.addOnChangeListener { _, value, _ ->
            viewBinding.image.setBrushSize(value)
        }
        // shouldDrawBrush is true only while the slider thumb is being dragged.
        this.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                viewBinding.image.shouldDrawBrush = true
            }

            override fun onStopTrackingTouch(slider: Slider) {
                viewBinding.image.shouldDrawBrush = false
            }
        })
        this.toggleGroup.addOnButtonCheckedListener { group, _, _ ->
            // Auto mask is on while the auto button (button3) is the checked one, whichever button changed.
            val isChecked = group.checkedButtonId == R.id.button3
            this@CleanupActivity.autoMask = isChecked
            // In auto mode the undo item and the brush slider are hidden; switching back to manual
            // shows them again.
            this.toolbar.menu.findItem(R.id.undo).isVisible = !isChecked
            this.slider.isVisible = !isChecked
        }
    }

    // Events with two or more fingers zoom and move the image; one finger paints on it.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        multiTouch = ev.pointerCount > 1
        // super passes single-finger events down to the views and, if none consumes them, on to
        // onTouchEvent, which ignores them while multiTouch is false.
        return if (multiTouch) onTouchEvent(ev) else super.dispatchTouchEvent(ev)
    }

    // Saves the shown image to the photo roll, then closes the screen.
    private suspend fun CleanupImageView.saveAndFinish() {
        // Called from an IO coroutine started by the save menu item, so finish() has to be
        // switched to the main thread. The returned Uri isn't used.
        BitmapProcessor.getImageUri(this@CleanupActivity, bitmap)
        withContext(Dispatchers.Main) { finish() }
    }

    /**
     * Consumes every event it gets, but only multi-finger ones reach the detector.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        if (this.multiTouch) {
            this.mMultiTouchGestureDetector.onTouchEvent(motionEvent)
        }
        return true
    }

    /**
     * Changes only the image view's translation and scale properties, which leave its layout
     * bounds as they are.
     */
    inner class ScaleGestureListener : MultiTouchGestureDetector.SimpleGestureListener() {
        override fun onRotate(detector: MultiTouchGestureDetector?) {
        }

        override fun onMove(detector: MultiTouchGestureDetector?) {
            // A null detector counts as no movement. For example, a focus moving from x 100 to 112
            // adds 12 to translationOffsetX.
            val deltaX = if (detector == null) 0f else detector.focusX - detector.prevFocusX
            val deltaY = if (detector == null) 0f else detector.focusY - detector.prevFocusY
            translationOffsetX += deltaX
            translationOffsetY += deltaY
            this@CleanupActivity.viewBinding.image.translationX = translationOffsetX
            this@CleanupActivity.viewBinding.image.translationY = translationOffsetY
        }

        override fun onScale(detector: MultiTouchGestureDetector?) {
            var scaleFactor = this@CleanupActivity.scale
            // Ratio of the current finger span to the previous one; a previous span that isn't
            // positive gives a ratio of 1.
            val mult = detector?.let { if (it.prevSpan > 0) (it.span / it.prevSpan) else 1.0f }
            scaleFactor *= mult!!
            // Stored unclamped, so zoom past a limit must be undone before the view changes again.
            // At 8, a 1.5 pinch stores 12 but still shows 8, and a following 0.5 pinch gives 6.
            this@CleanupActivity.scale = scaleFactor
            // The shown scale is held between 0.9 and 8.
            scaleFactor = Math.max(0.9f, Math.min(scaleFactor, 8.0f))
            this@CleanupActivity.viewBinding.image.scaleX = scaleFactor
            this@CleanupActivity.viewBinding.image.scaleY = scaleFactor
        }
    }
}
