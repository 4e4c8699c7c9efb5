/*
 * Authorizes a QR-code sign-in. It posts the code id as JSON to the authorize endpoint, with the
 * pro-client flag and any App Check and Firebase ID tokens as headers, through an OkHttp client
 * traced by Firebase Performance. A response is only logged. If the call throws, the activity's
 * status view switches to a generic error on the main thread and the error is reported.
 */
package app.garviria.listeners

import android.content.Context
import android.view.View
import app.garviria.App
import app.garviria.ClipDropActivity
import app.garviria.R
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import errors.ErrorReporter
import flags.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import network.TokenHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import org.json.JSONObject

class QrSignInCoroutine(
    private val activity: ClipDropActivity,
    private val qrCodeId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The request body is the single-field object {"id": qrCodeId}.
        val postBody = JSONObject().put("id", qrCodeId).toString()
        val JSON = "application/json".toMediaType()
        val body = postBody.toRequestBody(JSON)
        // Each invocation builds a new client, and a five-second limit applies to each of
        // connecting, writing and reading.
        val client =
            OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build()
        val request =
            Request.Builder()
                .url(app.garviria.ServiceUrls.of("https://api.service.example/authentication/v1/qrcode-signin/authorize-signin"))
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
        val prefs =
            (App.getInstance().applicationContext.getSharedPreferences(
                "USER_PREFERENCES",
                Context.MODE_PRIVATE,
            ))
        request.header(
            "x-clipdrop-pro-client",
            FeatureFlags.isProClient().toString(),
        )
        // Each token header is added only when its token is non-empty, so the request is still
        // sent without one or both.
        val (appCheckToken, idToken) = (TokenHelper.getTokens(activity))
        if (appCheckToken.isNotEmpty()) {
            request.header("X-Firebase-AppCheck", appCheckToken)
        }
        if (idToken.isNotEmpty()) {
            request.header("Authorization", "Bearer $idToken")
        }
        request.post(body)
        // The call blocks until a response or failure. An HTTP error status does not throw in
        // OkHttp, so it reaches only the log line, and use closes the response.
        try {
            FirebasePerfOkHttpClient.execute(client.newCall(request.build()))
                .use { response -> Timber.d("Response ${response.body?.string()}") }
        } catch (e: Exception) {
            // The view updates run on the main dispatcher, because the request may have failed on
            // a background thread.
            withContext(Dispatchers.Main) {
            activity.viewBinding.statusText.setText(R.string.api_error_genericCode)
            activity.viewBinding.loading.visibility = View.GONE
            activity.viewBinding.done.visibility = View.VISIBLE
            ErrorReporter.report(activity, e)
            }
        }
    }
}
