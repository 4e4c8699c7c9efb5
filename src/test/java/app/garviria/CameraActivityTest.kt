package app.garviria

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    @Test
    fun pickedPhotoOpensTheTemplateSelector() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.camera_gallery).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TemplateSelectorActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("FROM_GALLERY", false))
        assertEquals(photo, next.getParcelableExtra<Uri>("URI"))
    }

    @Test
    fun withoutCameraTheShutterWaitsAndCloseLeaves() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.image_capture_button).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<android.view.View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }
}
