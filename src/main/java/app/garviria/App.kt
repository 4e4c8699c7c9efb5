package app.garviria

import android.app.Application
import app.garviria.listeners.CrashReportingHandler
import app.garviria.listeners.RevenueCatLoginListener
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

class App : Application() {
    /** Work that outlives a screen (saving a clip, launching a template) runs here; its failures are reported. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CrashReportingHandler())

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (BuildConfig.DEBUG) Timber.plant(Timber.DebugTree())
        Purchases.configure(this, getString(R.string.billing_api_key))
        // The billing user follows the signed-in user.
        FirebaseAuth.getInstance().addAuthStateListener(RevenueCatLoginListener())
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: App

        @JvmStatic
        fun getInstance() = instance
    }

    /** The same instance, under the holder's names its Java callers use. */
    object AppHolder {
        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getInstance2() = instance
    }
}
