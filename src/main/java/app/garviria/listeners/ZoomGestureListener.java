/*
 * Turns pinch gestures into camera zoom. Each scale step multiplies the camera's current zoom
 * ratio by the detector's scale factor, and the start and end of a pinch cancel any running focus
 * and metering. Every step reads activity.camera afresh and leaves the camera untouched when the
 * camera, its info, its zoom state or its control is absent.
 */
package app.garviria.listeners;

import android.view.ScaleGestureDetector;

import androidx.lifecycle.LiveData;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;

import app.garviria.RemoveBgActivity;

public final class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final RemoveBgActivity activity;

    public ZoomGestureListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        Camera sl = this.activity.camera;
        LiveData l_data = null;
        CameraInfo df = sl != null ? sl.getCameraInfo() : null;
        if (df != null) {
            l_data = df.getZoomState();
        }
        ZoomState zoomState = l_data != null ? (ZoomState) l_data.getValue() : null;
        // With no camera or no zoom state yet, the gesture is ignored.
        if (zoomState == null) {
            return true;
        }
        float zoom_r = zoomState.getZoomRatio();
        // Scaling is relative to the current ratio, not to the ratio at the start of the gesture:
        // a ratio of 2.0 and a step factor of 1.1 request 2.2.
        float scale_f = detector.getScaleFactor() * zoom_r;
        Camera sl1 = this.activity.camera;
        if (sl1 != null) {
            CameraControl cont = sl1.getCameraControl();
            if (cont != null) {
                cont.setZoomRatio(scale_f);
            }
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        Camera sl = this.activity.camera;
        if (sl != null) {
            CameraControl cont = sl.getCameraControl();
            if (cont != null) {
                cont.cancelFocusAndMetering();
            }
        }
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Camera sl = this.activity.camera;
        if (sl != null) {
            CameraControl cont = sl.getCameraControl();
            if (cont != null) {
                cont.cancelFocusAndMetering();
            }
        }
    }
}
