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

    fun logScreen(screen: Int) = logEvent("screen_view", "screen" to screen.toString())

    companion object {
        @JvmStatic
        val instance: Analytics by lazy { Analytics(App.instance) }
    }
}
