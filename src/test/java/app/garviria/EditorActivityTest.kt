/*
 * Tests EditorActivity under Robolectric with native graphics, so canvases and bitmaps are really
 * drawn, encoded and decoded. Each test builds the activity through editor(), which sets the pro
 * flag before launch. A test reaches a tool's page by setting the view model's tool and then
 * looking up the pager fragment tagged "f" plus its position. Between a user action and its
 * assertion the main looper is idled. Steps that end off the main thread are polled with idle
 * rounds and short sleeps. FeatureFlags keeps the pro state outside any activity, so each test
 * sets it through editor() and does not inherit it from the test before.
 */
package app.garviria

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.editor.BackgroundEditorFragment
import app.editor.EditorViewModel
import app.editor.EditorViewModel.EditorPanel
import app.editor.EditorViewModel.EditorTool
import app.editor2.ColorPickerFragment
import app.editor2.FirstSliderFragment
import app.editor2.SizeFragment
import app.editor2.TransformFragment
import app.editor2.TransformSliderListener
import cleanup.SliderChangeListener
import com.google.firebase.auth.FirebaseAuth
import com.skydoves.colorpickerview.listeners.ColorListener
import flags.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import services.WebServices
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorActivityTest {
    /**
     * idleFor runs the main-looper tasks that fall due within the next 500 ms of the looper's
     * clock, so messages posted with delays up to that long also fire; anything delayed longer
     * stays queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Pro is set before the build so the activity sees it from onCreate; extras lets a test add
     * intent extras such as COLOR; setup() runs the activity through create, start and resume
     * before the final idle.
     */
    private fun editor(pro: Boolean = false, extras: Intent.() -> Unit = {}): EditorActivity {
        FeatureFlags.setPro(pro)
        val intent = Intent(RuntimeEnvironment.getApplication(), EditorActivity::class.java).apply(extras)
        return Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * A null tool keeps the current tool, for pages the pager reached by other means. ViewPager2's
     * FragmentStateAdapter tags its fragments "f" plus the item id, which here is the position. A
     * missing fragment or one of another type fails the reified cast.
     */
    private inline fun <reified T : Fragment> EditorActivity.page(tool: EditorTool?, position: Int): T {
        tool?.let { viewModel.setTool(it) }
        idle()
        return supportFragmentManager.findFragmentByTag("f$position") as T
    }

    /**
     * Takes the next intent off the shadow's queue of started activities, so each call sees a
     * later start; null when nothing was started.
     */
    private fun startedClass(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun exportSharesTheCanvasAtTheChosenSizeFromThePhotoRollAndCountsRatingPrompts() {
        // The COLOR extra sets the view finder's background, which later fills the exported image.
        val activity = editor { putExtra("COLOR", "#FF0000") }
        assertEquals(Color.RED, (activity.viewBinding.viewFinder.background as ColorDrawable).color)
        (activity.page<SizeFragment>(EditorTool.SIZE, 5).viewBinding.layouts as GridLayout).getChildAt(templates.ImageSettings.SQUARE.ordinal).performClick()
        idle()
        // Registering an output stream for this URI captures every byte the app writes there; the
        // test expects the first insert into the images collection to come back with id 1.
        val photoRoll = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        val png = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(photoRoll, png)
        // Closing the editor opens the export screen, and by then the review prefs hold a session
        // count of 2.
        activity.findViewById<Button>(R.id.close).performClick()
        assertEquals(View.VISIBLE, activity.viewBinding.exportScreen.visibility)
        val prefs = activity.getSharedPreferences("ClipDropReviewManager", Context.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("SESSION_COUNT", 0))
        activity.findViewById<Button>(R.id.export).performClick()
        var started: Intent? = null
        // Up to 20 rounds of a 500 ms idle and a 100 ms sleep, ending at the first started
        // activity; the sleep lets work on other threads move between idles.
        for (i in 0 until 20) { idle(); started = shadowOf(activity).nextStartedActivity; if (started != null) break; Thread.sleep(100) }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // The chooser wraps the share intent, and that intent's stream must be the same photo-roll
        // URI the PNG was written to.
        assertEquals(photoRoll, started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // Exactly one row is inserted, and its display name starts with the ClipDropImage prefix.
        assertTrue(shadowOf(activity.contentResolver).insertStatements.single().contentValues.getAsString("_display_name").startsWith("ClipDropImage"))
        // The bytes come from the registered stream. SQUARE gives 1080 by 1080, and pixel (540,
        // 10), near the top centre, shows the red background.
        val shared = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        assertEquals(1080, shared.width)
        assertEquals(1080, shared.height)
        assertEquals(Color.RED, shared.getPixel(540, 10))
        // Back closes the export screen; the assertion after it expects the editor to stay open.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.viewBinding.exportScreen.visibility)
    }

    @Test
    fun backgroundColourAndLayerList() {
        val activity = editor()
        // The background colour page sits at pager position 6. The picker's listener is called
        // directly with fromUser true, as a pick by the user would call it.
        val picker = activity.page<ColorPickerFragment>(EditorTool.BACKGROUND_COLOR, 6)
        (picker.binding.colorPickerView.colorListener as ColorListener).onColorSelected(Color.BLUE, true)
        idle()
        assertEquals(Color.BLUE, (activity.viewBinding.viewFinder.background as ColorDrawable).color)
        // On the blue background the watermark text is expected to be white.
        assertEquals(Color.WHITE, activity.viewBinding.watermark.currentTextColor)
        // The layers box opens the layer list; picking the background row shows the background tools.
        activity.viewBinding.layers.performClick()
        idle()
        // Tapping the layers box moves the content pager to its first page, where the layer list
        // fragment lives.
        assertEquals(0, activity.viewBinding.editorContent.currentItem)
        val rows = activity.page<app.editor2.LayerListFragment>(null, 0).binding.layersRv
        // Three rows, each shown with a height above zero, so none is collapsed; the row at
        // adapter position 2 is the background row.
        assertEquals(3, rows.adapter!!.itemCount)
        assertTrue((0 until 3).all { rows.findViewHolderForAdapterPosition(it)!!.itemView.let { row -> row.isShown && row.height > 0 } })
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(EditorPanel.BACKGROUND, activity.viewModel.backgroundTab.value)
        // The nav pager's current fragment is found with the same "f" plus position tag scheme.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f${activity.viewBinding.editorNav.currentItem}") is BackgroundEditorFragment)
    }

    @Test
    fun sizeCardsApplyTheTemplateAndGateProSizes() {
        val activity = editor()
        val grid = activity.page<SizeFragment>(EditorTool.SIZE, 5).viewBinding.layouts as GridLayout
        // Child indexes follow the ImageSettings ordinals. HD is gated, so without pro the tap
        // starts the paywall instead of applying the size.
        grid.getChildAt(templates.ImageSettings.HD.ordinal).performClick()
        assertEquals(PayWallActivity::class.java.name, startedClass(activity))
        grid.getChildAt(templates.ImageSettings.SQUARE.ordinal).performClick()
        idle()
        // SQUARE is applied to the view model, and the resolution label shows width x height.
        assertEquals(templates.ImageSettings.SQUARE, activity.viewModel.imageSettings.value)
        assertEquals("1080x1080", activity.viewBinding.resolution.text.toString())
    }

    @Test
    fun transformAndOpacitySlidersMoveTheImage() {
        val activity = editor()
        val transform = activity.page<TransformFragment>(EditorTool.IMAGE_TRANSFORM, 2)
        // Index 0 drives rotation and index 1 drives scale, as the assertions below show; only
        // scaleX is checked for the scale.
        TransformSliderListener(transform, 0).onValueChange(transform.viewBinding.startSlider, 90f, true)
        TransformSliderListener(transform, 1).onValueChange(transform.viewBinding.endSlider, 1.5f, true)
        assertEquals(90f, activity.viewBinding.image.rotation)
        assertEquals(1.5f, activity.viewBinding.image.scaleX)
        // A gesture's rotation comes back to the rotate slider.
        activity.viewModel.imageRotation.value = EditorViewModel.Transform(30f, false)
        assertEquals(30f, transform.viewBinding.startSlider.value)
        val opacity = activity.page<FirstSliderFragment>(EditorTool.IMAGE_OPACITY, 3)
        // Index 1 on the opacity page sets the image's alpha.
        SliderChangeListener(1, opacity).onValueChange(opacity.binding.mainView, 0.5f, true)
        assertEquals(0.5f, activity.viewBinding.image.alpha)
    }

    @Test
    fun replacedImageLosesItsBackground() {
        // Set before the activity is built, so the app reads it from the start.
        System.setProperty(ServiceUrls.PROPERTY, WebServices.start())
        // Signed out, the service refuses the photo (401).
        FirebaseAuth.getInstance().signOut()
        idle()
        val activity = editor()
        // The GALLERY page sits at position 1; its save_project button starts the image picker.
        val button = activity.page<Fragment>(EditorTool.GALLERY, 1).requireView().findViewById<Button>(R.id.save_project)
        // A 20 by 20 white photo with a red 10 by 10 square at x and y 5 to 14, so (0, 0) lies in
        // the background and (10, 10) inside the square.
        val photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 5 until 15) for (y in 5 until 15) setPixel(x, y, Color.RED)
        }
        // The PNG is written to the cache dir so a file URI can be handed back as the picked
        // result.
        val file = File(activity.cacheDir, "photo.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Clears the image first so the poll sees only the new bitmap; the poll gives up after 50
        // rounds, and the !! then fails the test.
        fun replace(): Bitmap {
            activity.viewBinding.image.setImageDrawable(null)
            button.performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            var shown: Bitmap? = null
            for (i in 0 until 50) {
                idle()
                shown = (activity.viewBinding.image.drawable as? BitmapDrawable)?.bitmap
                if (shown != null) break
                Thread.sleep(100)
            }
            return shown!!
        }
        // The refusal is told, and the photo is shown as it was picked.
        assertEquals(255, Color.alpha(replace().getPixel(0, 0)))
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("401"))
        // With an anonymous user the same photo comes back with a transparent corner and an opaque
        // red centre.
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val shown = replace()
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)))
        assertEquals(255, Color.alpha(shown.getPixel(10, 10)))
    }

    @Test
    fun removingTheWatermarkIsPro() {
        val activity = editor()
        // The WATERMARK page sits at position 7; its watermark button, tapped without pro, opens
        // the paywall and leaves the watermark visible.
        val page = activity.page<Fragment>(EditorTool.WATERMARK, 7)
        page.requireView().findViewById<Button>(R.id.watermark).performClick()
        idle()
        assertEquals(PayWallActivity::class.java.name, startedClass(activity))
        assertEquals(View.VISIBLE, activity.viewBinding.watermark.visibility)
        // A closed editor leaves no observer on its view model's watermark values.
        val closing = Robolectric.buildActivity(EditorActivity::class.java).setup()
        val model = closing.get().viewModel
        closing.pause().stop().destroy()
        assertFalse(model.watermarkVisible.hasObservers() || model.imageToggleVisible.hasObservers())
        // A pro editor hides the watermark from launch.
        assertEquals(View.GONE, editor(pro = true).viewBinding.watermark.visibility)
    }
}
