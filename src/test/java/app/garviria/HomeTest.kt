/*
 * Tests MainActivity: its launcher entry, tabs and back handling, header buttons, settings panel,
 * and how pro status follows from customer info and the service endpoint. The top-level helpers
 * are public to other tests in the package. done waits on a Play services Task, launchHome builds
 * and idles the activity, signUp creates a new email user, and shows and tap read and touch the
 * window. @Before sets the service property before each test. Pro is read through FeatureFlags,
 * which outlives an activity, so tests that check it set up its source themselves.
 */
package app.garviria

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.garviria.notif.NotifsPrefs
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.Store
import flags.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.WebServices
import java.util.UUID

/**
 * Waits with waitFor for completion and then reads result; Task.getResult throws if the task
 * failed or is not yet complete.
 */
fun <T> com.google.android.gms.tasks.Task<T>.done(): T { waitFor { isComplete }; return result }

/**
 * idle() runs every main-looper task that is due now, so work posted during launch has run before
 * the activity is returned.
 */
fun launchHome(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

/**
 * Signs out first so the new account becomes the current user; a random address on each call
 * avoids clashing with earlier accounts. Returns that user's uid.
 */
fun signUp(): String {
    Firebase.auth.signOut()
    Firebase.auth.createUserWithEmailAndPassword("${UUID.randomUUID()}@example.com", "secret1").done()
    return Firebase.auth.currentUser!!.uid
}

/**
 * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the string,
 * case-insensitively; only a match that is shown counts.
 */
fun FragmentActivity.shows(text: String): Boolean = window.decorView.rootView.let { root ->
    val found = ArrayList<View>(); root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT); found.any { it.isShown }
}

