/*
 * Tests PayWallActivity: offer prices, video, plan cards, links, purchase and restore results, and
 * the sign-in sheet that links email, Google or other credentials to the anonymous user. @Before
 * signs out, clears pro and builds a fresh activity for every test, so each starts signed out with
 * the yearly card checked. Purchases.grantEntitlementForTest decides what purchase and restore
 * find for the current app user. Sheet tests reach the sheet through resetAndShowLogin and find it
 * by its ModalBottomSheet tag.
 */
package app.garviria

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.material.card.MaterialCardView
import app.intro.googleSignInResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import flags.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PayWallActivityTest {
    private lateinit var activity: PayWallActivity

    /**
     * Runs the main-looper tasks that are due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The view type is taken from the call site; a wrong type fails where the result is used.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    // Clicks the link span of a terms / privacy / restore text.
    private fun clickLink(id: Int) {
        // Calls onClick on the first ClickableSpan; the text must be Spanned and hold at least one
        // span, or the cast or index fails.
        val text = view<TextView>(id)
        (text.text as android.text.Spanned).getSpans(0, text.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(text)
    }

    @Before
    fun open() {
        FirebaseAuth.getInstance().signOut()
        FeatureFlags.setPro(false)
        activity = Robolectric.buildActivity(PayWallActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun showsOffersPlaysVideoPicksAPlanOpensLinksAndCloses() {
        // Monthly and yearly prices are shown, and the progress view is hidden once they load.
        assertEquals("$4.99", view<TextView>(R.id.monthly_price).text.toString())
        assertEquals("$39.99", view<TextView>(R.id.yearly_price).text.toString())
        assertEquals(View.GONE, view<View>(R.id.progress_view).visibility)
        val uri = shadowOf(view<VideoView>(R.id.video_view)).videoURIString
        // The video URI ends in a resource id, which is resolved to the raw resource's name.
        assertEquals("app.garviria:raw/paywall_video", activity.resources.getResourceName(uri.substringAfterLast('/').toInt()))

        // Yearly is checked at first; tapping the monthly card selects "monthly" and moves the
        // check.
        assertTrue(view<MaterialCardView>(R.id.yearly).isChecked)
        view<View>(R.id.mounthly).performClick()
        assertEquals("monthly", activity.selectedPlan)
        assertTrue(view<MaterialCardView>(R.id.mounthly).isChecked)
        assertFalse(view<MaterialCardView>(R.id.yearly).isChecked)

        // Terms starts a VIEW intent, and privacy starts one that carries data.
        clickLink(R.id.paywall_termOfUse_text)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        clickLink(R.id.paywall_privacyPolicy_text)
        assertNotNull(shadowOf(activity).nextStartedActivity.data)

        view<View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun purchaseRefusedByTheStoreShowsTheErrorAndGrantsNothing() {
        // No entitlement was granted, so the purchase fails: not pro, still open, spinner hidden,
        // toast starting with the generic error text.
        view<View>(R.id.continue_paywall).performClick()
        idle()
        assertFalse(FeatureFlags.isPro())
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, view<View>(R.id.spinner).visibility)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.api_error_genericCode)))
    }

    @Test
    fun purchaseOfTheChosenPlanMakesTheUserProAndClosesThePaywall() {
        // The entitlement is granted to the current app user before continuing, so the purchase
        // makes the user pro and closes the paywall.
        Purchases.grantEntitlementForTest(Purchases.sharedInstance.appUserID, "pro_yearly", "pro_yearly")
        view<View>(R.id.continue_paywall).performClick()
        idle()
        assertTrue(FeatureFlags.isPro())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoreFindsAGrantedSubscriptionOrSaysThereIsNone() {
        // The first restore finds nothing; after pro_monthly is granted, the second restore sets
        // pro and shows the success view and toast.
        clickLink(R.id.paywall_restore_text)
        idle()
        assertFalse(FeatureFlags.isPro())
        assertEquals(activity.getString(R.string.paywall_restorePurchase_noPurchaseFound), ShadowToast.getTextOfLatestToast())

        Purchases.grantEntitlementForTest(Purchases.sharedInstance.appUserID, "pro_monthly", "pro_monthly")
        clickLink(R.id.paywall_restore_text)
        idle()
        assertTrue(FeatureFlags.isPro())
        assertEquals(View.VISIBLE, view<View>(R.id.success_view).visibility)
        assertEquals(activity.getString(R.string.paywall_restorePurchase_success), ShadowToast.getTextOfLatestToast())
    }

    /** The paywall's sign-in sheet, as it shows it again after a failed or cancelled sign-in. */
    private fun sheet(): View {
        // The idle lets the sheet's fragment transaction run before it is looked up; a missing
        // sheet fails the !!.
        activity.resetAndShowLogin()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("ModalBottomSheet")!!.requireView()
    }

    @Test
    fun emailFromTheSheetIsLinkedToTheAnonymousUserAndClosesThePaywall() {
        val auth = FirebaseAuth.getInstance()
        // The uid is kept so linking can be shown to keep the same user.
        auth.signInAnonymously()
        val uid = auth.uid
        val email = "paywall-${UUID.randomUUID()}@example.com"
        val sheet = sheet()
        // The email option shows the confirm password field.
        sheet.findViewById<View>(R.id.sign_in_email).performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.confirm_pass).visibility)
        sheet.findViewById<EditText>(R.id.input_mail).setText(email)
        // A password the account refuses: the sheet is told why, and the paywall stays.
        sheet.findViewById<EditText>(R.id.input_password).setText("abc")
        sheet.findViewById<EditText>(R.id.input_confirm_password).setText("abc")
        sheet.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(waitFor { ShadowToast.showedToast("The given password is invalid. [ Password should be at least 6 characters ]") })
        assertFalse(activity.isFinishing)
        // Matching 8-character passwords link the email to the same uid with a password provider,
        // and the paywall closes.
        sheet.findViewById<EditText>(R.id.input_password).setText("secret12")
        sheet.findViewById<EditText>(R.id.input_confirm_password).setText("secret12")
        sheet.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(uid, auth.uid)
        assertEquals(email, auth.currentUser!!.email)
        assertTrue(auth.currentUser!!.providerData.any { it.providerId == "password" })
    }

    @Test
    fun googleFromTheSheetAsksForAnIdTokenAndLinksTheAccount() {
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        val uid = auth.uid
        // The Google option starts an activity for result; its config extra must carry
        // default_web_client_id as the server client id.
        sheet().findViewById<View>(R.id.sign_in_google).performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val started = shadowOf(activity).nextStartedActivityForResult
        val options = started.intent.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!.zba()
        assertEquals(activity.getString(R.string.default_web_client_id), options.serverClientId)
        // The result from googleSignInResult links a google.com provider to the same uid.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, googleSignInResult())
        assertTrue(waitFor { auth.currentUser?.providerData?.any { it.providerId == "google.com" } == true })
        assertEquals(uid, auth.uid)
    }

    @Test
    fun signInErrorsShowTheSignInSheetAgain() {
        // A Google result that carries no account.
        activity.onActivityResult(3, 0, Intent())
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ModalBottomSheet"))

        // A credential that belongs to another account cannot be linked.
        val auth = FirebaseAuth.getInstance()
        val token = UUID.randomUUID().toString()
        // A random token signs in a separate user before an anonymous user returns, so the
        // credential already belongs to another account.
        auth.signInWithCredential(FacebookAuthProvider.getCredential(token))
        auth.signOut()
        auth.signInAnonymously()
        // The sheet is removed first, so finding it afterwards proves it was shown again.
        activity.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        // The failed link leaves the user anonymous, the paywall open and the sheet shown.
        activity.signInWithCredential(FacebookAuthProvider.getCredential(token))
        idle()
        assertTrue(auth.currentUser!!.isAnonymous)
        assertFalse(activity.isFinishing)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ModalBottomSheet"))
    }
}
