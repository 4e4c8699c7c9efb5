/*
 * Drives CameraActivity under Robolectric along three paths: a gallery pick, a capture that
 * reaches the template selector, and a screen with no camera. The capture test hands a fake image
 * straight to the capture callback, then builds the selector from the intent the camera screen
 * started, so both screens run in one test and the selector's first card is checked pixel by
 * pixel.
 */
package app.garviria

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import services.WebServices

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    @Test
    fun pickedPhotoOpensTheTemplateSelector() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.camera_gallery).performClick()
        // The gallery button must start an activity for result; its intent is replayed below with
        // an OK result carrying the photo URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TemplateSelectorActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("FROM_GALLERY", false))
        assertEquals(photo, next.getParcelableExtra<Uri>("URI"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [TemplateSelectorActivityTest.DecodingMediaStore::class])
    fun capturedPhotoIsCutOutInTheTemplateSelectorsCards() {
        // Set up before the screen is built: ServiceUrls.PROPERTY gets the value from
        // WebServices.start(), and an anonymous user is signed in.
        System.setProperty(ServiceUrls.PROPERTY, WebServices.start())
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // A 40 by 40 white square with a red disc of radius 12 at its centre, so pixel (0,0) lies
        // outside the disc and the centre inside it.
        val disc = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            Canvas(this).drawCircle(20f, 20f, 12f, Paint().apply { color = Color.RED })
        }
        activity.captureCallback.onCaptureSuccess(capturedImage(disc))
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val selector = Robolectric.buildActivity(TemplateSelectorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(waitFor { selector.sourceBitmap != null })
        // The first card of the templateOriginal row; TemplateRenderer adds the ImageView as each
        // card's first child.
        val card = ((selector.viewBinding.templateOriginal.getChildAt(0) as LinearLayout).getChildAt(0) as ImageView).drawable as BitmapDrawable
        // The corner comes out transparent and the centre opaque, so the card shows the disc cut
        // from its white background.
        assertEquals(0, Color.alpha(card.bitmap.getPixel(0, 0)))
        assertEquals(255, Color.alpha(card.bitmap.getPixel(card.bitmap.width / 2, card.bitmap.height / 2)))
    }

    @Test
    fun withoutCameraTheShutterWaitsAndCloseLeaves() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // CameraX is configured (its camera2 implementation is there) and finds no camera here.
        val provider = ProcessCameraProvider.getInstance(activity)
        // The provider finishes initialising but lists no cameras, so the shutter below has
        // nothing to capture with and starts no screen.
        assertTrue(waitFor { provider.isDone })
        assertTrue(provider.get().availableCameraInfos.isEmpty())
        activity.findViewById<android.view.View>(R.id.image_capture_button).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<android.view.View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }
}
