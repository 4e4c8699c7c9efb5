// Stand-in for Firebase App Check: hands out a token made in this process, renewed on a forced refresh.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAppCheck private constructor() {
    private var current: AppCheckToken? = null

    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> = synchronized(this) {
        val token = current?.takeUnless { forceRefresh } ?: AppCheckToken(UUID.randomUUID().toString())
        current = token
        Tasks.forResult(token)
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}

class AppCheckToken internal constructor(val token: String)
