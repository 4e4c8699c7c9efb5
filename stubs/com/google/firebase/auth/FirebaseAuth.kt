// Stand-in for Firebase Auth: accounts kept in memory in this process (anonymous, e-mail, Google, Facebook).
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import android.util.Patterns
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val users = mutableListOf<FirebaseUser>()
    private val listeners = mutableListOf<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    val uid: String? get() = currentUser?.uid

    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(this) { listeners += listener }
        Handler(Looper.getMainLooper()).post { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        synchronized(this) { listeners -= listener }
    }

    fun signInAnonymously(): Task<AuthResult> = signIn {
        currentUser?.takeIf { it.isAnonymous } ?: FirebaseUser(this, newUid()).also { users += it }
    }

    /**
     * This stub creates the account with no checks on the address or password, or for an address
     * already in use. Firebase Auth rejects a badly formed address, a password under six
     * characters and an address that is already taken.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        FirebaseUser(this, newUid()).also { it.setEmailPassword(email, password); users += it }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        val user = findEmail(email)
            ?: throw FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.")
        if (user.password != password) throw FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.")
        user
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (credential.provider == EmailAuthProvider.PROVIDER_ID) {
            return signInWithEmailAndPassword(credential.key, credential.password!!)
        }
        return signIn {
            findProvider(credential) ?: FirebaseUser(this, newUid()).also { it.link(credential); users += it }
        }
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = synchronized(this) {
        if (findEmail(email) == null) {
            Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."))
        } else {
            Tasks.forResult(null)
        }
    }

    fun signOut() {
        setCurrent(null)
    }

    internal fun findEmail(email: String) = users.firstOrNull { it.email.equals(email, ignoreCase = true) && it.password != null }

    internal fun findProvider(credential: AuthCredential) = users.firstOrNull { it.providerKeys[credential.provider] == credential.key }

    internal fun checkEmailPassword(email: String, password: String) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) throw FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        if (password.length < 6) throw FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]")
        if (findEmail(email) != null) throw FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
    }

    /** Runs a sign-in under the lock; the user it gives becomes the current one, an exception fails the task. */
    private fun signIn(find: () -> FirebaseUser): Task<AuthResult> = try {
        // The returned task is already complete and the user is current at once. Firebase Auth's
        // tasks finish later, after a call to its server.
        val user = synchronized(this) { find() }
        setCurrent(user)
        Tasks.forResult(AuthResult(user))
    } catch (e: FirebaseAuthException) {
        Tasks.forException(e)
    }

    private fun setCurrent(user: FirebaseUser?) {
        val toTell = synchronized(this) { if (currentUser === user) emptyList() else listeners.toList().also { currentUser = user } }
        toTell.forEach { Handler(Looper.getMainLooper()).post { it.onAuthStateChanged(this) } }
    }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
