/*
 * Follows the relight tool end to end. Tapping the first card in the tools list must start
 * RelightActivity. Once a user is signed in, that activity loads the mobile relight page with the
 * user's ID token and adds a JavaScript bridge and a download listener to its WebView. It must
 * also send file requests from the web page to an activity started for a result, and finish when
 * its close button is clicked.
 */
package app.garviria.relight

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.garviria.MainActivity
import app.tools.ToolsFragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webapp.WebAppInterface
import webapp.WebDownloadListener

@RunWith(RobolectricTestRunner::class)
class RelightActivityTest {
    @Test
    fun highlightCardOpensRelightWithTheUsersTokenAndLanguage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets posted work such as fragment and list setup run before the views are searched.
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().first().requireView()
        val list = tab.findViewById<androidx.recyclerview.widget.RecyclerView>(app.garviria.R.id.epoxyView)
        // The card is taken to be the list's first child.
        list.getChildAt(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RelightActivity::class.java.name, intent.component!!.className)

        // The sign-in comes before RelightActivity is built so that the URL it loads can carry a
        // token. Idling runs the auth listeners that the auth stub posts to the main looper.
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        val relight = Robolectric.buildActivity(RelightActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(relight.binding.webView)
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token
        // en-US matches the test's default locale. The token must be the same one Firebase Auth
        // gives for the current user.
        assertEquals("https://webapp.example/en-US/relight/mobile/?idToken=$token", web.lastLoadedUrl)
        assertTrue(web.getJavascriptInterface("Android") is WebAppInterface)
        assertTrue(web.downloadListener is WebDownloadListener)

        val chooser = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = chooser
        }
        // The client must accept the request by returning true, start the intent built by the
        // params for a result, and keep the callback in filePathCallback so the file that is
        // picked can be sent back to the page later.
        assertTrue(web.webChromeClient!!.onShowFileChooser(relight.binding.webView, ValueCallback<Array<Uri>> {}, params))
        assertEquals(chooser, shadowOf(relight).nextStartedActivityForResult.intent)
        assertNotNull(relight.filePathCallback)

        relight.binding.close.performClick()
        assertTrue(relight.isFinishing)
    }
}
