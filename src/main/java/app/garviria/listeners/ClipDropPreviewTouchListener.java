/*
 * Touch handling for ClipDropActivity's camera preview. Each event goes first to the scale gesture
 * detector, and only events the detector leaves unsettled reach a tap-to-focus path. A finished
 * tap becomes a metering point relative to the preview's size and is sent to the activity's camera
 * as a focus request.
 */
package app.garviria.listeners;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;

import app.garviria.ClipDropActivity;

public final class ClipDropPreviewTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector detector;
    public final PreviewView previewView;
    public final ClipDropActivity activity;

    public ClipDropPreviewTouchListener(ScaleGestureDetector detector, PreviewView previewView, ClipDropActivity activity) {
        this.detector = detector;
        this.previewView = previewView;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean detectorResult = this.detector.onTouchEvent(event);
        boolean isInProgress = this.detector.isInProgress();
        // When the detector's return value and its in-progress flag agree, the event is consumed
        // here and never reaches the switch.
        if (detectorResult == isInProgress) {
            return true;
        }
        switch (event.getAction()) {
            // Consuming ACTION_DOWN keeps the rest of the gesture coming to this listener.
            case 0:
                return true;
            // ACTION_UP ends the tap. The factory scales by the preview's size, so a tap at (540,
            // 960) on a 1080 by 1920 preview gives the centre point (0.5, 0.5).
            case 1:
                // Focus the camera on the tapped point of the preview
                MeteringPoint point = new SurfaceOrientedMeteringPointFactory(this.previewView.getWidth(), this.previewView.getHeight())
                        .createPoint(event.getX(), event.getY());
                Camera camera = this.activity.camera;
                // With no camera, or no control from camera.getCameraControl(), the tap is still consumed.
                if (camera != null) {
                    CameraControl cameraControl = camera.getCameraControl();
                    if (cameraControl != null) {
                        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point);
                        // Without this, CameraX cancels the focus after its default duration; here
                        // it stays until another focus action replaces it.
                        builder.disableAutoCancel();
                        cameraControl.startFocusAndMetering(builder.build());
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
