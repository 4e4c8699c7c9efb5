/*
 * Waits until the activity has a clip id, then starts the drop for it and listens on the Firestore
 * "drops" collection for documents with that clipId. If the completed flag is still false three
 * seconds later, it shows a timeout message and a continuous QR scanner. clipId, dropsListener,
 * completed and barcodeView are activity state shared with the listeners and callbacks. The click
 * listener calls this on Dispatchers.Default, so all view changes are wrapped in
 * withContext(Dispatchers.Main).
 */
package app.garviria.listeners

import analytics.Analytics
import app.garviria.ClipDropActivity
import app.garviria.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.firestore.ktx.firestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.text.bold
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CenterCropStrategy
import com.google.zxing.BarcodeFormat

internal suspend fun ClipDropActivity.dropFlow() {

    // When no id is set yet, it waits a fixed 3 seconds first and then polls every 100 ms. The
    // loop has no upper bound.
    if (clipId == null) {
        delay(3000)
        // Wait until the clip id has been set
        while (clipId == null) {
            delay(100)

        }
    }

    // The property is copied into a local so the null check holds for the calls below.
    val clipId = this.clipId ?: return

    startDrop(clipId)

    val firestore = Firebase.firestore

    // A drop flow that runs again replaces its listener.
    dropsListener?.remove()
    dropsListener =
        firestore
            .collection("drops")
            .whereEqualTo("clipId", clipId)
            .addSnapshotListener(FirestoreSnapshotListener(0, this))

    // This gives the snapshot listener three seconds. If completed is set within that time, the
    // timeout message and scanner are never shown.
    delay(3000)

    if (completed) {
        return
    }

    withContext(Dispatchers.Main) {
        Analytics.instance.logEvent("clip_drop_started")

        viewBinding.titleDrop.visibility = View.VISIBLE

        SpannableStringBuilder()
            .append("${this@dropFlow.getString(R.string.clipAndDrop_info_drop_timeout)}\n\n")
            .bold {
                append("clipdrop.co/drop")
            }.let {
                viewBinding.titleDrop.text = it
            }

        viewBinding.loading.visibility = View.GONE

        // The scanner decodes only QR codes and keeps delivering results to barcodeCallback.
        // resume() starts its camera preview before the view is added to the layout.
        this@dropFlow.barcodeView = BarcodeView(this@dropFlow).apply {
            val formats = listOf(BarcodeFormat.QR_CODE)
            decoderFactory = DefaultDecoderFactory(formats)
            setUseTextureView(false)
            previewScalingStrategy = CenterCropStrategy()
            decodeContinuous(this@dropFlow.barcodeCallback)
        }

        this@dropFlow.barcodeView?.resume()

        viewBinding.bareCodeLayout.visibility = View.VISIBLE
        viewBinding.bareCodeLayout.addView(barcodeView)
    }
}
