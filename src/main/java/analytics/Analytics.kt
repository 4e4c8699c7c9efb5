/*
 * Wraps one lazily created Analytics behind many entry points: the companion's instance,
 * getInstance(), get(), tracker() and the Holder object all read the same lazy value. Every
 * logging form funnels into logEvent, which builds a TrackEvent for this object and invokes it at
 * once.
 */
package analytics

import android.content.Context
import app.garviria.App
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/** The app's analytics: each event goes to Firebase Analytics and, where enabled, to Amplitude. */
class Analytics(context: Context) {
    val amplitude: AmplitudeClient = Amplitude.getInstance()
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun toAmplitudeProperties(properties: Map<String, String>) = JSONObject(properties)

    fun logEvent(eventName: String, vararg properties: Pair<String, String>) = TrackEvent(this, eventName, *properties)()

    /**
     * The screen id travels as text, so logScreen(3) sends screen_view with screen set to "3".
     */
    fun logScreen(screen: Int) = logEvent("screen_view", "screen" to screen.toString())

    // The other forms the callers use.
    fun track(eventName: String, vararg properties: Pair<String, String>) = logEvent(eventName, *properties)
    fun log(eventName: String, vararg properties: Pair<String, String>) = logEvent(eventName, *properties)
    fun logEventById(screen: Int) = logScreen(screen)

    object Holder {
        val instance get() = Companion.instance
        fun get() = Companion.instance
    }

    companion object {
        /**
         * The first read builds Analytics with App.instance, a lateinit set in App.onCreate, so
         * reading it earlier throws. A lazy value is synchronized by default, so only one instance
         * is ever created.
         */
        @JvmField
        val initializer: Lazy<Analytics> = lazy { Analytics(App.instance) }

        @get:JvmName("instance")
        val instance: Analytics by initializer

        @JvmField
        val tracker = Holder

        @JvmField
        val holder = Holder

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun get() = instance

        @JvmStatic
        fun tracker() = instance
    }
}
