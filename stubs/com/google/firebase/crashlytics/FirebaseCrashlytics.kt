// Stand-in for Firebase Crashlytics: writes logs and recorded exceptions to the device log, tagged with the user id, while collection is enabled.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private var userId = ""
    private var enabled = true

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun log(message: String) {
        if (enabled) Log.i(TAG, "[$userId] $message")
    }

    fun recordException(throwable: Throwable) {
        if (enabled) Log.e(TAG, "[$userId] non-fatal", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
