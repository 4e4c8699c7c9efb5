/*
 * Holds the views of a camera screen layout, each under two names: a descriptive one and the
 * layout's id name. The constructor assigns both from the same argument, so each pair of fields
 * refers to one object, and the pairing must be kept in step when arguments change. variant is
 * stored alongside, but every path of getRootView returns the same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class CameraScreenBinding {
    public final ImageButton closeButton;

    public final FrameLayout previewContainer;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final ImageButton switchCameraButton;

    public final LinearLayout controlsLayout;

    public final ImageView thumbnail;

    public final LinearLayout modeLayout;

    public final Button captureButton;

    public final Button flashButton;

    public final Button retryButton;

    public final Button timerButton;

    public final MaterialButton galleryButton;

    public final PreviewView previewView;

    public final TextView statusText;

    public final View bottomBar;

    public final View topBar;

    /**
     * Stored as passed; getRootView switches on it, though no case changes the result.
     */
    public final int variant;

    // The same views under the layout's id names, as the screens' code reads them.
    public final ImageButton backButton;
    public final FrameLayout bareCodeLayout;
    public final Button done;
    public final MaterialButton imageCaptureButton;
    public final View loadAnim;
    public final View loadedView;
    public final ProgressBar loading;
    public final LinearLayout qrFlow;
    public final Button resolution;
    public final ImageView resultIv;
    public final Button retryBtn;
    public final Button saveButton;
    public final LinearLayout secondStepFlow;
    public final TextView titleDrop;
    public final PreviewView viewFinder;

    /**
     * Argument order differs from field order: rootView comes first and variant last.
     */
    public CameraScreenBinding(final ConstraintLayout rootView, final ImageButton closeButton, final FrameLayout previewContainer, final ImageButton switchCameraButton, final Button captureButton, final MaterialButton galleryButton, final View topBar, final View bottomBar, final ProgressBar progressBar, final LinearLayout controlsLayout, final Button retryButton, final ImageView thumbnail, final Button flashButton, final Button timerButton, final LinearLayout modeLayout, final TextView statusText, final PreviewView previewView, final int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.previewContainer = previewContainer;
        this.switchCameraButton = switchCameraButton;
        this.captureButton = captureButton;
        this.galleryButton = galleryButton;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.progressBar = progressBar;
        this.controlsLayout = controlsLayout;
        this.retryButton = retryButton;
        this.thumbnail = thumbnail;
        this.flashButton = flashButton;
        this.timerButton = timerButton;
        this.modeLayout = modeLayout;
        this.statusText = statusText;
        this.previewView = previewView;
        // Aliases whose names do not match their source: retryButton becomes resolution,
        // flashButton becomes retryBtn, timerButton becomes saveButton, captureButton becomes
        // done, topBar becomes loadAnim and bottomBar becomes loadedView, so code reading retryBtn
        // gets the flash button.
        this.backButton = closeButton;
        this.bareCodeLayout = previewContainer;
        this.done = captureButton;
        this.imageCaptureButton = galleryButton;
        this.loadAnim = topBar;
        this.loadedView = bottomBar;
        this.loading = progressBar;
        this.qrFlow = controlsLayout;
        this.resolution = retryButton;
        this.resultIv = thumbnail;
        this.retryBtn = flashButton;
        this.saveButton = timerButton;
        this.secondStepFlow = modeLayout;
        this.titleDrop = statusText;
        this.viewFinder = previewView;
    }

    /**
     * Returns the same root as getRootView without consulting variant.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public final ConstraintLayout getRootView() {
        // Variant 0 and every other value all return rootView.
        switch (this.variant) {
            default:
                return this.rootView;
            case 0:
                return this.rootView;
        }
    }
}
