package webapp

import android.app.Activity
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.garviria.listeners.BitmapProcessor
import errors.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The bridge a web tool's page calls as `Android`: it hands over a result image (base64) to save in the photo roll. */
class WebAppInterface(private val activity: Activity, private val scope: CoroutineScope) {
    @JavascriptInterface
    fun saveImage(base64Data: String, mimeType: String) {
        scope.launch(Dispatchers.Main) {
            try {
                BitmapProcessor.getImageUriForBase64(activity, base64Data, mimeType)
                Toast.makeText(activity, "Saved to photo roll", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                ErrorReporter.report(activity, e)
            }
        }
    }
}
