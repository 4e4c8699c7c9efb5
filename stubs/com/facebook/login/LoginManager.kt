// Stand-in for the Facebook SDK's login: starts the login screen for a result and turns the result into a LoginResult.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(val accessToken: AccessToken, val recentlyGrantedPermissions: Set<String>)

class LoginManager private constructor() {
    /**
     * A CallbackManager that is not a CallbackManagerImpl fails here with a ClassCastException.
     * The Facebook SDK throws a FacebookException asking for the factory-made manager.
     */
    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).callbacks[REQUEST_CODE] = { resultCode, data ->
            val token = data?.getStringExtra(EXTRA_ACCESS_TOKEN)
            when {
                resultCode == Activity.RESULT_CANCELED -> callback.onCancel()
                token == null -> callback.onError(FacebookException(data?.getStringExtra(EXTRA_ERROR) ?: "Login failed"))
                else -> callback.onSuccess(
                    LoginResult(AccessToken(token, data.getStringExtra(EXTRA_USER_ID).orEmpty()), data.getStringArrayListExtra(EXTRA_PERMISSIONS).orEmpty().toSet())
                )
            }
        }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) =
        activity.startActivityForResult(Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, ArrayList(permissions.orEmpty())), REQUEST_CODE)

    /** The stand-in keeps no session of its own, so there is nothing to forget. */
    fun logOut() {}

    companion object {
        const val REQUEST_CODE = 64206
        const val ACTION_LOGIN = "com.facebook.login.LOGIN"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_PERMISSIONS = "permissions"
        const val EXTRA_ERROR = "error"
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
