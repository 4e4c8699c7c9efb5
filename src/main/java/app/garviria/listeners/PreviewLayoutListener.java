/*
 * One-shot layout listener that waits for a view to be measured before it turns on touch handling
 * for the camera preview.
 */
package app.garviria.listeners;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.camera.view.PreviewView;

import app.garviria.ClipDropActivity;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View layoutView;
    public final PreviewView previewView;
    public final ScaleGestureDetector gestureDetector;
    public final ClipDropActivity activity;

    public PreviewLayoutListener(PreviewView layoutView, PreviewView previewView, ScaleGestureDetector gestureDetector, ClipDropActivity activity) {
        this.layoutView = layoutView;
        this.previewView = previewView;
        this.gestureDetector = gestureDetector;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that leave the view at zero width or height are ignored. The first pass
        // with both sizes positive removes this listener, so the touch handler is installed only
        // once, after the preview has a size the metering point factory can divide by.
        if (layoutView.getMeasuredWidth() > 0 && layoutView.getMeasuredHeight() > 0) {
            layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            previewView.setOnTouchListener(new ClipDropPreviewTouchListener(gestureDetector, previewView, activity));
        }
    }
}
