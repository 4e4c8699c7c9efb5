package flags

import android.content.Context
import app.garviria.App

/** The pro flag: one store over the USER_PREFERENCES preference IS_PRO. */
object FeatureFlags {
    private val prefs
        get() = App.instance.applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)

    @JvmStatic
    fun isPro(): Boolean = prefs.getBoolean("IS_PRO", false)

    @JvmStatic
    fun setPro(pro: Boolean) {
        prefs.edit().putBoolean("IS_PRO", pro).apply()
    }
}
