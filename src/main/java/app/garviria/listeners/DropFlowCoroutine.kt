/*
 * Runs the clip-drop flow for RemoveBgActivity. It waits for pendingText, publishes it through
 * firebaseUpdateClip, and listens on the Firestore drops collection for entries whose clipId
 * matches. After three more seconds, if the activity is not processing, it switches to the main
 * thread. There it shows a timeout message with a bold address and starts a continuous QR scanner
 * that reports to barcodeListener.
 */
package app.garviria.listeners

import analytics.Analytics
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import app.garviria.R
import app.garviria.RemoveBgActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CenterCropStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun RemoveBgActivity.DropFlowCoroutine() {
    // If pendingText is already set, both the three-second pause and the polling are skipped.
    // Otherwise the polling has no upper bound.
    if (pendingText == null) {
        delay(3000)
        // Busy-waits until the clip text has been set
        while (pendingText == null) {
            delay(100)
        }
    }
    // The value is read once into a local so the same text goes to firebaseUpdateClip and to the
    // query.
    val text = pendingText ?: return
    RemoveBgActivity.firebaseUpdateClip(text);
    var db = Firebase.firestore
    FirebaseAuth.getInstance().currentUser?.uid
    // A drop flow that runs again replaces its listener.
    dropsListener?.remove()
    dropsListener =
        db.collection("drops").whereEqualTo("clipId", text)
            .addSnapshotListener(FirestoreSnapshotListener(1, this))

    delay(3000)
    // When isProcessing is true the scanner UI is never shown, but the drops listener stays
    // registered.
    if (!isProcessing)
        withContext(Dispatchers.Main) {
            Analytics.instance.logEvent("clip_drop_started")
            val b = viewBinding
            b.titleDrop.visibility = View.VISIBLE

            val spanBuilder: SpannableStringBuilder =
                SpannableStringBuilder().append(getString(R.string.clipAndDrop_info_drop_timeout) + "\n\n")
            val linkStart = spanBuilder.length
            spanBuilder.append("app.example/drop")
            // The bold span covers only the appended address, from linkStart to the end of the
            // builder.
            spanBuilder.setSpan(
                StyleSpan(Typeface.BOLD), linkStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            b.titleDrop.text = spanBuilder

            b.loading.visibility = View.GONE;

            // A new BarcodeView is created on each run and added to bareCodeLayout. It decodes
            // only QR codes and uses center-crop preview scaling.
            barcodeView = BarcodeView(this@DropFlowCoroutine)
            var possibleFormats = listOf(BarcodeFormat.QR_CODE)
            barcodeView?.decoderFactory = DefaultDecoderFactory(possibleFormats)
            barcodeView?.setUseTextureView(false)
            barcodeView?.setPreviewScalingStrategy(CenterCropStrategy())

            barcodeView?.decodeContinuous(barcodeListener)
            // resume starts the camera preview after the decoder and callback are already set.
            barcodeView?.resume();
            b.bareCodeLayout.visibility = View.VISIBLE
            b.bareCodeLayout.addView(barcodeView)
        }
}
