/*
 * Runs the image editor screen. It binds the inflated layout by hand, loads a starting image from
 * app-private storage or the intent, and sizes the canvas container to a template. It lets the
 * user drag, pinch and rotate the image layer. Touch input goes through a multi-touch detector
 * whose listener writes each transform both to the image view and to EditorViewModel, while short
 * taps pick the panel and tool for the layer hit. Two pager adapters supply tool and nav
 * fragments, and numbered EditorObserver and EditorClickHandler instances react to view model
 * changes and clicks. New pictures are uploaded for background removal, and the returned
 * foreground replaces the image. The companion renders the composition at the chosen output size.
 */
package app.garviria

import analytics.Analytics
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import network.TokenHelper
import app.garviria.databinding.ActivityEditorBinding
import dimensions.dp
import app.editor.BackgroundEditorFragment
import app.editor.DefaultEditorFragment
import app.editor.EditorViewModel
import app.editor.EditorViewModel.EditorPanel
import app.editor.EditorViewModel.EditorTool
import app.editor.ImageEditorFragment
import app.editor.WatermarkEditorFragment
import app.editor2.ColorPickerFragment
import app.editor2.FirstSliderFragment
import app.editor2.LayerListFragment
import app.editor2.SaveProjectFragment
import app.editor2.SecondSliderFragment
import app.editor2.SizeFragment
import app.editor2.TransformFragment
import app.editor2.WatermarkFragment
import flags.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.garviria.listeners.BitmapProcessor
import app.garviria.listeners.EditorClickHandler
import app.garviria.listeners.EditorObserver
import app.garviria.listeners.IdlePageChangeCallback
import app.garviria.listeners.MultiTouchGestureDetector
import app.garviria.listeners.SilentPageChangeCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import templates.ImageSettings
import graphics.toSoftware
import errors.ErrorReporter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlin.math.max
import kotlin.math.min

