/*
 * Logs one named event with string properties on each invocation, sending it to Amplitude only
 * when that feature flag is on and to Firebase Analytics every time.
 */
package analytics

import android.content.Context
import androidx.core.os.bundleOf
import app.garviria.App
import flags.FeatureFlags

class TrackEvent(
    private val analytics: Analytics,
    private val eventName: String,
    private vararg val properties: Pair<String, String>,
) {
    operator fun invoke() {
        val p = App.Companion.instance
        p.applicationContext.getSharedPreferences(
            "USER_PREFERENCES",
            Context.MODE_PRIVATE
        )

        if (FeatureFlags.isAmplitudeEnabled()) {
            // use Amplitude
            analytics.amplitude.logEvent(eventName, analytics.toAmplitudeProperties(mapOf(*properties)))
        }

        // The pairs pass through mapOf first, so a repeated key keeps only its last value, e.g.
        // ("a","1"),("a","2") becomes a=2.
        analytics.firebaseAnalytics.logEvent(
            eventName,
            bundleOf(*mapOf(*properties).toList().toTypedArray()),
        )
    }
}
