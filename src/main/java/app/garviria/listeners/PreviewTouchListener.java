/*
 * Handles touches on the camera preview. Every event goes to the pinch detector first, and a
 * release that reaches the tap logic becomes a focus-and-metering request at the touched point
 * through the activity's camera.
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

import app.garviria.RemoveBgActivity;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector scaleDetector;
    public final PreviewView preview;
    public final RemoveBgActivity activity;

    public PreviewTouchListener(ScaleGestureDetector scaleDetector, PreviewView preview, RemoveBgActivity activity) {
        this.scaleDetector = scaleDetector;
        this.preview = preview;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = this.scaleDetector.onTouchEvent(event);

        // When onTouchEvent's result equals isInProgress, for example both true during a pinch,
        // the event is consumed without focusing.
        if (handled != this.scaleDetector.isInProgress()) {
            int act = event.getAction();
            boolean flg;
            flg = true;
            // Action 0 (ACTION_DOWN) returns true so the later ACTION_UP is delivered; ACTION_UP
            // focuses and returns true; any other action returns false.
            if (act != 0) {
                if (act != 1) {
                    flg = false;
                } else {
                    // タップ位置にフォーカスを合わせる
                    CameraControl cameraControl;
                    // The factory normalises view coordinates by the preview size, so a tap at
                    // (540, 960) on a 1080 by 1920 preview maps to the centre of the frame.
                    MeteringPoint point = new SurfaceOrientedMeteringPointFactory(this.preview.getWidth(), this.preview.getHeight()).createPoint(event.getX(), event.getY());
                    RemoveBgActivity ac = this.activity;
                    Camera camera = ac.camera;
                    if (camera != null && (cameraControl = camera.getCameraControl()) != null) {
                        FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point);
                        // With auto-cancel disabled, the focus holds until cancelled, which
                        // ZoomGestureListener does when a pinch starts or ends.
                        builder.disableAutoCancel();
                        cameraControl.startFocusAndMetering(builder.build());
                    }
                }
            }
            return flg;
        }
        return true;
    }
}
