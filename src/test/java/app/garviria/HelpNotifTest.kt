/*
 * Tests HelpActivity's support mail, help link and token display on long press, and
 * NotifActivity's list of in-app messages read from a Firestore collection. Both activities are
 * built under Robolectric, and results that arrive later are checked with waitFor. The help test
 * flips the pro flag after setup, so the recipient is chosen at click time; it sets the flag back
 * to false at the end.
 */
package app.garviria

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.garviria.notif.NotifActivity
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import flags.FeatureFlags
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpNotifTest {
    @Test
    fun helpWritesToTheSupportAddressOfThePlanAndShowsThePushTokenOnLongPress() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // The address is read when the mail is started, so changing pro after setup changes the
        // recipient of the next click.
        FeatureFlags.setPro(false)
        help.viewBinding.supportEmail.performClick()
        var mail = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("support@contact.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        FeatureFlags.setPro(true)
        help.viewBinding.supportEmail.performClick()
        mail = shadowOf(help).nextStartedActivity
        assertArrayEquals(arrayOf("vip-support@contact.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // Reset so later tests are not left with pro on.
        FeatureFlags.setPro(false)

        help.viewBinding.helpPage.performClick()
        assertEquals("https://help.example/", shadowOf(help).nextStartedActivity.dataString)
        help.viewBinding.titleText.performLongClick()
        // Long press adds a token line to the title; a length above 40 asks for more than the
        // label itself.
        assertTrue(waitFor { help.viewBinding.titleText.text.contains("FCM TOKEN : ") && help.viewBinding.titleText.text.length > 40 })
    }

    @Test
    fun notificationsListTheProductionMessagesNewestFirst() {
        val messages = Firebase.firestore.collection("inapp_messages")
        // addedAt seconds 100, 200 and 300. Only the two prod documents may be listed, newer (200)
        // before older (100); the dev one is left out.
        messages.document().set(mapOf("env" to "prod", "title" to mapOf("en" to "older"), "addedAt" to mapOf("seconds" to 100)))
        messages.document().set(mapOf("env" to "prod", "title" to mapOf("en" to "newer"), "addedAt" to mapOf("seconds" to 200)))
        messages.document().set(mapOf("env" to "dev", "title" to mapOf("en" to "test only"), "addedAt" to mapOf("seconds" to 300)))
        val notifs = Robolectric.buildActivity(NotifActivity::class.java).setup().get()
        val list = notifs.findViewById<RecyclerView>(R.id.notif_list)
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) >= 2 })
        // A fixed measure and layout make the RecyclerView create the child rows read below.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notif_title).text.toString() }
        // Passes only if "newer" is found (index 0 or above) and comes before "older"; a missing
        // "newer" gives -1 and fails.
        assertTrue(titles.indexOf("newer") in 0 until titles.indexOf("older"))
        assertTrue("test only" !in titles)
        notifs.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(notifs.isFinishing)
    }
}
