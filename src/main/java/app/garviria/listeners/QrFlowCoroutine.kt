/*
 * Posts the QR sign-in session id as JSON to the authorize-signin endpoint, attaching the
 * pro-client flag and any available App Check and bearer tokens. The call is synchronous with
 * one-second timeouts, so it must run off the main thread, and the response body is only logged.
 * On any exception it switches to the main thread, shows a generic API error, hides the loading
 * view, shows done and reports the error.
 */
package app.garviria.listeners

import errors.ErrorReporter

import android.content.Context
import android.view.View
import app.garviria.App
import app.garviria.R
import app.garviria.RemoveBgActivity
import network.TokenHelper
import flags.FeatureFlags
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun RemoveBgActivity.QrFlowCoroutine(sessionId: String) {
    // For sessionId "abc" the body is {"id":"abc"}.
    val requestBody: RequestBody = JSONObject().put("id", sessionId).toString().toRequestBody(
        "application/json".toMediaTypeOrNull()
    )
    val readyRequestClient: OkHttpClient = OkHttpClient.Builder().readTimeout(
        1, java.util.concurrent.TimeUnit.SECONDS
    ).writeTimeout(
        1, java.util.concurrent.TimeUnit.SECONDS
    ).connectTimeout(
        1, java.util.concurrent.TimeUnit.SECONDS
    ).build()


    val rb = Request.Builder().url(app.garviria.ServiceUrls.of("https://api.example/authentication/v1/qrcode-signin/authorize-signin"))
        .addHeader("Accept", "application/json").addHeader("Content-Type", "application/json")

    App.instance.applicationContext.getSharedPreferences(
        "USER_PREFERENCES", Context.MODE_PRIVATE
    )
    var isLoggedIn = FeatureFlags.isProClient()

    rb.addHeader("x-clipdrop-pro-client", "$isLoggedIn");

    val (at, t) = TokenHelper.getTokens(this@QrFlowCoroutine)
    // Empty tokens are skipped, so the request goes out without that header rather than with an
    // empty value.
    if (at.isNotEmpty()) rb.addHeader("X-Firebase-AppCheck", at)
    if (t.isNotEmpty()) rb.addHeader("Authorization", "Bearer $t")

    rb.post(requestBody)
    try {
        // use closes the response, and body.string() reads the whole body in one call.
        readyRequestClient.newCall(rb.build()).execute().use { response ->
            Timber.d("Response ${response.body?.string()}")
        }
    } catch ( e: Exception) {
        // Any failure, from a timeout to a DNS error, ends in the same generic message.
        withContext(Dispatchers.Main) {
        val b = viewBinding
        b.titleDrop.setText(R.string.api_error_genericCode)
        b.loading.visibility = View.GONE;
        b.done.visibility = View.VISIBLE
        ErrorReporter.report(this@QrFlowCoroutine, e)
        }
    }
}