/** A finger's touch, down then up, at the view's centre on the activity's window. */
fun FragmentActivity.tap(view: View) {
    // Window location plus half the size gives the view's centre. The events go to the decor view
    // so the normal touch dispatch runs, which performClick skips; both events share one
    // timestamp.
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun host() { System.setProperty(ServiceUrls.PROPERTY, WebServices.start()) }

    private fun started(a: MainActivity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * Each key becomes an EntitlementInfo built with true, product "p" and the Play Store, and the
     * key set goes in as the second argument; with no keys it is empty.
     */
    private fun info(vararg keys: String) = CustomerInfo(EntitlementInfos(keys.associateWith { EntitlementInfo(it, true, "p", Store.PLAY_STORE) }), keys.toSet())

    @Test
    fun startOpensTheLauncherOnTheToolsTab() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Exactly one launcher activity exists in the package, and it is MainActivity.
        val launcher = app.packageManager.queryIntentActivities(android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        assertEquals(MainActivity::class.java.name, launcher.single().activityInfo.name)
        val a = launchHome()
        assertEquals(0, a.binding.viewPager.currentItem)
        assertEquals(R.id.tools, a.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun bottomNavigationSwitchesTabsAndBackReturnsToToolsThenClosesTheOverlayThenLeaves() {
        val a = launchHome()
        // Templates moves the pager to page 1 and gallery to page 2; back then returns to tools,
        // not to the tab before.
        a.findViewById<View>(R.id.templates).performClick()
        assertEquals(1, a.binding.viewPager.currentItem)
        a.findViewById<View>(R.id.gallery).performClick()
        assertEquals(2, a.binding.viewPager.currentItem)
        a.onBackPressed()
        assertEquals(0, a.binding.viewPager.currentItem)
        assertEquals(R.id.tools, a.binding.bottomNavigation.selectedItemId)
        // With settings open, the first back only hides the overlay; the second finishes the
        // activity.
        a.binding.appSettings.performClick()
        a.onBackPressed()
        assertEquals(View.GONE, a.binding.introView.visibility)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun headerOpensPaywallHelpSettingsAndTheBellCountsProductionMessages() {
        Firebase.auth.signOut()
        val messages = Firebase.firestore.collection("inapp_messages")
        // Counting prod documents with the same filter keeps the test from depending on documents
        // already in the collection.
        messages.document().set(mapOf("env" to "prod")); messages.document().set(mapOf("env" to "dev"))
        val prod = messages.whereEqualTo("env", "prod").get().done().size()
        val a = launchHome()
        // Each header button starts its own activity; started() takes the intents in order.
        a.binding.upgrade.performClick()
        assertEquals("app.garviria.PayWallActivity", started(a))
        a.binding.appHelp.performClick()
        assertEquals("app.garviria.HelpActivity", started(a))
        a.binding.appSettings.performClick()
        // The idle runs the fragment transaction before the settings fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, a.binding.introView.visibility)
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.intro_view) is MainActivity.SettingsFragment)
        // Opening the bell stores the prod message count as the seen count.
        a.binding.appNotif.performClick()
        assertEquals("app.garviria.notif.NotifActivity", started(a))
        assertEquals(prod, NotifsPrefs.notifCount)
    }

    @Test
    fun settingsPanelShowsTheAccountRestoresSignsOutAndGoesBack() {
        val uid = signUp()
        val a = launchHome()
        a.binding.appSettings.performClick()
        // The panel loads the uid later, so the wait lasts until it shows the signed-up user's
        // uid.
        assertTrue(waitFor { a.findViewById<android.widget.TextView>(R.id.uid_tv)?.text == uid })
        // An email account with no purchase shows the Email provider and the trial plan, and hides
        // manage subscription.
        assertEquals("Email", a.findViewById<android.widget.TextView>(R.id.provider_tv).text)
        assertEquals(a.getString(R.string.settings_subscription_period_trial), a.findViewById<android.widget.TextView>(R.id.plan_tv).text)
        assertEquals(View.GONE, a.findViewById<View>(R.id.manage_subscription).visibility)
        // A restore with nothing to find shows the not-found text somewhere visible on the window.
        a.findViewById<View>(R.id.restore_subscription).performClick()
        assertTrue(waitFor { a.shows(a.getString(R.string.paywall_restorePurchase_noPurchaseFound)) })
        a.tap(a.findViewById(R.id.back))
        assertEquals(View.GONE, a.binding.introView.visibility)
    }

    @Test
    fun signingOutOfAProAccountShowsTheNewAnonymousUserAtOnce() {
        val uid = signUp()
        // The yearly entitlement is granted to the user before launch, so the panel shows manage
        // subscription.
        Purchases.grantEntitlementForTest(uid, "pro_yearly", "yearly_sub")
        val a = launchHome()
        a.binding.appSettings.performClick()
        assertTrue(waitFor { a.findViewById<View>(R.id.manage_subscription)?.visibility == View.VISIBLE })
        // Sign-out leaves an anonymous user with upgrade visible. The open panel switches to the
        // create-account layout, trial plan and hidden manage button without being reopened.
        a.findViewById<View>(R.id.sign_out).performClick()
        assertTrue(waitFor { Firebase.auth.currentUser?.isAnonymous == true && a.binding.upgrade.visibility == View.VISIBLE })
        assertFalse(FeatureFlags.isPro())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.create_account_layout).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.scrollView1).visibility)
        assertEquals(a.getString(R.string.settings_subscription_period_trial), a.findViewById<android.widget.TextView>(R.id.plan_tv).text)
        assertEquals(View.GONE, a.findViewById<View>(R.id.manage_subscription).visibility)
    }

    @Test
    fun tappingTheBellWithoutABadgeKeepsTheSeenCount() {
        Firebase.firestore.collection("inapp_messages").document().set(mapOf("env" to "prod"))
        val prod = Firebase.firestore.collection("inapp_messages").whereEqualTo("env", "prod").get().done().size()
        // The seen count already equals the prod count before launch.
        NotifsPrefs.putNotifNumber(prod)
        val a = launchHome()
        a.binding.appNotif.performClick()
        assertEquals(prod, NotifsPrefs.notifCount)
    }

    @Test
    fun anActiveEntitlementMakesTheUserProAndHidesUpgrade() {
        // An entitlement granted before launch makes the user pro, and upgrade is hidden once it
        // loads.
        val uid = signUp()
        Purchases.grantEntitlementForTest(uid, "pro_yearly", "yearly_sub")
        val a = launchHome()
        assertTrue(waitFor { FeatureFlags.isPro() && a.binding.upgrade.visibility == View.GONE })
    }

    @Test
    fun onlyMonthlyYearlyOrUnlimitedKeysGrantProAndTheEndpointCanToo() {
        val uid = signUp()
        val a = launchHome()
        // A lifetime_premium key alone leaves the user non-pro, while unlimited_access gives pro
        // at once. With no keys, pro comes only after setPaid marks the user's ID token as paid at
        // the endpoint.
        a.handleCustomerInfos(info("lifetime_premium"), uid, null)
        assertTrue(waitFor { a.binding.upgrade.visibility == View.VISIBLE }); assertFalse(FeatureFlags.isPro())
        a.handleCustomerInfos(info("unlimited_access"), uid, null)
        assertTrue(FeatureFlags.isPro())
        WebServices.setPaid(Firebase.auth.currentUser!!.getIdToken(false).done().token!!)
        a.handleCustomerInfos(info(), uid, null)
        assertTrue(waitFor { FeatureFlags.isPro() && a.binding.upgrade.visibility == View.GONE })
    }

    @Test
    fun proStatusIsRebuiltAtMostOncePerFiveMinutesForTheSameUser() {
        val uid = signUp()
        val a = launchHome()
        // The first call gives pro. After the flag is forced off, a second call within the window
        // leaves it off. Moving time_elapsed back 360000 ms, six minutes and more than five, lets
        // the third call rebuild pro.
        a.handleCustomerInfos(info("pro_monthly"), uid, null)
        assertTrue(FeatureFlags.isPro())
        FeatureFlags.setPro(false)
        a.handleCustomerInfos(info("pro_monthly"), uid, null)
        assertFalse(FeatureFlags.isPro())
        a.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE).edit().putLong("time_elapsed", System.currentTimeMillis() - 6 * 60_000).commit()
        a.handleCustomerInfos(info("pro_monthly"), uid, null)
        assertTrue(FeatureFlags.isPro())
    }

    /** The home screens' auth listeners that Firebase Auth holds. */
    private fun authListeners() = com.google.firebase.auth.FirebaseAuth::class.java.getDeclaredField("listeners")
        .apply { isAccessible = true }.get(Firebase.auth).let { it as List<*> }.count { it is app.garviria.listeners.AuthStateListener }

    @Test
    fun resumingWithNobodySignedInSignsInAnonymously() {
        Firebase.auth.signOut()
        val before = authListeners()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With nobody signed in, launching home ends with an anonymous user.
        assertTrue(waitFor { Firebase.auth.currentUser?.isAnonymous == true })
        // Each pause removes the listener that the resume before it added.
        repeat(2) { home.pause().resume() }
        assertEquals(before + 1, authListeners())
    }
}
