/*
 * Exercises the tools tab of the main screen by finding views through their visible text. It
 * covers the catalogue headings, the camera option of remove-background, the web relight tool
 * opened as a custom tab with the user's ID token, a tutorial that can be told not to show again,
 * the camera permission request and the resolution menu. The tall h1200dp screen gives the list
 * room to lay out more of its items, so more of them can be found.
 */
package app.tools

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupMenu
import android.widget.TextView
import app.garviria.MainActivity
import app.garviria.R
import app.garviria.resolution.ImageSizeSettings
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ToolsTabTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Permission is granted after setup unless cameraAllowed is false, which lets a test follow
     * the request path instead.
     */
    private fun launch(cameraAllowed: Boolean = true): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (cameraAllowed) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        idle()
        return activity
    }

    private fun MainActivity.view(text: String): View? {
        val tab = supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().first().requireView()
        // Searches depth first for the first TextView whose whole text equals the string. It gives
        // null if no view matches, including a label that is not laid out.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(tab)
    }

    private fun MainActivity.click(text: String) {
        // The !! fails the test at once if no view shows that text.
        view(text)!!.performClick()
        idle()
    }

    @Test
    fun catalogueIsShownAndToolsOpenTheirScreens() {
        val activity = launch()
        assertNotNull(activity.view("Add spectacular studio lights to your photos in seconds"))
        assertNotNull(activity.view("Photo tools"))
        assertNotNull(activity.view("Web tools"))

        activity.click("Remove background")
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly to pick the camera entry.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.option_camera))
        assertEquals("app.garviria.RemoveBgActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        // The user is signed in before the click so that the URL can carry a token.
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        activity.click("Relight (New)")
        val tab = shadowOf(activity).nextStartedActivity
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token
        assertEquals(Intent.ACTION_VIEW, tab.action)
        // Unlike RelightActivity, which loads /relight/mobile/, the web tool opens the /relight/
        // path.
        assertEquals("https://webapp.example/en-US/relight/?idToken=$token", tab.dataString)
        // The session extra shows that the view intent was built as a custom tab.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun tutorialShowsOnceWhenToldNotToShowAgain() {
        val activity = launch()
        activity.click("Cleanup")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Clean up your photos", dialog.findViewById<TextView>(R.id.title).text.toString())
        // The box is ticked before the camera is chosen, so the tutorial should not come back.
        dialog.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        dialog.findViewById<View>(R.id.camera).performClick()
        idle()
        assertFalse(dialog.isShowing)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The photo must be written to the URI the activity keeps in pendingImageUri, which
        // belongs to the app's FileProvider authority.
        assertEquals(activity.pendingImageUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))
        assertEquals("app.garviria.fileprovider", activity.pendingImageUri!!.authority)

        activity.click("Cleanup")
        // The latest dialog is the same one as before, which means no new tutorial appeared. The
        // source popup opens instead.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu())
    }

    @Test
    fun toolWithoutCameraPermissionAsksForIt() {
        val activity = launch(cameraAllowed = false)
        activity.click("Auto-design")
        val request = shadowOf(activity).lastRequestedPermission
        // The test passes this same code back to onRequestPermissionsResult below.
        assertEquals(10, request.requestCode)
        assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
        // No tutorial may show before the permission is answered.
        assertNull(ShadowDialog.getLatestDialog())
        // Once granted, the tool goes on with its tutorial.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The grant is made before the callback so that any new check of the permission sees it.
        activity.onRequestPermissionsResult(10, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(activity.getString(R.string.tool_tutorial_autoDesign_title), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun resolutionMenuStoresTheChoiceAndShowsIt() {
        val activity = launch()
        val label = TextView(activity)
        val menu = PopupMenu(activity, label).apply { inflate(R.menu.popup_menu_resolution) }.menu
        // The label and 4 are passed as they are. Picking 2 MP must both set the label text and
        // store the choice in ImageSizeSettings.
        ToolMenuClickListener(label, 4).onMenuItemClick(menu.findItem(R.id.option_2mp))
        assertEquals("2 MP", label.text.toString())
        assertEquals(ImageSizeSettings.ImageSizeOption.TWO_MEGA, ImageSizeSettings.sizeOption)
    }
}
