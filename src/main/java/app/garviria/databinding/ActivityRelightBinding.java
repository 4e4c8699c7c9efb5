/*
 * Holds typed references to the views of the activity_relight layout: a close button, a loading
 * background image, a progress frame with its progress bar, and a web view, all under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds each child by id and builds the binding, or throws if any of the five views is absent.
 */
package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.garviria.R;

public final class ActivityRelightBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton close;
    public final ImageView loadingBackground;
    public final FrameLayout progress;
    public final ProgressBar progressBar;
    public final WebView webView;

    public ActivityRelightBinding(ConstraintLayout rootView, ImageButton close, ImageView loadingBackground, FrameLayout progress, ProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.close = close;
        this.loadingBackground = loadingBackground;
        this.progress = progress;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityRelightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached, and the root is added to parent by hand only when
     * asked. So parent may be null only when attachToParent is false, which is what the
     * one-argument overload passes.
     */
    public static ActivityRelightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_relight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored before its lookup, so after a break leaves the labelled block, id still
     * names the missing view and the exception can report it by resource name. Only the first
     * missing view, in this fixed order, is reported.
     */
    public static ActivityRelightBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) break missingId;
            id = R.id.loading_background;
            ImageView loadingBackground = ViewBindings.findChildViewById(rootView, id);
            if (loadingBackground == null) break missingId;
            id = R.id.progress;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new ActivityRelightBinding((ConstraintLayout) rootView, close, loadingBackground, progress, progressBar, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
