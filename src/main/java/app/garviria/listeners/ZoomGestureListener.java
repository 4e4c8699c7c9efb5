package app.garviria.listeners;

import android.view.ScaleGestureDetector;

import androidx.lifecycle.LiveData;

import app.garviria.RemoveBgActivity;

public final class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final RemoveBgActivity activity;

    public ZoomGestureListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        v.q1_2 zoom_state;
        v.j_2 sl = this.activity.cameraSelector;
        LiveData l_data = null;
        v.p_2 df = sl != null ? sl.c() : null;
        if (df != null) {
            l_data = df.g();
        }
        zoom_state = l_data != null ? (v.q1_2) l_data.d() : null;
        // This throws when there is no camera or no zoom state yet.
        kotlin.jvm.internal.Intrinsics.checkNotNull(zoom_state);
        float zoom_r = zoom_state.a();
        // The new ratio is relative to the current one: a factor of 1.1 at 2.0 gives 2.2.
        float scale_f = detector.getScaleFactor() * zoom_r;
        v.j_2 sl1 = this.activity.cameraSelector;
        if (sl1 != null) {
            v.l_2 cont = sl1.a();
            if (cont != null) {
                cont.b(scale_f);
            }
        }
        // Returning true resets the detector's factor, so the next event scales from this point.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        v.j_2 sl = this.activity.cameraSelector;
        if (sl != null) {
            v.l_2 cont = sl.a();
            if (cont != null) {
                cont.a();
            }
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        v.j_2 sl = this.activity.cameraSelector;
        if (sl != null) {
            v.l_2 cont = sl.a();
            if (cont != null) {
                cont.a();
            }
        }
    }
}
