/*
 * Runs the app's main screen. It holds a three-page ViewPager2 driven by the bottom navigation,
 * registers the photo and camera launchers, and handles Google sign-in results, camera permissions
 * and a notification badge. onResume signs in anonymously when needed, then asks Purchases for
 * customer info. handleCustomerInfos uses the USER_PREFERENCES keys UID, entitlements and
 * time_elapsed to either reuse the cached FeatureFlags pro state or recompute it from entitlements
 * and a remote status call. updateSubscriptionUi then passes the result to each PurchaseCallback2
 * fragment in the activity's manager and restyles the upgrade button, while the nested fragments
 * show settings, template previews and a paged clip gallery loaded with Coil.
 */
package app.garviria

import analytics.Analytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import api.Status
import app.garviria.databinding.ActivityMainBinding
import app.garviria.databinding.FragmentSignInBinding
import app.garviria.databinding.FragmentTemplatesBinding
import app.garviria.listeners.AuthAction
import app.garviria.listeners.AuthFailureListener
import app.garviria.listeners.AuthStateListener
import app.garviria.listeners.AuthSuccessListener
import app.garviria.listeners.ImageClickListener
import app.garviria.listeners.IntroScreenSetupCoroutine
import app.garviria.listeners.LoginSignInCoroutine
import app.garviria.listeners.MainActivityResultListener
import app.garviria.listeners.ActionClickListener2
import app.garviria.listeners.MainClickListener
import app.garviria.listeners.PurchaseCallback2
import app.garviria.listeners.MainActivityClickListener
import app.garviria.listeners.MainSheetClickListener
import app.garviria.listeners.UrlErrorCallback
import app.garviria.listeners.UrlLoadCallback
import app.garviria.listeners.UrlResolvedCallback
import app.garviria.listeners.VoidCallback
import app.garviria.notif.NotifsPrefs
import app.intro.SignInSheet.SignInListener
import bralario.data.ClipItem
import coil.dispose
import coil.load
import coil.result
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.Store
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.logInWith
import errors.ErrorReporter
import flags.FeatureFlags
import gallery.ClipsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import network.TokenHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import render.TemplateRenderer
import templates.FilterTemplate
import templates.PhotoTemplate
import templates.ShapeTemplate
import templates.TextTemplate
import timber.log.Timber
import app.tools.ToolsFragment
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MainActivity : AppCompatActivity(), SignInListener {
    /**
     * Reading it before onCreate assigns it throws UninitializedPropertyAccessException, so no
     * view access may happen before setContentView.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Assigned in onCreate and again in onStart; onActivityResult, onResume, onPause and
     * updateSubscriptionUi all read it, so none of them may run before onCreate.
     */
    lateinit var auth: FirebaseAuth


    @JvmField
    var pendingImageUri: Uri? = null


    /**
     * Created lazily on first use; onActivityResult forwards every result to it, whatever the
     * request code, so callbacks registered on this manager see all results.
     */
    val activityResultHandler: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * onActivityResult compares against this value to recognise the Google sign-in result, so
     * whoever starts that intent must use the same code.
     */
    val signInRequestCode = 3


    /**
     * Registered as a field initializer because the Activity Result API rejects registration once
     * the activity is STARTED. Each launcher passes a different index to
     * MainActivityResultListener (0 to 3 here, 4 for the bottom navigation).
     */
    @JvmField
    val templateSelectorPhotoLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent(), MainActivityResultListener(this, 0) as ActivityResultCallback<Uri?>)


    @JvmField
    val removeBgPhotoLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent(), MainActivityResultListener(this, 1) as ActivityResultCallback<Uri?>)


    @JvmField
    val cleanupPhotoLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent(), MainActivityResultListener(this, 2) as ActivityResultCallback<Uri?>)


    /**
     * TakePicture writes into a Uri the caller supplies and reports only a Boolean, hence a
     * different callback type from the three GetContent launchers.
     */
    @JvmField
    val cleanupCameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(ActivityResultContracts.TakePicture(), MainActivityResultListener(this, 3) as ActivityResultCallback<Boolean>)




    companion object {
        // hasCameraPermissions checks this set as a whole. Camera is always included, and the
        // storage write permission only on API 28 and below, so an API 29 device checks one entry
        // and an API 28 device two.
        @JvmField val REQUIRED_PERMISSIONS = ArrayList<String>().apply {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT <= 28) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }



    /**
     * Runs LoginSignInCoroutine on Dispatchers.IO inside lifecycleScope, so the work is cancelled
     * with the activity; the returned Job lets the caller cancel or join it, and loginCallback is
     * passed straight through.
     */
    override fun requestSignIn(state: AuthAction, loginCallback: (SignInListener.AuthResult) -> Unit): Job {
        return lifecycleScope.launch(Dispatchers.IO, block = LoginSignInCoroutine(state, this@MainActivity, loginCallback, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }


    /**
     * True only when every entry of REQUIRED_PERMISSIONS is granted; a single missing grant makes
     * it false.
     */
    fun hasCameraPermissions(): Boolean = REQUIRED_PERMISSIONS.all { ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == signInRequestCode) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when no Google account could be obtained, which
                // routes to the catch branch and shows the error message in a Snackbar.
                val account: GoogleSignInAccount = task.getResult(ApiException::class.java)
                // The Google ID token becomes a Firebase credential; success and failure go to the
                // auth listeners created with index 0.
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                val signInTask = auth.signInWithCredential(credential)
                signInTask.addOnSuccessListener(AuthSuccessListener(this, 0))
                signInTask.addOnFailureListener(AuthFailureListener(this, 0))
            } catch (e: ApiException) {
                Analytics.getInstance().logEvent("auth_signin_failed")
                Snackbar.make(binding.root, getString(R.string.snackbar_google_failed) + " : " + e.message, Snackbar.LENGTH_LONG).show()
            }
        }
        activityResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back from templates or gallery returns to the tools page instead of leaving; on tools an
        // open intro view is closed first; only then does default back handling run.
        if (binding.bottomNavigation.selectedItemId != R.id.tools) {
            // Page 0 is ToolsFragment; passing false jumps without animation, and onPageSelected
            // then checks the tools menu item.
            binding.viewPager.setCurrentItem(0, false)
        } else if (binding.introView.visibility == View.VISIBLE) {
            binding.introView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    @OptIn(ExperimentalBadgeUtils::class)
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        auth = Firebase.auth
        // With no signed-in user Crashlytics gets the literal "nullID", so reports always carry
        // some user id.
        val userID = Firebase.auth.currentUser?.uid ?: "nullID"
        FirebaseCrashlytics.getInstance().setUserId(userID)
        App.getInstance().applicationContext.getSharedPreferences("USER_PREFERENCES", MODE_PRIVATE)
        val isProLocal = FeatureFlags.isUnlimited()
        // Crash collection is switched on only while FeatureFlags.isUnlimited() is true and off
        // otherwise.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isProLocal)
        Analytics.getInstance().logScreen(1)
        // launchWhenCreated starts the intro setup once the lifecycle reaches CREATED and suspends
        // it while below that state.
        lifecycleScope.launchWhenCreated { IntroScreenSetupCoroutine(this@MainActivity).run() }

        // One badge instance is shared by the click listener and the coroutine below, so the
        // listener sees the number the coroutine writes.
        val badge = BadgeDrawable.create(this)
        binding.appNotif.setOnClickListener(ActionClickListener2(0, badge, this))

        lifecycleScope.launchWhenCreated {
            try {
                val db = Firebase.firestore
                // Counts documents in inapp_messages whose env field equals "prod"; await suspends
                // without blocking the main thread and throws on failure, which lands in the
                // catch.
                val snapshot = db.collection("inapp_messages").whereEqualTo("env", "prod").get().await()
                val notificationCount = snapshot.documents.size
                // The badge holds the count even when it is not shown, so a tap stores it as seen.
                badge.number = notificationCount

                // The badge is attached only when there are more messages than the stored count.
                // For example, 5 documents against a stored 3 shows a badge of 5, while 3 against
                // 3 shows none.
                if (notificationCount > NotifsPrefs.notifCount) {
                    // The badge can only be attached once the anchor view has been laid out
                    binding.appNotif.doOnLayout {
                        badge.number = notificationCount
                        BadgeUtils.attachBadgeDrawable(badge, binding.appNotif)
                    }
                }
            } catch (exception: Exception) {
                // On any failure the exception is recorded with the current uid and collection
                // setting, and the notification button is hidden.
                val userId = Firebase.auth.currentUser?.uid
                FirebaseCrashlytics.getInstance().setUserId(userId.toString())
                val prefs = App.getInstance().applicationContext.getSharedPreferences("USER_PREFERENCES", MODE_PRIVATE)
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(FeatureFlags.isUnlimited())
                FirebaseCrashlytics.getInstance().recordException(exception)
                binding.appNotif.visibility = View.GONE
            }
        }

        binding.upgrade.setOnClickListener(MainClickListener(this, 0))
        // Tab selection goes to MainActivityResultListener with index 4; besides onBackPressed,
        // this is where page changes come from.
        binding.bottomNavigation.setOnItemSelectedListener(MainActivityResultListener(this, 4))

        binding.viewPager.adapter = MainPagerAdapter(this.supportFragmentManager, lifecycle)
        // Swiping is disabled, so the pager moves only when code calls setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the menu in step with the page: position 1 checks templates, 2 checks
                // gallery, and 0 or any other value checks tools.
                binding.bottomNavigation.menu.findItem(if (position == 1) R.id.templates else if (position == 2) R.id.gallery else R.id.tools).isChecked = true
            }
        })

        binding.appHelp.setOnClickListener(MainClickListener(this, 1))
        binding.appSettings.setOnClickListener(MainClickListener(this, 2))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent)
        intent?.action
        intent?.data
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 10 are handled here; any other code passes through
        // untouched.
        if (requestCode == 10) {
            // Rechecks the whole permission set instead of reading grantResults, so on API 28
            // granting camera but refusing storage counts as denied.
            if (hasCameraPermissions()) {
                Analytics.getInstance().logEvent("mobile_camera_permissions_granted")
                // Every fragment in the activity's manager that implements VoidCallback is told
                // the permissions are now present.
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is VoidCallback) {

                        fragment.onDone()

                    }
                }
            } else {
                Analytics.getInstance().logEvent("mobile_camera_permissions_denied")
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        val user = Firebase.auth.currentUser
        val spref = App.getInstance().applicationContext.getSharedPreferences("USER_PREFERENCES", MODE_PRIVATE)
        // Without a stored time the default 0 counts as long ago, so anonymous sign-in happens
        // whenever no user is signed in and the saved time is more than 5,000 ms old.
        val time_difference = spref.getLong("time_elapsed", 0L)
        val currentTime = System.currentTimeMillis()
        val timeout = 5000L


        // signInAnonymously is started without waiting for it; the listener registered below
        // receives later auth changes.
        if (currentTime - time_difference > timeout && user == null) {
            Firebase.auth.signInAnonymously()
        }

        // Customer info is requested only with a uid, anonymous users included, and a configured
        // Purchases instance; any exception thrown while asking is swallowed, leaving the current
        // UI unchanged.
        val uid = auth.uid
        if (uid != null && Purchases.isConfigured) {
            try {
                Purchases.sharedInstance.getCustomerInfoWith { customerInfos -> handleCustomerInfos(customerInfos, uid, null) }
            } catch (e: Exception) {
            }
        }

        // A fresh listener is added on every resume and kept in the field so onPause removes that
        // same instance; without that removal, listeners would pile up over repeated pause and
        // resume.
        val authStateListener = AuthStateListener(this)
        auth.addAuthStateListener(authStateListener)
        this.authStateListener = authStateListener
    }

    // The listener added in onResume is removed when the screen pauses.
    private var authStateListener: AuthStateListener? = null

    override fun onPause() {
        super.onPause()
        authStateListener?.let { auth.removeAuthStateListener(it) }
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the default FirebaseAuth instance each time the activity starts.
        auth = Firebase.auth
    }




    /**
     * Reuses the cached pro state or recomputes it. The active entitlement set is compared as its
     * toString() text, together with the uid, against the values saved by the previous call.
     */
    fun handleCustomerInfos(customerInfo: CustomerInfo, uid: String, callback: (() -> Unit)?) {
        val entitlements = customerInfo.entitlements.active.toString()
        val prefs = App.getInstance().applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
        val oldUID = prefs.getString("UID", "")
        val oldEntitlements = prefs.getString("entitlements", "")

        // Five minutes in milliseconds: 1000 × 60 × 5 = 300,000.
        val TIME_OUT = 1000 * 60 * 5
        // With no saved time, the default 0 makes the window count as expired.
        val time_difference = prefs.getLong("time_elapsed", 0L)
        val currentTime = System.currentTimeMillis()
        val differenceBtwn = currentTime - time_difference
        // Example: saved 1,000,000 and now 1,180,000 gives 180,000 ms, so not expired; now
        // 1,400,000 gives 400,000 ms, so expired.
        val isTimeExpired = differenceBtwn > TIME_OUT
        Timber.d("CALLED " + uid + " " + oldUID + "\nentitlements old : " + oldEntitlements + " \nentitlements new : " + entitlements + " \nsame uid : " + (uid == oldUID) + " \nsame entitlements : " + (entitlements == oldEntitlements) + " \nSAVED " + time_difference + "\nCUREENT " + differenceBtwn / 1000 + "\nTIME EXPRED " + isTimeExpired)
        // uid and entitlements are always overwritten, but time_elapsed only once the window has
        // expired, so the five minutes count from the last full refresh, not from each call.
        val FUNC_SHAREDPREF = prefs.edit()
        FUNC_SHAREDPREF.putString("UID", uid)
        FUNC_SHAREDPREF.putString("entitlements", entitlements)

        if (isTimeExpired) {
            FUNC_SHAREDPREF.putLong("time_elapsed", currentTime)
        }




        // commit writes synchronously, so the new values are stored before either branch runs;
        // onResume reads the same time_elapsed for its 5,000 ms anonymous sign-in check.
        FUNC_SHAREDPREF.commit()

        // Same uid, same entitlements and within five minutes keeps the current FeatureFlags value
        // and only refreshes the UI.
        if(uid == oldUID && entitlements == oldEntitlements && !isTimeExpired) {
            updateSubscriptionUi(callback, customerInfo)
        }else{

            // Pro is reset first, then set again if any active entitlement key contains "monthly",
            // "yearly" or "unlimited"; a key such as "pro_yearly" sets it, "lifetime" does not.
            FeatureFlags.setPro(false)
            Timber.i("CALLED handleCustomerInfos")
            for (e in customerInfo.entitlements.active) {
                if (e.key.contains("monthly") || e.key.contains("yearly") || e.key.contains("unlimited")) {
                    FeatureFlags.setPro(true)
                }
            }
            val firestore = Firebase.firestore
            // Runs on the lifecycle scope's main dispatcher; OkHttp executes the enqueued call on
            // its own threads, so waiting for it does not block the main thread.
            lifecycleScope.launch {
                // A new client is built for every check, with 5-second connect, read and write
                // timeouts.
                val okHttpClient = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build()
                val okHttpPostRequest = Request.Builder().url(ServiceUrls.of("https://api.clipdrop.co/users/v1/user-best-subscription")).get()
                // The pair's first string is sent as the App Check header and the second as a
                // bearer token; an empty string leaves that header out.
                val backgroundJobs = TokenHelper.getTokens(this@MainActivity)
                if (backgroundJobs.first.isNotEmpty()) {
                    okHttpPostRequest.addHeader("X-Firebase-AppCheck", backgroundJobs.first)
                }
                if (backgroundJobs.second.isNotEmpty()) {
                    okHttpPostRequest.addHeader("Authorization", "Bearer ${backgroundJobs.second}")
                }
                try {
                    val call = okHttpClient.newCall(okHttpPostRequest.build())
                    // Suspends until the call completes; cancelling the coroutine cancels the call
                    val response: Response = suspendCancellableCoroutine { continuation ->
                        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                            override fun onResponse(call: Call, response: Response) {
                                continuation.resume(response)
                            }

                            override fun onFailure(call: Call, e: IOException) {
                                continuation.resumeWithException(e)
                            }
                        })
                        continuation.invokeOnCancellation { call.cancel() }
                    }



                    // A missing or malformed body makes parsing or the status read throw, which
                    // the catch reports; pro then keeps whatever the entitlement loop set.
                    val res = Gson().fromJson(response.body?.string(), Status::class.java)
                    // Any status other than "inactive" grants pro, so the remote answer can only
                    // add pro and never removes what entitlements gave.
                    if (res.status != "inactive") {
                        FeatureFlags.setPro(true)
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(this@MainActivity, e)
                }

                // Reached after success and after any caught exception, so the UI refresh follows
                // the network step either way.
                updateSubscriptionUi(callback, customerInfo)
            }
        }
    }

    /**
     * Logs Purchases in as uid, then handles the returned info with IntroVisibilityCheck as the
     * callback, so it runs after fragments are notified and before the upgrade button is restyled.
     */
    fun logInWithUid(uid: String) { Purchases.sharedInstance.logInWith(uid) { customerInfos, _ -> val call = IntroVisibilityCheck(this@MainActivity) as () -> Unit; handleCustomerInfos(customerInfos, uid, call) } }

    fun hideIntro() {
        Analytics.getInstance().logEvent("tutorial_completed")
        binding.introView.visibility = View.GONE
        // SHOW_INTRO is stored as false in INTRO_PREFERENCES, written asynchronously with apply.
        App.getInstance().applicationContext.getSharedPreferences("INTRO_PREFERENCES", MODE_PRIVATE).edit().putBoolean("SHOW_INTRO", false).apply()
    }





    /**
     * Notifies every attached fragment implementing PurchaseCallback2, runs the optional callback,
     * then styles the upgrade button from FeatureFlags.isPro(). The button is hidden for pro
     * users.
     */
    fun updateSubscriptionUi(callback: (() -> Unit)?, customerInfo: CustomerInfo) {
        // Only fragments currently held by the activity's manager are notified; a pager page not
        // yet created receives nothing.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is PurchaseCallback2) {
                fragment.onCustomerInfoReceived(auth.currentUser, customerInfo)
            }
        }
        callback?.invoke()
        // All four properties follow FeatureFlags.isPro(): pro gets the unlimited label, no icon,
        // grey tint and a hidden button; otherwise the upgrade label, arrow icon, blue tint and a
        // visible button.
        binding.upgrade.text = getString(if (FeatureFlags.isPro()) R.string.settings_subscription_type_unlimited else R.string.home_upgrade_button)
        binding.upgrade.icon = if (FeatureFlags.isPro()) null else AppCompatResources.getDrawable(this, R.drawable.arrow_up)
        binding.upgrade.visibility = if (!FeatureFlags.isPro()) View.VISIBLE else View.GONE
        binding.upgrade.backgroundTintList = ContextCompat.getColorStateList(this, if (FeatureFlags.isPro()) R.color.grey else R.color.blue_base)
    }

    /**
     * Three pages: 0 tools, 1 templates, 2 the gallery sign-in fragment, with any other position
     * falling back to tools; FragmentStateAdapter creates each page on demand under the given
     * manager and lifecycle.
     */
    class MainPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) { override fun getItemCount(): Int = 3; override fun createFragment(position: Int): Fragment { return when (position) { 0 -> ToolsFragment(); 1 -> TemplatesFragment(); 2 -> SignInFragment(); else -> ToolsFragment() } } }

    /**
     * Implements PurchaseCallback2 so updateSubscriptionUi refreshes it whenever it sits in the
     * activity's fragment manager.
     */
    class SettingsFragment : Fragment(), PurchaseCallback2 {
        companion object { const val REQUEST_CODE_SETTINGS_FRAGMENT = 0 }
        lateinit var auth: FirebaseAuth

        /**
         * The activity may broadcast after this fragment's view is gone, so binding happens only
         * while it is added and still has a view.
         */
        override fun onCustomerInfoReceived(firebaseUser: FirebaseUser?, customerInfo: CustomerInfo) { if (isAdded) { val view = view; if (view != null) { bindAccountInfo(view, firebaseUser, customerInfo) } } }

        fun bindAccountInfo(view: View, user: FirebaseUser?, info: CustomerInfo) = with(view) {
            // Non-anonymous users see the account scroll view, anonymous users the create-account
            // layout; with no user both are hidden.
            findViewById<View>(R.id.scrollView1).visibility = if (user == null || user.isAnonymous) View.GONE else View.VISIBLE
            findViewById<View>(R.id.create_account_layout).visibility = if (user == null || !user.isAnonymous) View.GONE else View.VISIBLE

            user?.let {
                val email = it.email
                val providers = user.providerData.map { it.providerId }
                var brand = ""

                // The last provider decides the label; unknown providers clear it
                for (p in providers) {
                    // Example: providers ["firebase", "google.com"] end on "Google";
                    // ["google.com", "phone"] end on an unknown id, leaving "", which the next
                    // step turns into "Firebase".
                    brand = when (p) {
                        "password" -> "Email"
                        "google.com" -> "Google"
                        "facebook.com" -> "Facebook"
                        else -> ""
                    }
                }
                brand = if (brand.isEmpty()) "Firebase" else brand

                // The email row is hidden when the email is null or blank.
                findViewById<View>(R.id.email_layout).visibility = if (email.isNullOrBlank()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.email_tv).text = email
                findViewById<TextView>(R.id.provider_tv).text = brand
                findViewById<TextView>(R.id.uid_tv).text = it.uid
            }

            App.getInstance().applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
            // The plan label comes from FeatureFlags.isUnlimited(), whereas the rows below follow
            // the IS_PRO preference, which defaults to false when absent.
            findViewById<TextView>(R.id.plan_tv).setText(if (FeatureFlags.isUnlimited()) R.string.settings_subscription_type_unlimited else R.string.settings_subscription_period_trial)
            
            val prefs = App.getInstance().applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
            val isPro = prefs.getBoolean("IS_PRO", false)
            
            // Non-pro shows only the restore button. Pro keeps billing period and expiry hidden
            // and shows manage only when at least one active entitlement came from the Play Store.
            if (!isPro) {
                findViewById<View>(R.id.billing_period).visibility = View.GONE
                findViewById<View>(R.id.expire_date).visibility = View.GONE
                findViewById<View>(R.id.manage_subscription).visibility = View.GONE
                findViewById<View>(R.id.restore_subscription).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.billing_period).visibility = View.GONE
                findViewById<View>(R.id.expire_date).visibility = View.GONE
                findViewById<View>(R.id.manage_subscription).visibility = if (info.entitlements.active.isNotEmpty() && info.entitlements.active.any({ it.value.store == Store.PLAY_STORE })) View.VISIBLE else View.GONE
                findViewById<View>(R.id.restore_subscription).visibility = View.GONE
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return inflater.inflate(R.layout.fragment_settings, container, false)
        }

        /**
         * Binds once from a direct customer-info fetch, so the screen fills without waiting for
         * the activity's broadcast; the buttons use MainActivityClickListener indexes 0 to 4, and
         * restore uses ActionClickListener2 with index 1 and this view.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            Analytics.getInstance().logScreen(4)
            auth = Firebase.auth
            Purchases.sharedInstance.getCustomerInfoWith { bindAccountInfo(view, auth.currentUser, it) }
            view.findViewById<Button>(R.id.sign_out).setOnClickListener(MainActivityClickListener(this, 0))
            view.findViewById<TextView>(R.id.sign_in_title).text = getString(R.string.settings_title_unsigned)
            view.findViewById<Button>(R.id.sign_in_btn).setOnClickListener(MainActivityClickListener(this, 1))
            view.findViewById<Button>(R.id.create_account_button).setOnClickListener(MainActivityClickListener(this, 2))
            view.findViewById<Button>(R.id.manage_subscription).setOnClickListener(MainActivityClickListener(this, 3))
            view.findViewById<Button>(R.id.restore_subscription).setOnClickListener(ActionClickListener2(1, this, view))
            view.findViewById<View>(R.id.back).setOnClickListener(MainActivityClickListener(this, 4))
        }

    }

    /**
     * Renders four preview rows, one per template enum, each entry mapped to (title, value, isPro)
     * and all drawn over the same bitmap from R.drawable.watch; if that drawable is missing
     * nothing is rendered.
     */
    class TemplatesFragment : Fragment() {
        lateinit var viewBinding: FragmentTemplatesBinding

        /**
         * viewBinding is set here and read in onViewCreated, which the framework calls afterwards.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            viewBinding = FragmentTemplatesBinding.inflate(inflater, container, false)
            return viewBinding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.watch, null)
            val image: Bitmap? = drawable?.toBitmap()
            if (image != null) {
                TemplateRenderer.render(viewBinding.nested1, PhotoTemplate.values().map { Triple(it.title, it.value, it.isPro) }, image)
                TemplateRenderer.render(viewBinding.nested2, TextTemplate.values().map { Triple(it.title, it.value, it.isPro) }, image)
                TemplateRenderer.render(viewBinding.nested3, ShapeTemplate.values().map { Triple(it.title, it.value, it.isPro) }, image)
                TemplateRenderer.render(viewBinding.nested4, FilterTemplate.values().map { Triple(it.title, it.value, it.isPro) }, image)
            }
        }
    }

    /**
     * Gallery page that shows the clip list to non-anonymous users and the sign-in prompt
     * otherwise, reacting when updateSubscriptionUi broadcasts customer info.
     */
    class SignInFragment : Fragment(),PurchaseCallback2 {
        companion object { const val REQUEST_CODE_SIGN_IN_FRAGMENT = 0 }
        /**
         * Scoped to this fragment by viewModels(), so the clip stream survives configuration
         * changes along with it.
         */
        private val clipsViewModel: ClipsViewModel by viewModels()
        lateinit var clipAdapter: ClipAdapter
        lateinit var auth: FirebaseAuth
        lateinit var binding: FragmentSignInBinding

        /**
         * Returns early when not added or without a context. For an anonymous user the list is
         * first emptied with PagingData.empty(); then the adapter is refreshed and a collector for
         * the clip stream starts in the view's lifecycle scope.
         */
        override fun onCustomerInfoReceived(firebaseUser: FirebaseUser?, customerInfo: CustomerInfo) { if (isAdded) { if (context == null) { return }; updateVisibility(firebaseUser); if (firebaseUser != null && firebaseUser.isAnonymous) { clipAdapter.submitData(lifecycle, PagingData.empty()) }; viewLifecycleOwner.lifecycleScope.launch { clipAdapter.refresh(); clipsViewModel.clips.collectLatest { clipAdapter.submitData(it) } } } }

        fun updateVisibility(user: FirebaseUser?) {
            // Anonymous users count as signed out, and the safe calls on view make this do nothing
            // before the view exists.
            val isSignedIn = user != null && !user.isAnonymous
            view?.findViewById<View>(R.id.galery_view)?.visibility = if (isSignedIn) View.VISIBLE else View.GONE
            view?.findViewById<View>(R.id.create_account_layout)?.visibility = if (isSignedIn) View.GONE else View.VISIBLE
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            binding = FragmentSignInBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            Analytics.getInstance().logScreen(3); auth = Firebase.auth; updateVisibility(auth.currentUser)
            view.findViewById<TextView>(R.id.sign_in_title).text = getString(R.string.gallery_title_unsigned)
            view.findViewById<Button>(R.id.sign_in_btn).setOnClickListener(MainSheetClickListener(this, 0))
            view.findViewById<Button>(R.id.create_account_button).setOnClickListener(MainSheetClickListener(this, 1))
            // A span count of 1 lays the grid out as a single column.
            val recyclerView = this.view?.findViewById<RecyclerView>(R.id.galery_view); if (recyclerView != null) { recyclerView.layoutManager = GridLayoutManager(activity, 1) }
            // Loaded clip images are reported to CameraBitmapSaver, created with this fragment.
            clipAdapter = ClipAdapter(requireContext()); recyclerView?.adapter = clipAdapter; clipAdapter.listener = CameraBitmapSaver(this)
            // repeatOnLifecycle(STARTED) stops collecting when the view stops and starts again on
            // return; collectLatest drops an unfinished submit once a newer page set arrives.
            viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { clipsViewModel.clips.collectLatest { clipAdapter.submitData(it) } } }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The top and bottom spinners are visible only while the source is loading
                    // earlier or later pages.
                    clipAdapter.loadStateFlow.collect { loadStates ->
                        binding.prependProgress.visibility = if (loadStates.source.prepend is LoadState.Loading) View.VISIBLE else View.GONE
                        binding.appendProgress.visibility = if (loadStates.source.append is LoadState.Loading) View.VISIBLE else View.GONE
                    }
                }
            }
            binding.swipeToRefreshLayout.setOnRefreshListener { clipAdapter.refresh() }
            // The refresh state drives the pull-to-refresh spinner, and the empty message shows
            // only after a refresh has finished with zero items, so it stays hidden while loading
            // and on error.
            clipAdapter.addLoadStateListener { loadStates ->
                binding.swipeToRefreshLayout.isRefreshing = loadStates.refresh is LoadState.Loading
                binding.emptyClips.visibility = if (loadStates.refresh is LoadState.NotLoading && clipAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Receives a loaded clip bitmap together with its clip id.
     */
    interface ImageCallback { fun onImageSelected(bitmap: Bitmap, clipId: String) }

    /**
     * Pages of ClipItem compared with ClipItem.DIFF_CALLBACK; each row resolves its image URL when
     * needed and loads it with Coil.
     */
    class ClipAdapter(var context: Context) : PagingDataAdapter<ClipItem, ClipAdapter.ClipViewHolder>(ClipItem.DIFF_CALLBACK) {
        @JvmField
        var listener: ImageCallback? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipViewHolder { return ClipViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_layout, parent, false)) }

        /**
         * Holders are reused, so each bind resets the spinner, background and error text before
         * loading. getItem returns null for placeholders, and such rows load nothing because both
         * url and path are null.
         */
        override fun onBindViewHolder(holder: ClipViewHolder, position: Int) {
            val item = getItem(position)
            // Show the spinner until the image view holds a finished request
            holder.progressBar.visibility = if (holder.imageView.result == null) View.VISIBLE else View.GONE
            holder.imageView.setImageDrawable(ColorDrawable(context.resources.getColor(R.color.grey_dark)))
            holder.errorText.text = ""

            // An item whose url is the marker "URL_ERROR" is hidden and sized 0×0, so the list
            // leaves no gap for it.
            if (item?.url == "URL_ERROR") { 
                holder.itemView.visibility = View.GONE 
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            } else {
                // Any other item is made visible and full-width again, because the holder may have
                // shown a hidden row before.
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            }

            // An item with no url gets its download URL from Firebase Storage via its path; the
            // callbacks receive the item, this adapter and the bind position. With neither url nor
            // path the row keeps only the grey background.
            if (item?.url == null) {
                // Resolve the download URL from the storage path first
                val path = item?.path
                if (path != null) {
                    val urlTask = Firebase.storage.reference.child(path).downloadUrl
                    urlTask.addOnSuccessListener(UrlResolvedCallback(item, this, position))
                    urlTask.addOnFailureListener(UrlErrorCallback(item, this, position))
                }
            } else {
                // Crossfades over 100 ms behind an animated grey placeholder; UrlLoadCallback also
                // receives the holder for this row.
                holder.imageView.load(item.url) {
                    crossfade(100)
                    placeholder(R.drawable.grey_anim)
                    listener(UrlLoadCallback(item, this@ClipAdapter, position, holder))
                }
            }
            // The click listener receives the adapter, the holder and the item, which may be null.
            holder.cardView.setOnClickListener(ImageClickListener(this, holder, item))
        }

        /**
         * Disposing cancels any in-flight request, so a late image cannot land in a holder already
         * rebound to another item.
         */
        override fun onViewRecycled(holder: ClipViewHolder) { holder.imageView.dispose() }

        /**
         * Looks up the four child views once per holder, so binds avoid repeated findViewById
         * calls.
         */
        class ClipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField
            val cardView: CardView = view.findViewById(R.id.card_view)
            @JvmField
            val imageView: ImageView = view.findViewById(R.id.image)
            @JvmField
            val progressBar: ProgressBar = view.findViewById(R.id.progress)
            @JvmField
            val errorText: TextView = view.findViewById(R.id.text_error)
        }
    }
}
