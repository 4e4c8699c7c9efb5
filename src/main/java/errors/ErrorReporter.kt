package errors

import android.content.Context
import app.garviria.listeners.ErrorReportCoroutine
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

/** Records an error (an exception, or a failed response) and tells the user on the main thread. */
object ErrorReporter {
    @JvmStatic
    @JvmOverloads
    fun report(context: Context, exception: Throwable? = null, response: Response? = null) {
        val error = exception as? Exception ?: Exception(response?.let { "${it.code} ${it.message}" }, exception)
        FirebaseCrashlytics.getInstance().recordException(error)
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(block = ErrorReportCoroutine(context, error, null) as suspend CoroutineScope.() -> Unit)
    }
}
