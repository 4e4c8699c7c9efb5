/*
 * Opens a web tool in a Custom Tab, with the signed-in user's Firebase ID token appended to its
 * URL.
 */
package app.tools

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import app.garviria.MainActivity
import app.garviria.tools.remotetools.WebTools

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import androidx.browser.customtabs.CustomTabColorSchemeParams as ColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.BundleCompat as BundleHelper
import errors.ErrorReporter
import kotlinx.coroutines.tasks.await

suspend fun webToolNavCoroutine(
    activity: MainActivity,
    webTool: WebTools,
    defaultColorSchemeParams: ColorSchemeParams,
) {
    val token = try {
        // getIdToken(true) forces a fresh token. With no signed-in user or a failed fetch, the
        // token is left empty and the page still opens; any failure goes to ErrorReporter.
        Firebase.auth.currentUser?.let { user ->
            user.getIdToken(true).await()?.token
        } ?: ""
    } catch (ex: Exception) {
        ErrorReporter.report(activity, ex)
        ""
    }
    // The token goes straight into the query string, so a webTool.url of base gives base/?idToken=
    // followed by the token.
    val url: String = webTool.url + "/?idToken=" + token
    val intent = Intent(Intent.ACTION_VIEW).apply {
        putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
        putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0)
        // Custom Tabs recognises the intent by the presence of the SESSION extra, so a null binder
        // is stored under it when none is set.
        if (!hasExtra("android.support.customtabs.extra.SESSION")) {
            putExtras(Bundle().apply { BundleHelper.putBinder(this, "android.support.customtabs.extra.SESSION", null) })
        }
        putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        putExtras(Bundle())
        defaultColorSchemeParams.toolbarColor?.let { putExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, it) }
        putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2)
    }
    try {
        // If no activity can handle the intent or the launch fails, the user sees a toast naming
        // the tool instead of a crash.
        activity.startActivity(intent.setData(Uri.parse(url)))
    } catch (ex: Exception) {
        Toast.makeText(activity, "Cannot Open ${webTool.name} !", Toast.LENGTH_LONG).show()
        ex.printStackTrace()
    }
}
