/*
 * Waits until the observed view has been laid out with a non-zero size. Then it attaches a
 * PreviewTouchListener to the preview, wired to the scale detector and the activity.
 */
package app.garviria.listeners;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.camera.view.PreviewView;

import app.garviria.RemoveBgActivity;

public final class PreviewTouchInstaller implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final PreviewView preview;
    public final ScaleGestureDetector scaleDetector;
    public final RemoveBgActivity activity;

    public PreviewTouchInstaller(PreviewView v, PreviewView preview, ScaleGestureDetector detector, RemoveBgActivity activity) {
        this.view = v;
        this.preview = preview;
        this.scaleDetector = detector;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            // Unregistering first makes this run only once; otherwise every later layout pass
            // would install a new touch listener.
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.preview.setOnTouchListener(new PreviewTouchListener(this.scaleDetector, this.preview, this.activity));
        }
    }
}
