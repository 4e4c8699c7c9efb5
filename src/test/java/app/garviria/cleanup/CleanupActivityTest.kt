/*
 * Tests the cleanup screen, where a painted stroke is filled in through a service request, and the
 * result can be undone or saved to MediaStore. Each case opens a 40×30 green photo with a black
 * 8×8 square in the middle, paints across the square and confirms. It then reads the centre pixel
 * of CleanupImageView's bitmap: green means the fill ran, black means it did not. A two-finger
 * drag is checked separately, against the view's translation.
 */
package app.garviria.cleanup

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import app.garviria.R
import app.garviria.waitFor
import app.garviria.ServiceUrls
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import org.robolectric.shadows.ShadowToast
import services.WebServices

/** Robolectric's MediaStore.Images.Media.getBitmap gives a blank bitmap; this decodes the Uri as Android does. */
@Implements(MediaStore.Images.Media::class)
class DecodingMedia {
    companion object {
        @JvmStatic @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DecodingMedia::class])
class CleanupActivityTest {
    /**
     * A colour distinct from both black and white, so a filled centre is told apart from the
     * square.
     */
    private val green = Color.rgb(0, 200, 0)

    @Before
    fun startServices() {
        System.setProperty(ServiceUrls.PROPERTY, WebServices.start())
    }

    /**
     * Unlike idleFor, idle runs only tasks already due and does not move the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A green photo with a black square in the middle, opened as the tools tab opens it (extra "URI"). */
    private fun open(): CleanupActivity {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(green) }
        // Pixels 16 to 23 by 11 to 18 are black, which covers the centre (20, 15).
        for (x in 16..23) for (y in 11..18) photo.setPixel(x, y, Color.BLACK)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CleanupActivity::class.java).putExtra("URI", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(CleanupActivity::class.java, intent).setup().get()
        val image = activity.findViewById<CleanupImageView>(R.id.image)
        // A non-null originalBitmap on the view marks the photo as loaded.
        waitFor { image.originalBitmap != null }
        return activity
    }

    /**
     * Integer halves: 40 / 2 and 30 / 2 give (20, 15).
     */
    private fun CleanupImageView.centre() = getBitmap().getPixel(getBitmap().width / 2, getBitmap().height / 2)

    /** One stroke across the middle of the photo, then the confirm button; waits for the stroke to clear. */
    private fun CleanupActivity.clean(image: CleanupImageView): Int {
        val (w, h) = image.getBitmap().width.toFloat() to image.getBitmap().height.toFloat()
        val t = SystemClock.uptimeMillis()
        // On a 40-wide bitmap the stroke runs from x 16 through 20 to 24 at y 15, spanning the
        // square's columns; coordinates come from the bitmap's size.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.4f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.6f)) {
            image.dispatchTouchEvent(MotionEvent.obtain(t, t, action, w * x, h / 2, 0))
        }
        findViewById<View>(R.id.confirm).performClick()
        // An empty drawPath marks the confirmed stroke as handled.
        waitFor { image.drawPath.isEmpty }
        return image.centre()
    }

    @Test
    fun paintedAreaIsFilledFromItsSurroundingsAndSavedToThePhotoRoll() {
        FirebaseAuth.getInstance().signInAnonymously(); idle()
        val activity = open()
        val image = activity.findViewById<CleanupImageView>(R.id.image)
        assertEquals(Color.BLACK, image.centre())
        // Auto mode hides the brush size and undo; manual brings them back.
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.topAppBar)
        activity.findViewById<View>(R.id.button3).performClick()
        assertTrue(activity.findViewById<View>(R.id.slider).visibility != View.VISIBLE && !toolbar.menu.findItem(R.id.undo).isVisible)
        activity.findViewById<View>(R.id.button2).performClick()
        assertTrue(activity.findViewById<View>(R.id.slider).isShown && toolbar.menu.findItem(R.id.undo).isVisible)

        assertEquals(green, activity.clean(image))
        toolbar.menu.performIdentifierAction(R.id.save_image, 0)
        // Saving finishes the screen, so waiting for that means the insert has been made.
        waitFor { activity.isFinishing }
        val resolver = activity.contentResolver
        // The last row in the media table must be the new PNG.
        val id = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "mime_type"), null, null, null)!!.use {
            assertTrue(it.moveToLast()); assertEquals("image/png", it.getString(1)); it.getLong(0)
        }
        val png = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!.use { BitmapFactory.decodeStream(it) }
        // Decoding the stored bytes shows the filled pixels were written, not the original ones.
        assertEquals(green, png.getPixel(png.width / 2, png.height / 2))
    }

    @Test
    fun undoBringsBackThePhotoAndTheMaskBeforeTheLastCleanup() {
        FirebaseAuth.getInstance().signInAnonymously(); idle()
        val activity = open()
        val image = activity.findViewById<CleanupImageView>(R.id.image)
        assertEquals(green, activity.clean(image))
        activity.findViewById<MaterialToolbar>(R.id.topAppBar).menu.performIdentifierAction(R.id.undo, 0)
        assertEquals(Color.BLACK, image.centre())
        // After undo, the mask is transparent again at the centre, as it was before the stroke.
        assertEquals(0, Color.alpha(image.maskBitmap.getPixel(image.getBitmap().width / 2, image.getBitmap().height / 2)))
    }

    @Test
    fun refusedRequestKeepsThePhotoAndTellsTheUser() {
        FirebaseAuth.getInstance().signOut(); idle()
        val activity = open()
        val image = activity.findViewById<CleanupImageView>(R.id.image)
        // With no user the request is refused; the photo keeps its black centre, and a toast
        // carrying 401 appears.
        assertEquals(Color.BLACK, activity.clean(image))
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("401") == true }
    }

    @Test
    fun twoFingersMoveTheImageByHowFarTheyMoved() {
        val activity = open()
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, dx: Float, vararg xs: Float) {
            // Pointer ids 0 and 1 match the two fingers' indices.
            val ids = xs.indices.map { MotionEvent.PointerProperties().apply { id = it } }.toTypedArray()
            val coords = xs.map { x -> MotionEvent.PointerCoords().apply { this.x = x + dx; y = 200f } }.toTypedArray()
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs.size, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 0f, 100f)
        // Pointer index 1 is packed into the action's upper bits, marking the second finger going
        // down.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, 100f, 200f)
        touch(MotionEvent.ACTION_MOVE, 40f, 100f, 200f)
        touch(MotionEvent.ACTION_MOVE, 50f, 100f, 200f) // the gesture starts once the slop is passed
        touch(MotionEvent.ACTION_MOVE, 80f, 100f, 200f)
        // 30 is 80 − 50: translation counts only from the move that started the gesture, not the
        // moves to 40 and 50 before it.
        assertEquals(30f, activity.findViewById<View>(R.id.image).translationX, 0.01f)
    }
}
