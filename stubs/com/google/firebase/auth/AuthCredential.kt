// Stand-in for Firebase Auth's credentials and the providers that make them (e-mail, Google, Facebook).
package com.google.firebase.auth

import android.util.Base64
import org.json.JSONObject

open class AuthCredential internal constructor(
    internal val provider: String,
    internal val key: String,
    internal val email: String? = null,
    internal val password: String? = null,
)

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String) = AuthCredential(PROVIDER_ID, email, email, password)
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /** The Google account is the ID token's subject when the token can be read, else the token itself. */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        val token = requireNotNull(idToken ?: accessToken) { "Must specify an idToken or an accessToken." }
        val claims = try {
            JSONObject(String(Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        } catch (e: Exception) {
            null
        }
        return AuthCredential(PROVIDER_ID, claims?.optString("sub")?.ifEmpty { null } ?: token, claims?.optString("email")?.ifEmpty { null })
    }
}

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    @JvmStatic
    fun getCredential(accessToken: String) = AuthCredential(PROVIDER_ID, accessToken)
}
