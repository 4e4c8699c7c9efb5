package app.garviria

import android.app.Activity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class SignOutCoroutine(private val settingsFragment: MainActivity.SettingsFragment) {

    /**
     * Signs out of Google, then Facebook, then auth, and goes on as a new anonymous user. The
     * Google signOut task is not awaited.
     */
    fun run() {
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
        builder.requestId()
        val gso = builder.build()

        // Throws if the fragment is detached, since activity is then null.
        val context = settingsFragment.activity as Activity
        val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        mGoogleSignInClient.signOut()

        LoginManager.getInstance().logOut()

        settingsFragment.auth.signOut()
        settingsFragment.auth.signInAnonymously()
    }
}
