// Stand-in for Firebase Auth's user, its sign-in result, provider entries and ID token result.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String) {
    /** Provider id ("password", "google.com", "facebook.com") to the account it stands for there. */
    internal val providerKeys = linkedMapOf<String, String>()
    internal var password: String? = null
    private var idToken: String? = null

    var email: String? = null
        private set

    val isAnonymous: Boolean get() = providerKeys.isEmpty()

    val providerData: List<UserInfo> get() = (listOf("firebase") + providerKeys.keys).map { UserInfo(it) }

    /**
     * The token is a random UUID kept until forceRefresh, whereas Firebase returns a signed JWT
     * that expires after an hour.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = synchronized(this) {
        if (forceRefresh || idToken == null) idToken = UUID.randomUUID().toString()
        Tasks.forResult(GetTokenResult(idToken))
    }

    /**
     * The returned Task is already complete, whereas Firebase completes it after a server call.
     */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = try {
        synchronized(auth) {
            if (credential.provider in providerKeys) {
                throw FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.")
            }
            if (credential.provider == EmailAuthProvider.PROVIDER_ID) {
                setEmailPassword(credential.key, credential.password!!)
            } else {
                if (auth.findProvider(credential) != null) {
                    throw FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account.")
                }
                link(credential)
            }
        }
        Tasks.forResult(AuthResult(this))
    } catch (e: FirebaseAuthException) {
        Tasks.forException(e)
    }

    internal fun setEmailPassword(email: String, password: String) {
        auth.checkEmailPassword(email, password)
        this.email = email
        this.password = password
        providerKeys[EmailAuthProvider.PROVIDER_ID] = email
    }

    internal fun link(credential: AuthCredential) {
        providerKeys[credential.provider] = credential.key
        if (email == null) email = credential.email
    }
}

class UserInfo internal constructor(val providerId: String)

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class FirebaseAuthException(val errorCode: String, message: String) : com.google.firebase.FirebaseException(message)