class EditorActivity : AppCompatActivity() {
    /**
     * Holds the wall-clock time of the last ACTION_DOWN. On ACTION_UP it is compared against
     * tapTimeout to tell a tap from a drag or hold.
     */
    private var lastTouchTime: Long = 0
    /**
     * Measured in milliseconds. A press released 150 ms after going down counts as a tap, while
     * one released at 200 ms or later does not.
     */
    private val tapTimeout = 200
    val viewModel: EditorViewModel by viewModels()
    /**
     * Set in onCreate before any listener or observer is attached. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityEditorBinding

    /**
     * Registered while the activity is constructed, because the Activity Result API requires
     * registration before the activity starts. The picked content Uri goes to an EditorObserver
     * built with the value 4.
     */
    @JvmField val imagePicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), EditorObserver(this, 4))

    /**
     * Back first closes the export screen, if it shows, and returns to the image panel. Only a
     * press made while the export screen is hidden finishes the activity.
     */
    override fun onBackPressed() {
        val exportVisible: Boolean = viewBinding.exportScreen.visibility == View.VISIBLE
        if (exportVisible) {
            viewBinding.exportScreen.visibility = View.GONE
            viewModel.setPanel(EditorPanel.IMAGE)
            return
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Analytics
        Analytics.instance.logEvent("edit_started")
        Analytics.instance.logEventById(8)

        // Inflated without a parent, so the root can be bound here and then passed to
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_editor, null, false)

        // Every listed view of the layout is required
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val back = requireChild<ImageButton>(R.id.back)
        // Views looked up only to check they exist are not kept, but onCreate still throws if the
        // layout lacks them.
        requireChild<CheckBoardView>(R.id.checbord_view)
        val close = requireChild<Button>(R.id.close)
        val container = requireChild<FrameLayout>(R.id.container)
        val containerWithCheckbord = requireChild<FrameLayout>(R.id.container_with_checkbord)
        val editorContent = requireChild<ViewPager2>(R.id.editor_content)
        val editorNav = requireChild<ViewPager2>(R.id.editor_nav)
        val export = requireChild<Button>(R.id.export)
        val exportScreen = requireChild<LinearLayout>(R.id.export_screen)
        requireChild<Guideline>(R.id.guidelineLeft)
        requireChild<Guideline>(R.id.guidelineMiddle)
        requireChild<Guideline>(R.id.guidelineRight)
        requireChild<Guideline>(R.id.guidelineTop)
        val image = requireChild<CustomImageView>(R.id.image)
        requireChild<ImageView>(R.id.image_test)
        requireChild<View>(R.id.layer_separation)
        val layers = requireChild<AppCompatCheckBox>(R.id.layers)
        val parentContainer = requireChild<FrameLayout>(R.id.parent_container)
        val resolution = requireChild<Button>(R.id.resolution)
        val savePhotoroll = requireChild<Button>(R.id.save_photoroll)
        requireChild<Button>(R.id.save_project)
        requireChild<FrameLayout>(R.id.standard_bottom_sheet)
        requireChild<ConstraintLayout>(R.id.standard_bottom_sheet2)
        val viewFinder = requireChild<View>(R.id.viewFinder)
        val watermark = requireChild<TextView>(R.id.watermark)

        // The layout's root must be a CoordinatorLayout; any other root makes this cast throw
        // ClassCastException.
        val root = view as CoordinatorLayout
        // Arguments are positional, so their order must match the binding's constructor. Views of
        // the same type, such as the several Buttons, would compile even if swapped.
        viewBinding = ActivityEditorBinding(
            root, back, close, container, containerWithCheckbord, editorContent, editorNav,
            export, exportScreen, image, layers, parentContainer, resolution, savePhotoroll,
            viewFinder, watermark
        )
        setContentView(root)

        // The extra names a file in the app's private files directory, which openFileInput opens.
        val imageSrc = intent.getStringExtra("image")
        if (imageSrc != null) {
            // A missing file is caught here and only logged. So is a stream BitmapFactory cannot
            // decode, because assigning its null result to the non-null Bitmap throws.
            try {
                val imagePath = openFileInput(imageSrc)
                val bitmap: Bitmap = imagePath.use { BitmapFactory.decodeStream(it) }
                viewBinding.image.setImageBitmap(BitmapProcessor.cropTransparentBorders(bitmap))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // Template images keep their position. loadImage with no uri reuses the bitmap now in the
        // image view and, with fromTemplate false, sends it to removeBackground.
        if (intent.getBooleanExtra("IMAGE_FROM_TEMPLATE", false)) {
            loadImage(keepPosition = true)
        }

        // The extra must be a string Color.parseColor accepts, or it throws here. Either branch
        // stores the chosen color in backgroundColor.
        intent.getStringExtra("COLOR")?.let { color ->
            applyBackgroundColor(Color.parseColor(color))

            viewModel.backgroundColor.value = Color.parseColor(color)
        } ?: applyBackgroundColor(Color.TRANSPARENT)
            .also { viewModel.backgroundColor.value = Color.TRANSPARENT }
        // Applies whatever color the view model now holds, which after either branch above is the
        // color just stored.
        viewModel.backgroundColor.value?.let { applyBackgroundColor(it) }

        viewBinding.close.setOnClickListener(EditorClickHandler(this, 0))

        // Falls back to SD when no ImageSettings entry matches the requested size. The extras
        // themselves default to 512 by 512.
        var templateSize = ImageSettings.SD
        val height = intent.getIntExtra("TEMPLATE_HEIGHT", 512)
        val width = intent.getIntExtra("TEMPLATE_WIDTH", 512)
        intent.getIntExtra("TEMPLATE_NAME", 512)

        // The loop does not stop at the first match, so a later entry with the same width and
        // height overrides an earlier one.
        for (setting in ImageSettings.values()) {
            if (setting.height == height && setting.width == width) {
                templateSize = setting
            }
        }

        // The label shows the requested size even when no preset matched. For example, it reads
        // 800x600 while imageSettings stays SD.
        viewBinding.resolution.text = "${width}x${height}"
        viewModel.imageSettings.value = templateSize

        val checkboardContainer = viewBinding.containerWithCheckbord
        // Fitting waits for the first pre-draw pass, when parentContainer has a measured size.
        // Before layout its width and height are zero, which would make the scale factor zero.
        OneShotPreDrawListener.add(
            checkboardContainer,
            FitImageRunnable(checkboardContainer, this, height, width)
        )
        viewBinding.export.setOnClickListener(EditorClickHandler(this, 1))
        viewBinding.savePhotoroll.setOnClickListener(
            EditorClickHandler(
                this,
                2
            )
        )
        viewBinding.back.setOnClickListener(
            EditorClickHandler(
                this,
                3
            )
        )
        // LiveData observers are bound to this activity's lifecycle, so they stop receiving values
        // once it is destroyed.
        viewModel.backgroundTab.observe(this, EditorObserver(this, 0))
        viewBinding.resolution.setOnClickListener(
            EditorClickHandler(
                this,
                4
            )
        )
        viewModel.toolSelection.observe(this, EditorObserver(this, 1))
        viewModel.watermarkVisible.observe(this, EditorObserver(this, 2))

        App.instance.applicationContext.getSharedPreferences(
            "USER_PREFERENCES",
            MODE_PRIVATE
        )
        // Pro users get no watermark and no observer on imageToggleVisible. Other users see the
        // watermark and react to that value.
        if (FeatureFlags.isPro()) {
            viewBinding.watermark.visibility = View.GONE
        } else {
            viewBinding.watermark.visibility = View.VISIBLE
            viewModel.imageToggleVisible.observe(this, EditorObserver(this, 3))
        }

        viewBinding.layers.setOnClickListener(EditorClickHandler(this, 5))

        // Must exist before the first touch reaches onTouchEvent, which calls it on every event
        // without a check.
        mMultiTouchGestureDetector = MultiTouchGestureDetector(this, EditorGestureListener())

        val tabsAdapter = EditorTabsAdapter(supportFragmentManager, lifecycle)
        viewBinding.editorContent.adapter = tabsAdapter
        // Swiping is off for both pagers, so their pages move only when currentItem is changed in
        // code.
        viewBinding.editorContent.isUserInputEnabled = false
        viewBinding.editorContent.registerOnPageChangeCallback(IdlePageChangeCallback())

        val navAdapter = EditorNavAdapter(supportFragmentManager, lifecycle)
        viewBinding.editorNav.adapter = navAdapter
        viewBinding.editorNav.isUserInputEnabled = false
        viewBinding.editorNav.registerOnPageChangeCallback(SilentPageChangeCallback())

        // Register for changes in view models
        viewModel.imageRotation.observe(this, EditorObserver(this, 5))
        viewModel.imageScale.observe(this, EditorObserver(this, 6))
        viewModel.imageOpacity.observe(this, EditorObserver(this, 7))
        viewModel.imageSettings.observe(this, EditorObserver(this, 8))
        viewModel.backgroundColor.observe(this, EditorObserver(this, 9))
    }

    /**
     * Set to true by FitImageRunnable after the first fit of the container.
     */
    @JvmField var imageFitted = false

    /**
     * Each resume re-fits the container, at the next pre-draw, to the imageSettings value current
     * at that moment. A null value leaves the size as it is.
     */
    override fun onResume() {
        super.onResume()
        val checkboardContainer = viewBinding.containerWithCheckbord
        OneShotPreDrawListener.add(
            checkboardContainer,
            ApplyTemplateSizeRunnable(checkboardContainer, this)
        )
    }

    /**
     * Accumulates degrees across gestures. loadImage resets it unless keepPosition is set.
     */
    private var rotationAngle = 0f
    /**
     * Raw product of every pinch ratio. Only the applied value is clamped, not this one, so after
     * overshooting a bound the user must pinch back past it before the image changes. For example,
     * a scale of 3.0 shows as 2.0, and a ratio of 0.8 brings it to 2.4, still shown as 2.0.
     */
    private var scale = 1f
    private lateinit var mMultiTouchGestureDetector: MultiTouchGestureDetector

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Every event goes to the gesture detector first; the tap check below then runs on the
        // same event.
        mMultiTouchGestureDetector.onTouchEvent(motionEvent)

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the press time in milliseconds for the tap check on release.
                lastTouchTime = Calendar.getInstance().timeInMillis
            }

            MotionEvent.ACTION_UP -> {
                val currentTime = Calendar.getInstance().timeInMillis
                // Check if it's a tap (not a drag or part of a long press)
                if (currentTime - lastTouchTime < tapTimeout) {
                    // Layer touch detection
                    val watermark = Rect()
                    // Both rectangles are in screen coordinates, matching rawX and rawY. The
                    // watermark is tested first, so where it overlaps the image a tap selects the
                    // watermark.
                    viewBinding.watermark.getGlobalVisibleRect(watermark)
                    val image = Rect()
                    viewBinding.image.getGlobalVisibleRect(image)

                    if (watermark.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                        viewModel.setPanel(EditorPanel.WATERMARK)
                        viewModel.setTool(EditorTool.WATERMARK)
                    } else if (image.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                        // Touch on image
                        viewModel.setPanel(EditorPanel.IMAGE)
                        viewModel.setTool(EditorTool.GALLERY)
                    } else {
                        // Default to Background
                        viewModel.setPanel(EditorPanel.BACKGROUND)
                        viewModel.setTool(EditorTool.BACKGROUND_COLOR)
                        viewBinding.image.setTransparent(false)
                        viewBinding.watermark.background = null
                    }
                }
            }
        }

        return true
    }

    /**
     * Scales a targetWidth by targetHeight box to fit parentContainer while keeping its aspect
     * ratio, and sizes view to it. It then makes the image a square whose side is the smaller
     * scaled side minus dp(30). For example, a 1080 by 1500 parent and a 512 by 512 template give
     * a factor of min(2.109, 2.930) = 2.109. The box is then 1080 by 1080, and the image side is
     * 1080 minus dp(30).
     */
    fun fitImageToView(view: View, targetHeight: Int, targetWidth: Int, animate: Boolean) {
        // Get available width and height of the parent container
        val selfHeight = viewBinding.parentContainer.height
        val selfWidth = viewBinding.parentContainer.width.toFloat()

        // Calculate scaling factor
        val scaleFactor = min(
            selfWidth / targetWidth,
            selfHeight / targetHeight.toFloat()
        )

        // Apply scaled dimensions
        val scaledWidth = targetWidth * scaleFactor
        val scaledHeight = targetHeight * scaleFactor

        animateViewSize(view, scaledWidth.toInt(), scaledHeight.toInt(), animate)

        val image: ImageView = viewBinding.image
        // Only an image already laid out, with no layout pending, is resized now. Otherwise a
        // one-shot layout listener does the same work after the image's next layout, using these
        // scaled sizes.
        if (ViewCompat.isLaidOut(image) && !image.isLayoutRequested) {
            val params = image.layoutParams as FrameLayout.LayoutParams
            // Resetting the margins to zero undoes any drag that onMove applied.
            params.leftMargin = 0
            params.topMargin = 0
            image.layoutParams = params
            var targetImageWidth =
                min(scaledWidth - dp(30), scaledHeight - dp(30))
            var targetImageHeight =
                min(scaledWidth - dp(30), scaledHeight - dp(30))

            if (targetImageWidth > targetImageHeight) {
                targetImageWidth = targetImageHeight
            } else {
                targetImageHeight = targetImageWidth
            }

            animateViewSize(
                viewBinding.image,
                targetImageWidth.toInt(),
                targetImageHeight.toInt(),
                animate
            )
        } else {
            image.addOnLayoutChangeListener(
                ImageLayoutChangeListener(
                    scaledHeight, scaledWidth, this, animate
                )
            )
        }
    }

    /**
     * Uses the provided color as the viewfinder background and picks a readable
     * watermark text color for it.
     */
    fun applyBackgroundColor(backgroundColor: Int) {
        val r = (backgroundColor shr 16) and 0xFF
        val g = (backgroundColor shr 8) and 0xFF
        val b = backgroundColor and 0xFF
        val a = (backgroundColor shr 24) and 0xFF
        val color = Color.argb(a, r, g, b)
        val brightness = ColorUtils.calculateLuminance(color)
        // Text is white on dark colors, with luminance below 0.5, and on mostly transparent ones,
        // with alpha below 120; the luminance ignores alpha. For example, 0x80FFFFFF has alpha 128
        // and luminance 1.0, so it gets black text, while 0x60FFFFFF, with alpha 96, gets white.
        val textColor =
            if (brightness < 0.5 || a < 120) Color.WHITE else Color.BLACK
        viewBinding.watermark.setTextColor(textColor)

        viewBinding.viewFinder
            .background = ColorDrawable(backgroundColor)
    }

    /**
     * Draws the container at its on-screen size into a new bitmap, keeping the editing outline and
     * tint as shown. The container must be laid out, because a zero width or height makes
     * createBitmap throw.
     */
    fun captureContainer(): Bitmap {
        val container = viewBinding.container
        val bitmap = createBitmap(container.width, container.height)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        container.draw(canvas)
        return bitmap
    }

    /**
     * On the IO dispatcher, decodes the given uri or, with no uri, takes the bitmap already shown.
     * Then, on the main thread, it resets rotation unless keepPosition is set. Finally it either
     * shows the bitmap as is (fromTemplate) or sends it for background removal.
     */
    fun loadImage(
        uri: Uri? = null,
        fromTemplate: Boolean = false,
        keepPosition: Boolean = false
    ) {
        // Launched in lifecycleScope, so the work is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // Three cases end the coroutine with nothing changed: a null stream from the resolver,
            // an image BitmapFactory cannot decode, or an image view without a BitmapDrawable.
            val bitmap = if (uri != null) {
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } else {
                (viewBinding.image.drawable as? BitmapDrawable)?.bitmap
            } ?: return@launch

            withContext(Dispatchers.Main) {
                if (!keepPosition) {
                    // Only rotation is reset here; scale and drag margins stay as they were.
                    rotationAngle = 0f
                    viewBinding.image.rotation = 0f
                }
                if (fromTemplate) {
                    viewBinding.image.setImageBitmap(bitmap)
                } else {
                    // removeBackground suspends, so this coroutine waits for the whole network
                    // round trip. Its blocking call moves to IO internally.
                    removeBackground(bitmap)
                }
            }
        }
    }

    /**
     * Uploads the bitmap as a JPEG and reads a zip response. It shows each entry whose name starts
     * with foreground, so the last such entry is what remains on screen. Any exception, including
     * one for a non-success status, is reported, and the uploaded bitmap is shown instead.
     */
    suspend fun removeBackground(bitmap: Bitmap) {
        val image = bitmap.toSoftware()
        val byteArrayOutputStream = ByteArrayOutputStream()
        // At quality 100 the JPEG loss is lowest, but any transparency in the source is dropped,
        // since JPEG has no alpha channel.
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val streamArray = byteArrayOutputStream.toByteArray()

        // A new client is built on each call, with 60-second connect, read and write timeouts.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        // Builds a multipart form holding the image plus two text fields, mask and foreground,
        // both set to true.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "image_file",
                "logo-square.jpg",
                streamArray.toRequestBody("image/jpeg".toMediaType())
            )
            .addFormDataPart("mask", "true")
            .addFormDataPart("foreground", "true")
            .build()

        try {
            val request = Request.Builder()
                .url(ServiceUrls.of("https://api.clipdrop.co/remove-background/v2"))
                .addHeader("Accept", "application/zip")
                .post(requestBody)

            // Empty tokens are left out of the request instead of being sent as empty headers.
            val (appCheckToken, authToken) = TokenHelper.getTokens(this)
            if (appCheckToken.isNotEmpty()) {
                request.addHeader("X-Firebase-AppCheck", appCheckToken)
            }
            if (authToken.isNotEmpty()) {
                request.addHeader("Authorization", "Bearer $authToken")
            }
            App.instance.applicationContext.getSharedPreferences(
                "USER_PREFERENCES",
                MODE_PRIVATE
            )
            // Sends the pro flag as the text true or false.
            request.addHeader("x-clipdrop-pro-client", FeatureFlags.isPro().toString())

            // The blocking execute runs on the IO dispatcher, and each decoded bitmap is set back
            // on the main thread.
            withContext(Dispatchers.IO) {
                client.newCall(request.build()).execute().use { response ->
                    // An error status is reported below, and the uploaded original is shown.
                    if (!response.isSuccessful) throw IOException("${response.code} ${response.message}")
                    // The body is read as a zip stream. BitmapFactory reads the current entry's
                    // bytes straight from the zip stream.
                    ZipInputStream(response.body!!.byteStream()).use { zip ->
                        var entry = zip.nextEntry
                        while (entry != null) {
                            if (entry.name.startsWith("foreground")) {
                                val foreground = BitmapFactory.decodeStream(zip)
                                withContext(Dispatchers.Main) {
                                    // A foreground entry that fails to decode falls back to the
                                    // original bitmap.
                                    viewBinding.image.setImageBitmap(foreground ?: bitmap)
                                }
                            }
                            entry = zip.nextEntry
                        }
                    }
                }
            }
        } catch (throwable: Exception) {
            // Covers failures in the token fetch, the request and decoding. This runs in the
            // caller's context, which is the main thread when called from loadImage, so
            // setImageBitmap is allowed here.
            ErrorReporter.report(this, throwable)
            viewBinding.image.setImageBitmap(bitmap)
        }
    }

    /**
     * Supplies the eight tool panes shown in editorContent, at positions 0 to 7. Any other
     * position also gets a ColorPickerFragment.
     */
    class EditorTabsAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            return 8
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> LayerListFragment()
                1 -> SaveProjectFragment()
                2 -> TransformFragment()
                3 -> FirstSliderFragment()
                4 -> SecondSliderFragment()
                5 -> SizeFragment()
                6 -> ColorPickerFragment()
                7 -> WatermarkFragment()
                else -> ColorPickerFragment()
            }
        }
    }

    /**
     * Supplies the three navigation pages of editorNav: the image, background and watermark
     * editors at positions 0, 1 and 2.
     */
    class EditorNavAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ImageEditorFragment()
                1 -> BackgroundEditorFragment()
                2 -> WatermarkEditorFragment()
                else -> DefaultEditorFragment()
            }
        }
    }

    /**
     * Inner so that it can update the activity's scale and rotationAngle. Each callback also
     * switches the view model to the image panel.
     */
    inner class EditorGestureListener : MultiTouchGestureDetector.SimpleGestureListener() {
        override fun onScale(detector: MultiTouchGestureDetector?) {
            // Multiplies in the span ratio since the previous event, and a previous span of zero
            // contributes a factor of 1 instead of dividing by zero. For example, spans of 200
            // then 240 multiply scale by 1.2.
            scale *= detector?.let {
                if (it.prevSpan > 0f) it.span / it.prevSpan else 1.0f
            }!!
            // Clamped to the range 0.3 to 2.0 before it reaches the view and the view model.
            val scaleFactor = max(0.3f, min(scale, 2.0f))

            viewBinding.image.scaleX = scaleFactor
            viewBinding.image.scaleY = scaleFactor

            // Update view model
            viewModel.imageScale.value = EditorViewModel.Transform(scaleFactor, false)

            viewModel.setPanel(EditorPanel.IMAGE)
        }

        override fun onRotate(detector: MultiTouchGestureDetector?) {
            // Adds the angle change since the previous event. The sum is not wrapped, so several
            // full turns give values beyond 360.
            rotationAngle += detector?.let { it.angle - it.prevAngle }!!
            viewBinding.image.rotation = rotationAngle

            viewModel.setPanel(EditorPanel.IMAGE)
            viewModel.imageRotation.value =
                EditorViewModel.Transform(viewBinding.image.rotation, false)
        }

        override fun onMove(detector: MultiTouchGestureDetector?) {
            // The focal point's movement between events becomes margin offsets. Converting to Int
            // drops the fractional part of each step.
            val dx = detector?.let { it.focusX - it.prevFocusX }
            val dy = detector?.let { it.focusY - it.prevFocusY }

            // Moves the image through layout margins, not translation, so fitImageToView's reset
            // of the margins also undoes the move.
            val params = viewBinding.image.layoutParams as FrameLayout.LayoutParams
            params.leftMargin += dx?.toInt() ?: 0
            params.topMargin += dy?.toInt() ?: 0
            viewBinding.image.layoutParams = params

            viewModel.setPanel(EditorPanel.IMAGE)
        }
    }

    /**
     * Runs once, at the first pre-draw after onCreate, to size the container to the intent's
     * template size without animation. It then sets imageFitted.
     */
    class FitImageRunnable(
        private val view: View,
        private val activity: EditorActivity,
        private val targetHeight: Int,
        private val targetWidth: Int
    ) : java.lang.Runnable {
        override fun run() {
            activity.fitImageToView(view, targetHeight, targetWidth, false)
            activity.imageFitted = true
        }
    }

    /**
     * Reads imageSettings when it runs, not when it is queued, so it uses the latest preset. A
     * null value skips fitting.
     */
    class ApplyTemplateSizeRunnable(
        private val view: View,
        private val activity: EditorActivity
    ) : java.lang.Runnable {
        override fun run() {
            activity.viewModel.imageSettings.value?.let {
                activity.fitImageToView(
                    view,
                    it.height,
                    it.width,
                    false
                )
            }
        }
    }

    /**
     * Deferred form of fitImageToView's image resizing, used when the image has not been laid out
     * yet.
     */
    class ImageLayoutChangeListener(
        private val scaledHeight: Float,
        private val scaledWidth: Float,
        private val activity: EditorActivity,
        private val animate: Boolean
    ) :
        View.OnLayoutChangeListener {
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
            // Removed first so that it acts on one layout pass only; otherwise the size change it
            // triggers would run it again.
            view.removeOnLayoutChangeListener(this)
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 0
            params.topMargin = 0
            view.layoutParams = params
            // Uses the same square side as fitImageToView: the smaller scaled side minus dp(30).
            var targetImageWidth =
                min(scaledHeight - dp(30), scaledWidth - dp(30))
            var targetImageHeight =
                min(scaledHeight - dp(30), scaledWidth - dp(30))

            if (targetImageWidth > targetImageHeight) {
                targetImageWidth = targetImageHeight
            } else {
                targetImageHeight = targetImageWidth
            }

            animateViewSize(
                activity.viewBinding.image,
                targetImageWidth.toInt(),
                targetImageHeight.toInt(),
                animate
            )
        }
    }

    companion object {
        const val REQUEST_CODE = 0

        /**
         * Draws the composition (background, image layer with its transform and opacity, the
         * watermark while it shows) at the canvas size chosen in the size panel, scaling the
         * on-screen container up to it. The container must already be laid out.
         */
        fun renderBitmap(activity: EditorActivity): Bitmap {
            // A null preset falls back to SD. CUSTOM takes its size from the TEMPLATE_CUSTOM
            // preferences, defaulting to 1000 by 1000.
            val settings = activity.viewModel.imageSettings.value ?: ImageSettings.SD
            val custom = activity.getSharedPreferences("TEMPLATE_CUSTOM", MODE_PRIVATE)
            val width = if (settings == ImageSettings.CUSTOM) custom.getInt("WIDTH", 1000) else settings.width
            val height = if (settings == ImageSettings.CUSTOM) custom.getInt("HEIGHT", 1000) else settings.height
            val container = activity.viewBinding.container
            val bitmap = createBitmap(width, height)
            val canvas = Canvas(bitmap)
            // Maps the on-screen container onto the output size. For example, a 1080 by 1080
            // container rendered at 2048 by 2048 scales by about 1.896 on both axes. When the
            // aspect ratios differ, the drawing is stretched.
            canvas.scale(width / container.width.toFloat(), height / container.height.toFloat())
            // The editing outline and the toggle's tint are marks on the screen, not layers.
            val image = activity.viewBinding.image
            val editing = image.isEditing()
            val tinted = image.showBackground
            // The flags are saved, cleared for the draw and then restored, so the screen looks the
            // same afterwards.
            image.setEditing(false)
            image.showBackground = false
            container.draw(canvas)
            image.setEditing(editing)
            image.showBackground = tinted
            return bitmap
        }

        fun animateViewSize(
            view: View,
            targetWidth: Int,
            targetHeight: Int,
            animate: Boolean
        ) {
            // Without animation, the layout params are set at once and the next layout pass
            // applies them.
            if (!animate) {
                val params = view.layoutParams
                params.height = targetHeight
                params.width = targetWidth
                view.layoutParams = params
                return
            }

            // Both animators start from the current measured size, so a view that is not yet laid
            // out animates up from zero.
            val widthAnimator = ValueAnimator.ofInt(view.width, targetWidth)
                .setDuration(300)
            val heightAnimator = ValueAnimator.ofInt(view.height, targetHeight)
                .setDuration(300)
            // Each frame writes the layout param directly and requests layout. Both animators run
            // for 300 ms together with a linear interpolator, so width and height change in step.
            heightAnimator.addUpdateListener { animation: ValueAnimator ->
                view.layoutParams.height = animation.animatedValue as Int
                view.requestLayout()
            }
            widthAnimator.addUpdateListener { animation: ValueAnimator ->
                view.layoutParams.width = animation.animatedValue as Int
                view.requestLayout()
            }
            val scaleAnimator = AnimatorSet()
            scaleAnimator.setInterpolator(LinearInterpolator())
            scaleAnimator.playTogether(heightAnimator, widthAnimator)
            scaleAnimator.start()
        }
    }
}
