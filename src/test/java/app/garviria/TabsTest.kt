/*
 * Exercises the home screen's templates and gallery tabs, and the clip pager, against the services
 * from WebServices.start(). clips() writes test data straight to Firebase storage and Firestore.
 * Screens are driven by clicks, with waitFor polling until views, adapter items or started intents
 * appear. Results are read from the next started activity's intent, from files the app writes, and
 * from Crashlytics log lines.
 */
package app.garviria

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import bralario.data.ClipPagingSource
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.ktx.storage
import com.revenuecat.purchases.Purchases
import flags.FeatureFlags
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowLog
import services.WebServices
import templates.PhotoTemplate
import java.io.ByteArrayOutputStream
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TabsTest {
    @Before
    fun host() { System.setProperty(ServiceUrls.PROPERTY, WebServices.start()) }

    /** Saves n clips (with their images in storage) for the user, the last one newest; returns their ids. */
    private fun clips(uid: String, n: Int): List<String> = (1..n).map { i ->
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Firebase.storage.reference.child("clips/$uid/$i.png").putBytes(png.toByteArray(), StorageMetadata.Builder().build())
        val doc = Firebase.firestore.collection("clips").document()
        // addedAt is i seconds after the epoch: n = 3 gives 1000, 2000 and 3000 ms, so ordering by
        // addedAt matches the order of creation.
        doc.set(mapOf("uid" to uid, "addedAt" to Date(i * 1000L), "compositeUri" to "clips/$uid/$i.png"))
        // Ids come back oldest first.
        doc.id
    }

    private fun gallery(): Pair<MainActivity, RecyclerView> {
        val a = launchHome()
        a.findViewById<View>(R.id.gallery).performClick()
        // The list exists only after the tab's content is inflated, hence the wait before it is
        // looked up.
        waitFor { a.findViewById<RecyclerView>(R.id.galery_view) != null }
        return a to a.findViewById(R.id.galery_view)
    }

    @Test
    fun templatesOpenTheEditorWithTheirValueAndProTemplatesThePaywall() {
        Firebase.auth.signOut()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*MainActivity.REQUIRED_PERMISSIONS)
        val a = launchHome()
        a.findViewById<View>(R.id.templates).performClick()
        assertTrue(waitFor { a.findViewById<LinearLayout>(R.id.nested1)?.childCount == PhotoTemplate.values().size })
        val row = a.findViewById<LinearLayout>(R.id.nested1)
        // Children sit in enum order, so an ordinal picks a template; for a signed-out user
        // PORTRAIT leads to the paywall.
        row.getChildAt(PhotoTemplate.PORTRAIT.ordinal).performClick()
        assertEquals("app.garviria.PayWallActivity", shadowOf(a).nextStartedActivity.component!!.className)
        row.getChildAt(PhotoTemplate.SQUARE.ordinal).performClick()
        assertTrue(waitFor { shadowOf(a).peekNextStartedActivity() != null })
        val editor = shadowOf(a).nextStartedActivity
        assertEquals("app.garviria.EditorActivity", editor.component!!.className)
        // SQUARE opens the editor at 1080×1080 on white. It leaves its bitmap in the
        // bitmap_template file, which the editor built below loads into its image.
        assertEquals(1080, editor.getIntExtra("TEMPLATE_WIDTH", 0))
        assertEquals(1080, editor.getIntExtra("TEMPLATE_HEIGHT", 0))
        assertEquals("#FFFFFF", editor.getStringExtra("COLOR"))
        assertTrue(a.getFileStreamPath("bitmap_template").length() > 0)
        assertNotNull(Robolectric.buildActivity(EditorActivity::class.java, editor).setup().get().viewBinding.image.drawable)
    }

    @Test
    fun aTemplateLaunchThatFailsInTheAppScopeIsReportedWithTheUsersIdAndTheAppGoesOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*MainActivity.REQUIRED_PERMISSIONS)
        val uid = signUp()
        // The user is made pro before launch, and the wait confirms the flag has picked that up.
        Purchases.grantEntitlementForTest(uid, "pro_yearly", "yearly_sub")
        val a = launchHome()
        assertTrue(waitFor { FeatureFlags.isPro() })
        a.findViewById<View>(R.id.templates).performClick()
        assertTrue(waitFor { a.findViewById<LinearLayout>(R.id.nested1)?.childCount == PhotoTemplate.values().size })
        val square = a.findViewById<LinearLayout>(R.id.nested1).getChildAt(PhotoTemplate.SQUARE.ordinal)
        // A directory at the file's path makes writing the template bitmap fail with
        // FileNotFoundException.
        val file = a.getFileStreamPath("bitmap_template").apply { delete(); mkdirs() }
        square.performClick()
        // The failure must be logged under the Crashlytics tag with the user's id in brackets, and
        // no editor may start.
        assertTrue(waitFor { ShadowLog.getLogsForTag("Crashlytics").any { it.msg == "[$uid] non-fatal" && it.throwable is java.io.FileNotFoundException } })
        assertNull(shadowOf(a).peekNextStartedActivity())
        // Once the directory is gone, the same tile opens the editor, so the failure left the
        // screen usable.
        file.delete()
        square.performClick()
        assertTrue(waitFor { shadowOf(a).peekNextStartedActivity()?.component?.className == "app.garviria.EditorActivity" })
    }

    @Test
    fun theGalleryShowsTheUsersClipsNewestFirstAndAClipOpensTheTemplateSelector() {
        val ids = clips(signUp(), 3)
        val (a, list) = gallery()
        assertTrue(waitFor { list.adapter?.itemCount == 3 })
        val first = list.findViewHolderForAdapterPosition(0) as MainActivity.ClipAdapter.ClipViewHolder
        // The first item's progress bar must be gone before its card is clicked.
        assertTrue(waitFor { first.progressBar.visibility == View.GONE })
        first.cardView.performClick()
        val selector = shadowOf(a).nextStartedActivity
        assertEquals("app.garviria.TemplateSelectorActivity", selector.component!!.className)
        // Position 0 holds the newest clip, the one with addedAt 3000 ms, so its id is ids.last().
        assertEquals(ids.last(), selector.getStringExtra("CLIP_ID"))
    }

    @Test
    fun clipsComeTenAPageWithoutRepeatsUntilAShortLastPage() = runBlocking {
        // Reversed, so the expected list runs newest first, the order the pager returns.
        val ids = clips(signUp(), 12).reversed()
        val source = ClipPagingSource()
        // Refresh asks for 30 items yet gets 10, so the page size does not follow loadSize; each
        // item's name is its clip id.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 30, false)) as PagingSource.LoadResult.Page
        assertEquals(ids.take(10), first.data.map { it.name })
        assertNotNull(first.nextKey)
        val second = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(ids.drop(10), second.data.map { it.name })
        // 12 clips split into 10 + 2, and the short second page ends paging with a null nextKey.
        assertNull(second.nextKey)
    }

    @Test
    fun aUserWithoutClipsSeesTheEmptyStateAndAnAnonymousUserTheSignInPrompt() {
        signUp()
        val (a, _) = gallery()
        assertTrue(waitFor { a.findViewById<View>(R.id.empty_clips).visibility == View.VISIBLE })
        Firebase.auth.signOut()
        Firebase.auth.signInAnonymously().done()
        val (b, list) = gallery()
        // An anonymous user gets no list, only the create-account layout.
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.create_account_layout).visibility)
        b.findViewById<View>(R.id.sign_in_btn).performClick()
        // Idling lets the fragment transaction commit before the bottom sheet is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(b.supportFragmentManager.findFragmentByTag("ModalBottomSheet"))
    }
}
