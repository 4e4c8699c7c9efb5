/*
 * A click listener whose integer action code decides what a tap does on the clip-and-drop screen:
 * close or reset, share the result, discard, save, or, for code 0, either take a photo or switch
 * to the drop flow, depending on the activity's mode ordinal. Each branch reads or changes state
 * that the activity owns, such as mode, imageCapture, cameraExecutor, cameraProvider and
 * viewBinding. For mode ordinal 2, code 0 gives the capture button a new listener with action 6.
 * Action 6 falls into the else branch, so a later tap finishes the activity.
 */
package app.garviria.listeners

import analytics.Analytics
import android.media.MediaActionSound
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.garviria.App
import app.garviria.ClipDropActivity
import app.garviria.R
import com.google.android.material.snackbar.Snackbar
import utils.shareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import errors.ErrorReporter
import extensions.createCircularBitmap

/**
 * The action codes used here are 0, 1, 2, 4 and 5; 3 and any other code (6, for example) finish
 * the activity.
 */
class ClipDropClickListener(
    private val activity: ClipDropActivity, private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> {
                if (activity.mode.ordinal == 0) {
                    activity.finish()
                } else {
                    activity.resetUi()
                }
            }
            2 -> shareResult(activity, view)
            4 -> {
                Analytics.instance.logEvent("clip_discarded")

                activity.resetUi()
            }
            5 -> {
                try {
                    val app = activity.application as App
                    // The save runs on the application's scope, not the activity's lifecycleScope.
                    // The catch below sees only exceptions thrown while starting the coroutine,
                    // not exceptions thrown inside SavePhotoCoroutine.
                    app.scope.launch {
                        SavePhotoCoroutine(activity).invoke(this)
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(activity, e)
                    Snackbar.make(
                        activity.viewBinding.root,
                        "${activity.getString(R.string.clipAndDrop_info_export_cannotSave)} : ${e.message}",
                        Snackbar.LENGTH_SHORT
                    ).show()

                    e.printStackTrace()
                }
            }
            0 -> {
                when (activity.mode.ordinal) {
                    0 -> {
                        activity.shutterSound.play(MediaActionSound.SHUTTER_CLICK)

                        // If there is no capture use case, this returns from the whole onClick,
                        // and the shutter sound has already played.
                        val imageCapture = activity.imageCapture ?: return

                        activity.viewBinding.resultIv.visibility = View.VISIBLE

                        // A snapshot of the current preview frame, cut to a circle, stands in for
                        // the photo until the capture finishes. The preview is hidden only when
                        // such a snapshot exists.
                        activity.viewBinding.previewView.bitmap?.createCircularBitmap()?.let {
                            activity.viewBinding.resultIv.setImageBitmap(it)
                            activity.viewBinding.previewView.visibility = View.GONE
                        }

                        // A 200 ms fade from opaque to transparent that plays once.
                        // LoadingAnimationListener is attached after the animation is assigned to
                        // topBar.
                        val fade = AlphaAnimation(1f, 0f).apply {
                            duration = 200
                            repeatCount = 0
                        }

                        activity.viewBinding.topBar.animation = fade
                        activity.viewBinding.topBar.visibility = View.VISIBLE


                        fade.setAnimationListener(LoadingAnimationListener(activity))

                        // The capture callback runs on the main thread, so ClipDropCaptureCallback
                        // can touch views directly.
                        imageCapture.takePicture(
                            ContextCompat.getMainExecutor(activity),
                            ClipDropCaptureCallback(activity)
                        )
                    }
                    2 -> {
                        // The camera executor is stopped and all camera use cases are unbound
                        // before dropFlow runs, because dropFlow later opens its own BarcodeView
                        // scanner.
                        activity.cameraExecutor.shutdownNow()
                        activity.cameraExecutor.shutdown()
                        activity.cameraProvider?.unbindAll()
                        activity.viewBinding.qrFlow.visibility = View.VISIBLE
                        activity.viewBinding.loading.visibility = View.VISIBLE
                        activity.viewBinding.captureButton.setOnClickListener(
                            ClipDropClickListener(activity, 6)
                        )

                        // dropFlow starts on the Default dispatcher because it waits with delays,
                        // and it moves to Main itself for view work.
                        activity.lifecycleScope.launch(Dispatchers.Default) {
                            activity.dropFlow()
                        }
                    }
                }
            }
            3 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }
}
