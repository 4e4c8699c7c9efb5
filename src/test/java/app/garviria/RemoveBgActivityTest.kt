/*
 * Drives the background-removal screen end to end under Robolectric with native graphics. Each
 * test first sets the Firebase sign-in state. It then opens RemoveBgActivity, either with a
 * gallery photo served through the shadow content resolver or with no extras. waitFor turns the
 * asynchronous cut-out, Firestore and save work into polling of the main looper. The assertions
 * read the activity's state, pendingText, resultBitmap and view binding directly.
 */
package app.garviria

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.view.ScaleGestureDetector
import app.garviria.listeners.ZoomGestureListener
import app.garviria.resolution.ImageSizeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import services.WebServices
import java.io.ByteArrayOutputStream

/** Runs the main looper until the condition holds (work on other threads posts back to it); fails after [seconds]. */
fun waitFor(seconds: Int = 20, condition: () -> Boolean): Boolean {
    // The deadline is in wall-clock time: the default 20 gives now plus 20000 ms. The main looper
    // is idled before each check, so results posted from other threads are delivered first.
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    // Timing out throws instead of returning false, so a bare waitFor call still fails the test.
    throw AssertionError("timed out")
}

/** A 40×40 photo: a red square on a white background. */
fun photo(): Bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
    eraseColor(Color.WHITE)
    // Pixels 10 to 29 on both axes are red. So (20, 20) lies in the square and (2, 2) in the white
    // border, the two points the cut-out test checks.
    for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBgActivityTest {
    @Before
    fun startServices() {
        // Runs before each test, so the value is in place before any activity reads
        // ServiceUrls.PROPERTY.
        System.setProperty(ServiceUrls.PROPERTY, WebServices.start())
    }

    private fun launchWithPhoto(): RemoveBgActivity {
        val png = ByteArrayOutputStream().also { photo().compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/1")
        // The supplier builds a new stream from the same PNG bytes on every open, so the Uri can
        // be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoveBgActivity::class.java)
            .putExtra("FROM_GALLERY", true).putExtra("URI", uri)
        return Robolectric.buildActivity(RemoveBgActivity::class.java, intent).setup().get()
    }

    @Test
    fun pickedPhotoIsCutOutSavedForTheUserToThePhotoRollAndShared() {
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = launchWithPhoto()
        // Waits for both the removed-background state and a pendingText, which the clip check
        // below uses as a Firestore document id.
        waitFor { activity.state == RemoveBgActivity.STATE_BG_REMOVED && activity.pendingText != null }

        val cut = activity.resultBitmap!!
        assertTrue(activity.viewBinding.resultIv.isShown && !activity.viewBinding.loading.isShown)
        // Identity, not pixel equality: the image view must hold the very bitmap kept in
        // resultBitmap.
        assertTrue((activity.viewBinding.resultIv.drawable as android.graphics.drawable.BitmapDrawable).bitmap === cut)
        // The white corner must come back fully transparent, while the red centre stays opaque and
        // red.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)))
        assertEquals(255, Color.alpha(cut.getPixel(20, 20)))
        assertTrue(Color.red(cut.getPixel(20, 20)) > 240)
        assertEquals(View.VISIBLE, activity.viewBinding.saveButton.visibility)
        val clip = FirebaseFirestore.getInstance().collection("clips").whereEqualTo("uid", FirebaseAuth.getInstance().currentUser!!.uid)
            .get().result.documents
        assertTrue(clip.any { it.id == activity.pendingText })

        activity.viewBinding.saveButton.performClick()
        // The first insert recorded by the content resolver must carry the PNG mime type.
        waitFor { shadowOf(activity.contentResolver).insertStatements.isNotEmpty() }
        assertEquals("image/png", shadowOf(activity.contentResolver).insertStatements[0].contentValues.getAsString("mime_type"))

        activity.viewBinding.resultIv.performClick()
        // Tapping the result starts a chooser that wraps the send intent. The stream Uri must be a
        // content Uri from the FileProvider authority, not a file path.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("app.garviria.fileprovider", uri.authority)
    }

    @Test
    fun refusedServiceBringsBackTheCaptureScreenWithoutResult() {
        // Without a signed-in user there is no token, and the service answers 401.
        FirebaseAuth.getInstance().signOut()
        val activity = launchWithPhoto()
        waitFor { activity.viewBinding.imageCaptureButton.visibility == View.VISIBLE }
        assertNull(activity.resultBitmap)
        assertNull(activity.pendingText)
        assertEquals(RemoveBgActivity.STATE_START_FLOW, activity.state)
        assertEquals(View.GONE, activity.viewBinding.secondStepFlow.visibility)
    }

    @Test
    fun aClosedScreenStopsListeningForItsDrop() {
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        // Built with no intent extras, so no photo is processed; the test puts the activity into
        // the removed state by hand.
        val screen = Robolectric.buildActivity(RemoveBgActivity::class.java).setup()
        val activity = screen.get()
        activity.pendingText = "removebg-closed"
        activity.state = RemoveBgActivity.STATE_BG_REMOVED
        // In that state the capture click writes a drop for pendingText and sets dropsListener,
        // which the test waits for.
        activity.viewBinding.imageCaptureButton.performClick()
        assertTrue(waitFor { activity.dropsListener != null })
        screen.pause().stop().destroy()
        val drops = FirebaseFirestore.getInstance().collection("drops")
        // single() fails unless exactly one drop refers to this clip.
        val drop = drops.whereEqualTo("clipId", "removebg-closed").get().result.documents.single()
        // Marks the drop completed after the screen is destroyed; isProcessing must stay false, so
        // the destroyed activity must not react.
        drops.document(drop.id).set(drop.data!! + ("completed" to true))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isProcessing)
    }

    @Test
    fun cameraScreenWaitsForTheDeviceAndOffersTheResolutionMenu() {
        val activity = Robolectric.buildActivity(RemoveBgActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.clipAndDrop_clip_btn), activity.viewBinding.imageCaptureButton.text.toString())
        // No camera answers here: the shutter does nothing and the state stays, and a pinch is ignored.
        activity.viewBinding.imageCaptureButton.performClick()
        assertEquals(RemoveBgActivity.STATE_START_FLOW, activity.state)
        assertNull(activity.cameraConfig)
        // The detector needs a listener of its own; only the true returned by onScale is checked.
        assertTrue(ZoomGestureListener(activity).onScale(ScaleGestureDetector(activity, ZoomGestureListener(activity))))

        activity.viewBinding.resolution.performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's click listener directly with the 1 MP item, as a tap on it would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.option_1mp))
        assertEquals(ImageSizeSettings.ImageSizeOption.ONE_MEGA, ImageSizeSettings.sizeOption)
        assertEquals("1 MP", activity.viewBinding.resolution.text.toString())
    }
}
