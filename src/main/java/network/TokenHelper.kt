package network

import android.content.Context
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

/** The tokens the web services want: the App Check token and the user's ID token, "" when there is none. */
object TokenHelper {
    suspend fun getTokens(context: Context): Pair<String, String> {
        val appCheckToken = runCatching { FirebaseAppCheck.getInstance().getAppCheckToken(false).await().token }.getOrNull()
        val idToken = runCatching { FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token }.getOrNull()
        return Pair(appCheckToken ?: "", idToken ?: "")
    }
}
