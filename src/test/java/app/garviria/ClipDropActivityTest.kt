/*
 * Runs ClipDropActivity under Robolectric against the services that WebServices.start() provides
 * before each test, reading Firestore back to check what the screen wrote. The tests cover a
 * capture being cut out, saved and dropped to a computer, a destroyed screen ignoring its drop's
 * completion, a scanned code authorising a web session, and the signed-out paths. capturedImage
 * builds the camera's image from proxies, so the capture callback is called directly with no
 * camera.
 */
package app.garviria

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import android.view.ScaleGestureDetector
import app.garviria.listeners.ClipDropCaptureCallback
import app.garviria.listeners.ClipDropZoomGestureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import services.WebServices
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.Date

/** What the camera would hand over: one JPEG plane, no rotation. */
fun capturedImage(shot: Bitmap = photo()): ImageProxy {
    val jpeg = ByteArrayOutputStream().also { shot.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
    // Each fake answers a method by its name alone and returns null for any name it does not know,
    // so only the methods listed below carry data.
    fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) })
    // A fresh ByteBuffer wraps the same bytes on each call, starting at position 0.
    val plane = fake(ImageProxy.PlaneProxy::class.java) { if (it == "getBuffer") ByteBuffer.wrap(jpeg) else null }
    val info = fake(ImageInfo::class.java) { if (it == "getRotationDegrees") 0 else null }
    return fake(ImageProxy::class.java) { when (it) { "getPlanes" -> arrayOf(plane); "getImageInfo" -> info; else -> null } }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipDropActivityTest {
    private val db get() = FirebaseFirestore.getInstance()

    @Before
    fun startServices() {
        // Runs before each test, so every test reaches the services through this property.
        System.setProperty(ServiceUrls.PROPERTY, WebServices.start())
    }

    /**
     * Finds a clip by reading the whole clips collection and matching the document id; null when
     * none matches.
     */
    private fun clip(id: String) = db.collection("clips").get().result.documents.firstOrNull { it.id == id }

    private fun drops(clipId: String) = db.collection("drops").whereEqualTo("clipId", clipId).get().result.documents

    @Test
    fun captureIsCutOutSavedAndDroppedToTheLastOnlineComputer() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Idling the main looper lets the sign-in complete before the user id is read.
        shadowOf(Looper.getMainLooper()).idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val devices = db.collection("users").document(uid).collection("devices")
        // laptop has the later lastOnline time (2000 ms against 1000 ms), so the drop below is
        // expected to target it.
        devices.document("old-pc").set(mapOf("lastOnline" to Date(1000)))
        devices.document("laptop").set(mapOf("lastOnline" to Date(2000)))
        val activity = Robolectric.buildActivity(ClipDropActivity::class.java).setup().get()

        ClipDropCaptureCallback(activity).onCaptureSuccess(capturedImage())
        waitFor { activity.mode == ClipDropActivity.Mode.BG_REMOVED && activity.clipId != null }
        // Pixel (2,2) is near the corner, where background removal is expected to leave full
        // transparency.
        assertEquals(0, android.graphics.Color.alpha(activity.resultBitmap!!.getPixel(2, 2)))
        assertEquals(activity.getString(R.string.clipAndDrop_drop_btn), activity.viewBinding.imageCaptureButton.text.toString())
        val clipId = activity.clipId!!

        activity.viewBinding.imageCaptureButton.performClick()
        waitFor { drops(clipId).isNotEmpty() }
        val drop = drops(clipId).single()
        assertEquals("laptop", drop.getString("deviceId"))
        // Sending the drop is expected to mark the clip saved as well.
        assertEquals(true, clip(clipId)!!.data!!["saved"])

        // The computer takes the drop.
        db.collection("drops").document(drop.id).set(drop.data!! + ("completed" to true))
        // The activity's listener on the drop turns the completed flag into the finished title and
        // a visible done button.
        waitFor { activity.completed }
        assertEquals("Drop completed", activity.viewBinding.titleDrop.text.toString())
        assertEquals(View.VISIBLE, activity.viewBinding.done.visibility)
        activity.viewBinding.done.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aClosedScreenStopsListeningForItsDropAndIgnoresAPinch() {
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(ClipDropActivity::class.java).setup()
        val activity = screen.get()
        // No camera answers here, so a pinch has no zoom to change.
        assertTrue(ClipDropZoomGestureListener(activity).onScale(ScaleGestureDetector(activity, ClipDropZoomGestureListener(activity))))
        // clipId and state are set directly so the shutter click sends a drop without a capture
        // first.
        activity.clipId = "clipdrop-closed"
        activity.state = 3
        activity.viewBinding.imageCaptureButton.performClick()
        assertTrue(waitFor { activity.dropsListener != null })
        // The screen is destroyed before the drop completes; completed must stay false, so the
        // drop listener is expected to go with the screen.
        screen.pause().stop().destroy()
        val drop = drops("clipdrop-closed").single()
        db.collection("drops").document(drop.id).set(drop.data!! + ("completed" to true))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.completed)
    }

    @Test
    fun scannedCodeSignsTheWebAppIn() {
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(ClipDropActivity::class.java).setup().get()
        // A QR result carrying a session id; the wait ends once the service reports that session
        // authorised.
        activity.barcodeCallback.barcodeResult(BarcodeResult(Result("web-session-42", null, null, BarcodeFormat.QR_CODE), null))
        waitFor { WebServices.isAuthorized("web-session-42") }
    }

    @Test
    fun refusedServiceResetsTheCapture() {
        FirebaseAuth.getInstance().signOut()
        val activity = Robolectric.buildActivity(ClipDropActivity::class.java).setup().get()
        activity.viewBinding.loadAnim.visibility = View.VISIBLE // as the shutter leaves it
        ClipDropCaptureCallback(activity).onCaptureSuccess(capturedImage())
        // With no signed-in user the capture is refused and the screen resets: spinner hidden, no
        // result, no clip, and mode back to START_FLOW.
        waitFor { activity.viewBinding.loadAnim.visibility == View.GONE }
        assertNull(activity.resultBitmap)
        assertNull(activity.clipId)
        assertEquals(ClipDropActivity.Mode.START_FLOW, activity.mode)
    }

    @Test
    fun dropWithoutSignedInUserMarksTheClipButSendsNoDrop() {
        FirebaseAuth.getInstance().signOut()
        val activity = Robolectric.buildActivity(ClipDropActivity::class.java).setup().get()
        activity.clipId = "clip-without-user"
        activity.state = 3
        activity.viewBinding.imageCaptureButton.performClick()
        waitFor { clip("clip-without-user")?.data?.get("saved") == true }
        // The pause gives any drop time to be written before checking that none was.
        Thread.sleep(300)
        assertTrue(drops("clip-without-user").isEmpty())
    }
}
