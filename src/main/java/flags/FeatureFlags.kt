package flags

import android.content.Context
import app.garviria.App

/** The pro flag: one store over the USER_PREFERENCES preference IS_PRO. */
object FeatureFlags {
    private val prefs
        get() = App.instance.applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)

    @JvmStatic
    fun isPro(): Boolean = prefs.getBoolean("IS_PRO", false)

    // The other names the callers read the same flag under.
    @JvmStatic fun isProClient() = isPro()
    @JvmStatic fun isUnlimited() = isPro()
    @JvmStatic fun isPremium() = isPro()
    @JvmStatic fun isVip() = isPro()
    @JvmStatic fun proClientFlag() = isPro()
    @JvmStatic fun isProUser() = isPro()
    @JvmStatic fun isProUnlocked() = isPro()
    @JvmStatic fun isEnabled() = isPro()
    @JvmStatic fun isAmplitudeEnabled() = isPro()

    @JvmStatic
    fun setPro(pro: Boolean) {
        prefs.edit().putBoolean("IS_PRO", pro).apply()
    }
}
