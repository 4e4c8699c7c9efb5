package app.garviria.listeners

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.garviria.MainActivity
import app.garviria.R
import app.intro.SignInSheet
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult

/**
 * Listener de succès partagé par plusieurs tâches, le traitement dépend de [type].
 *
 * @param owner le callback à notifier ou le fragment d'origine
 * @param host l'activité ou la vue concernée
 * @param type le traitement à appliquer
 */
class CallbackHandler(val owner: Any, val host: KeyEvent.Callback, val type: Int) :
    OnSuccessListener<Any?> {

    /**
     * Type 0 handles a sign-in result and any other type reports a sent password-reset email.
     * Owner and host are cast by type, so a mismatch throws ClassCastException.
     */
    override fun onSuccess(o: Any?) {
        when (type) {
            0 -> {
                val onResult = owner as (SignInSheet.SignInListener.AuthResult) -> Unit
                val c = host as MainActivity
                (o as AuthResult).user?.let { it.uid }?.let {
                    c.logInWithUid(it)
                }
                // Sent even when no uid was found, so the caller is always notified.
                onResult(SignInSheet.SignInListener.AuthResult.Empty)
            }

            else -> {
                val c = host as View
                Toast.makeText(
                    (owner as SignInSheet).activity,
                    R.string.connexion_email_forgotPassword_success_title, Toast.LENGTH_SHORT
                )
                    .show()
                // The cast needs an attached activity, because a null from the safe call fails the
                // non-null cast.
                val inputMethodManager = (owner as SignInSheet).activity
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(c.windowToken, 0)
            }
        }
    }
}
