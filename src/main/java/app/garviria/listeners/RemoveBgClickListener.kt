/*
 * One click listener serves several buttons of RemoveBgActivity, and the constructor's layoutId
 * picks the action. Id 0 is the main shutter button and depends on the activity's state. In
 * STATE_START_FLOW it captures a photo, and in STATE_BG_REMOVED it stops the camera and starts the
 * drop flow. Other ids share, discard, close or save the result. Id 6, and any other unknown id,
 * finishes the activity.
 */
package app.garviria.listeners

import analytics.Analytics
import android.media.MediaActionSound
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.garviria.App
import app.garviria.R
import app.garviria.RemoveBgActivity
import com.google.android.material.snackbar.Snackbar
import extensions.createCircularBitmap
import errors.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.shareResult

// layoutId selects which click action this listener performs
class RemoveBgClickListener(private val activity: RemoveBgActivity,
                            private val layoutId : Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (layoutId) {
            0 -> {
                when(this.activity.state){
                    RemoveBgActivity.STATE_START_FLOW -> {

                        // Sound id 0 is MediaActionSound.SHUTTER_CLICK.
                        val mp: MediaActionSound = activity.shutterSound
                        mp.play(0)
                        val config: ImageCapture? = activity.cameraConfig
                        if (config != null) {
                            activity.viewBinding.resultIv.visibility = View.VISIBLE
                            // The preview's current frame is shown, cropped to a circle, in place
                            // of the live preview while the real capture runs, and nothing is
                            // swapped if the preview has no bitmap yet.
                            val  bitmapS = (activity.viewBinding.previewView.bitmap)
                            if (bitmapS != null) {
                                val myBitmap = (bitmapS).createCircularBitmap()
                                activity.viewBinding.resultIv.setImageBitmap(myBitmap)
                                activity.viewBinding.previewView.visibility = View.GONE
                            }

                            // A 200 ms fade from fully opaque to transparent, played once, with
                            // RemoveBgAnimationListener reacting to its events.
                            val anim = AlphaAnimation(1.0f, 0.0f)
                            anim.duration = 200L
                            anim.repeatCount = 0
                            activity.viewBinding.topBar.animation = anim
                            activity.viewBinding.topBar.visibility = View.VISIBLE
                            anim.setAnimationListener(RemoveBgAnimationListener(activity))
                            val analyzer = FrameAnalyzer(activity)
                            // The captured image goes to FrameAnalyzer, whose callbacks run on the
                            // main thread through the main executor.
                            config.takePicture(
                                ContextCompat.getMainExecutor(activity),
                                analyzer,
                            )
                        }
                    }
                    RemoveBgActivity.STATE_BG_REMOVED -> {
                        // The camera executor is shut down and all use cases unbound before the
                        // drop flow starts, so no further frames are captured.
                        activity.cameraExecutor.shutdownNow()
                        activity.cameraExecutor.shutdown()
                        activity.cameraProvider?.unbindAll()
                        activity.viewBinding.qrFlow.visibility = View.VISIBLE
                        activity.viewBinding.loading.visibility = View.VISIBLE
                        // The done button gets a listener with id 6, which falls to the else
                        // branch and finishes the activity.
                        activity.viewBinding.done.setOnClickListener(
                            RemoveBgClickListener(activity, 6))
                        // DropFlowCoroutine runs off the main thread on the Default dispatcher.
                        // Being in lifecycleScope, it is cancelled when the activity is destroyed.
                        activity.lifecycleScope.launch(Dispatchers.Default) { activity.DropFlowCoroutine() }
                    }
                }
                return
            }

            1 -> {
                // This needs a non-null view, or the !! throws.
                shareResult(activity, view!!)
                return
            }

            2 -> {
                Analytics.getInstance().logEvent("clip_discarded")
                activity.resetUi()
                return
            }

            3 -> {
                // The UI resets only when the flow has moved past STATE_START_FLOW and no photoUri
                // is set. Every other case closes the activity.
                if (activity.state != RemoveBgActivity.STATE_START_FLOW) {
                    if (activity.photoUri == null) {
                        activity.resetUi()
                    } else {
                        activity.finish()
                    }
                } else {
                    activity.finish()
                    return
                }
                return
            }

            4 -> {
                activity.finish()
                return
            }

            5 -> {
                // Only errors raised while launching are caught here. The save runs later inside
                // the coroutine, so its own failures do not reach this handler.
                try {
                    (activity.application as App).scope.launch { activity.PhotoSaveCoroutine() }
                } catch (e: Exception) {
                    ErrorReporter.report(activity, e)
                    Snackbar.make(
                        activity.viewBinding.root,
                        "${activity.getString(R.string.clipAndDrop_info_export_cannotSave)} : ${e.message}",
                        Snackbar.LENGTH_SHORT,
                    ).show()
                    e.printStackTrace()
                }
                return
            }

            else -> {
                activity.finish()
                return
            }
        }
    }
}
