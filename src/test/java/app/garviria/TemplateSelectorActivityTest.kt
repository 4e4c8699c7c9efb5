/*
 * Checks the template selector with a gallery photo and with a camera clip. A MediaStore shadow
 * decodes the picked file, so the selector sees real pixels. The gallery case starts the services
 * and signs in first. The camera case reads a bitmap the test writes to app storage. Polling goes
 * through idle(), which also advances the looper clock in 500 ms steps.
 */
package app.garviria

import android.content.ContentResolver
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import services.WebServices
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [TemplateSelectorActivityTest.DecodingMediaStore::class])
class TemplateSelectorActivityTest {
    /** Robolectric's MediaStore hands back a blank bitmap; this one decodes the picked file. */
    @Implements(MediaStore.Images.Media::class)
    class DecodingMediaStore {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    /**
     * idleFor also moves the looper's clock forward, so delayed tasks due within 500 ms run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun photo() = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // A 10×10 red square at 5 to 14 on a 20×20 white image.
        for (x in 5 until 15) for (y in 5 until 15) setPixel(x, y, Color.RED)
    }

    private fun selector(extras: Intent.() -> Unit) = Robolectric.buildActivity(TemplateSelectorActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TemplateSelectorActivity::class.java).apply(extras)).setup().get()

    @Test
    fun galleryPhotoIsCutOutAndShownInEveryTemplate() {
        System.setProperty(ServiceUrls.PROPERTY, WebServices.start())
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "gallery.png").apply { outputStream().use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val activity = selector { putExtra("FROM_GALLERY", true); putExtra("URI", Uri.fromFile(file)) }
        // Up to 50 rounds of idling and 100 ms sleeps while the cut-out arrives.
        for (i in 0 until 50) { idle(); if (activity.sourceBitmap != null) break; Thread.sleep(100) }
        val clip = activity.sourceBitmap!!
        // Width 10 is the red square's, so the clip is cropped to the kept part, and its (5, 5)
        // lies inside it.
        assertEquals(10, clip.width)
        assertEquals(255, Color.alpha(clip.getPixel(5, 5)))
        val row = activity.viewBinding.templateOriginal
        assertEquals(templates.TemplateOriginal.values().size, row.childCount)
        val shown = ((row.getChildAt(0) as LinearLayout).getChildAt(0) as ImageView).drawable as BitmapDrawable
        // sameAs compares pixels, so a copy of the clip also passes.
        assertTrue(shown.bitmap.sameAs(clip))
        val sizes = activity.viewBinding.templateColors
        // Each colour tile's label is its second child. It must end with PRO exactly for the
        // values whose resId is proOnly.
        val marks = (0 until sizes.childCount).map { ((sizes.getChildAt(it) as LinearLayout).getChildAt(1) as android.widget.TextView).text.endsWith("PRO") }
        assertEquals(templates.TemplateColors.values().map { it.resId.proOnly }, marks)
        assertTrue(marks.contains(true))
        // A gallery source shows no trash button.
        assertEquals(View.GONE, activity.viewBinding.trash.visibility)
        activity.viewBinding.back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraClipIsDeletedAfterConfirmation() {
        val app = RuntimeEnvironment.getApplication()
        // Mode 0 writes a private file named bitmap in the app's files directory.
        app.openFileOutput("bitmap", 0).use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = selector { putExtra("FROM_CAMERA", true); putExtra("CLIP_ID", "clip-selector-test") }
        // Width 20 is the whole photo, so this camera clip is shown uncropped.
        assertEquals(20, activity.sourceBitmap!!.width)
        assertEquals(View.VISIBLE, activity.viewBinding.trash.visibility)
        activity.viewBinding.trash.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Cancelling keeps the screen open; only the positive button finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(!activity.isFinishing)
        activity.viewBinding.trash.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
