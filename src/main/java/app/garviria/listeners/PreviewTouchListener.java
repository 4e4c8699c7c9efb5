package app.garviria.listeners;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.view.PreviewView;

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
        // Every event goes to the scale detector first, so pinches reach it.
        boolean handled = this.scaleDetector.onTouchEvent(event);

        // When handled equals isInProgress, the event is consumed with no focus action. Otherwise
        // DOWN (0) returns true so the rest of the gesture arrives, UP (1) triggers focus, and any
        // other action returns false.
        if (handled != this.scaleDetector.isInProgress()) {
            int act = event.getAction();
            boolean flg;
            flg = true;
            if (act != 0) {
                if (act != 1) {
                    flg = false;
                } else {
                    // タップ位置にフォーカスを合わせる
                    v.l_2 cont;
                    v.r0_2 ptr = new v.f1_2(this.preview.getWidth(), this.preview.getHeight()).b(event.getX(), event.getY());
                    RemoveBgActivity ac = this.activity;
                    v.j_2 sl = ac.cameraSelector;
                    // With no camera bound, the tap is still consumed but nothing happens.
                    if (sl != null && (cont = sl.a()) != null) {
                        v.a0_2.a_2 act1 = new v.a0_2.a_2(ptr);
                        act1.d = 0L;
                        cont.d(new v.a0_2(act1));
                    }
                }
            }
            return flg;
        }
        return true;
    }
}
