package app.garviria.notif

import android.content.Context
import app.garviria.App

/** The number of in-app messages the user has seen, which the bell compares with. */
object NotifsPrefs {
    private val prefs
        get() = App.instance.applicationContext.getSharedPreferences("NOTIFS_PREFERENCES", Context.MODE_PRIVATE)

    val notifCount: Int
        get() = prefs.getInt("NOTIF_COUNT", 0)

    fun putNotifNumber(count: Int) {
        prefs.edit().putInt("NOTIF_COUNT", count).apply()
    }
}
