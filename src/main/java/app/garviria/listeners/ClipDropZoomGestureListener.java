/*
 * Turns pinch gestures reported by a ScaleGestureDetector into camera zoom, reading the camera
 * from ClipDropActivity's camera field anew at each callback. When a scale starts and when it
 * ends, any running focus and metering is cancelled. In between, onScale multiplies the current
 * zoom ratio by the detector's scale factor and sends the result to the camera control. Each
 * callback does nothing when the camera or the part it needs is null.
 */
package app.garviria.listeners;

import android.view.ScaleGestureDetector;

import androidx.lifecycle.LiveData;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;

import app.garviria.ClipDropActivity;

public final class ClipDropZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final ClipDropActivity activity;

    public ClipDropZoomGestureListener(ClipDropActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Camera viewModel = activity.camera;
        LiveData<ZoomState> zoomLiveData;
        if (viewModel == null) {
            zoomLiveData = null;
        } else {
            CameraInfo cameraData = viewModel.getCameraInfo();
            if (cameraData == null) {
                zoomLiveData = null;
            } else {
                zoomLiveData = cameraData.getZoomState();
            }
        }

        // zoomState is null when the camera, its camera info or the LiveData value is missing.
        ZoomState zoomState = zoomLiveData == null ? null : zoomLiveData.getValue();
        // Without it the gesture is ignored.
        if (zoomState == null) {
            return true;
        }

        // The scale factor is relative to the previous event, so the zoom compounds. For example,
        // a current ratio of 2.0 with a factor of 1.1 requests 2.2, and the next event scales from
        // whatever the camera then reports. The ratio is passed on unclamped.
        float zoomRatio = zoomState.getZoomRatio() * detector.getScaleFactor();
        Camera viewModel2 = activity.camera;
        if (viewModel2 != null) {
            CameraControl cameraController = viewModel2.getCameraControl();
            if (cameraController != null) {
                cameraController.setZoomRatio(zoomRatio);
            }
        }
        // Returning true makes the detector measure the next scale factor from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Camera viewModel = activity.camera;
        if (viewModel != null) {
            CameraControl cameraController = viewModel.getCameraControl();
            if (cameraController != null) {
                cameraController.cancelFocusAndMetering();
            }
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Camera viewModel = activity.camera;
        if (viewModel != null) {
            CameraControl cameraController = viewModel.getCameraControl();
            if (cameraController != null) {
                cameraController.cancelFocusAndMetering();
            }
        }
    }
}
