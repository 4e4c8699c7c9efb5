/*
 * Tests the intro shown over the main screen on first start. It plays the bundled video on a loop,
 * and its play button opens a bottom sheet whose sign-in entry replaces it with the sign-in sheet
 * under the same tag. Skip hides the intro and stores a preference, so a later MainActivity shows
 * no intro. The second test checks that an open intro sheet comes back after the activity is
 * recreated and that its skip button still works.
 */
package app.intro

import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.VideoView
import app.garviria.App
import app.garviria.MainActivity
import app.garviria.R
import app.garviria.waitFor
import app.garviria.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun intro(activity: MainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<IntroController>().firstOrNull()

    @Test
    fun firstStartShowsTheIntroAndSkipIsRemembered() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The intro fragment may not be present right after setup, so the test waits for it before
        // using it.
        waitFor { intro(activity) != null }
        assertEquals(View.VISIBLE, activity.binding.introView.visibility)
        val fm = activity.supportFragmentManager
        val play = intro(activity)!!.requireView().findViewById<View>(R.id.playButton)
        val video = intro(activity)!!.requireView().findViewById<VideoView>(R.id.videoView)
        // The video is the app's raw resource, addressed by package name and resource id.
        assertEquals("android.resource://app.garviria/${R.raw.paywall_video}", shadowOf(video).videoURIString)
        val player = MediaPlayer()
        // The prepared callback is fired by hand with a real MediaPlayer. Only then can the test
        // see the intro set looping and start playback.
        shadowOf(video).onPreparedListener.onPrepared(player)
        assertTrue(player.isLooping)
        assertTrue(video.isPlaying)
        activity.tap(play)
        assertTrue(fm.findFragmentByTag("ModalBottomSheet") is IntroBottomSheet)
        activity.tap(video)
        // Tapping the video must not start any activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        fm.findFragmentByTag("ModalBottomSheet")!!.requireView().findViewById<View>(R.id.intro_sign_in).performClick(); idle()
        // The exact class is compared, so the sheet under ModalBottomSheet must now be a
        // SignInSheet and not the intro sheet.
        assertEquals(SignInSheet::class.java, fm.findFragmentByTag("ModalBottomSheet")!!::class.java)
        play.performClick(); idle()
        fm.fragments.filterIsInstance<IntroBottomSheet>().single().requireView().findViewById<View>(R.id.intro_skip).performClick(); idle()
        assertEquals(View.GONE, activity.binding.introView.visibility)
        // The read defaults to true, so the assertion passes only if skip stored false for
        // SHOW_INTRO.
        assertFalse(App.instance.getSharedPreferences("INTRO_PREFERENCES", Context.MODE_PRIVATE).getBoolean("SHOW_INTRO", true))

        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The permission request is used as the sign that start-up has run far enough for an intro
        // to appear, if one were due.
        waitFor { shadowOf(next).lastRequestedPermission != null }
        assertNull(intro(next))
    }

    @Test
    fun theIntroSheetComesBackAfterARecreationAndStillSkips() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { intro(home.get()) != null }
        intro(home.get())!!.requireView().findViewById<View>(R.id.playButton).performClick(); idle()
        // recreate destroys and rebuilds the activity. The open intro sheet must be restored, and
        // its skip button must reach the new activity and not the destroyed one.
        home.recreate(); idle()
        val activity = home.get()
        activity.supportFragmentManager.fragments.filterIsInstance<IntroBottomSheet>().single().requireView().findViewById<View>(R.id.intro_skip).performClick(); idle()
        assertEquals(View.GONE, activity.binding.introView.visibility)
        assertTrue(activity.supportFragmentManager.fragments.none { it is IntroBottomSheet })
    }
}
