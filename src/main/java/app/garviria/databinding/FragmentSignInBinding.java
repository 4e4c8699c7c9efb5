/*
 * Inflates the fragment_sign_in layout and binds its views under a CoordinatorLayout root: append
 * and prepend LinearProgressIndicator fields, a LinearLayout named emptyClips, and a
 * SwipeRefreshLayout. Both inflate overloads hand the new root to bind, which is also public for a
 * root inflated elsewhere. Because the constructor is private, these three static methods are the
 * only way to make an instance.
 */
package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.garviria.R;

public final class FragmentSignInBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final LinearProgressIndicator appendProgress;
    public final LinearLayout emptyClips;
    public final LinearProgressIndicator prependProgress;
    public final SwipeRefreshLayout swipeToRefreshLayout;

    private FragmentSignInBinding(CoordinatorLayout rootView, LinearProgressIndicator appendProgress, LinearLayout emptyClips, LinearProgressIndicator prependProgress, SwipeRefreshLayout swipeToRefreshLayout) {
        this.rootView = rootView;
        this.appendProgress = appendProgress;
        this.emptyClips = emptyClips;
        this.prependProgress = prependProgress;
        this.swipeToRefreshLayout = swipeToRefreshLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike ActivityRelightBinding.bind, no lookup here is checked: a view absent from the layout
     * leaves its field null, so callers must handle null on any of the four fields. Only the cast
     * of the root to CoordinatorLayout can fail.
     */
    public static FragmentSignInBinding bind(View rootView) {
        LinearProgressIndicator appendProgress = ViewBindings.findChildViewById(rootView, R.id.append_progress);
        LinearLayout emptyClips = ViewBindings.findChildViewById(rootView, R.id.empty_clips);
        LinearProgressIndicator prependProgress = ViewBindings.findChildViewById(rootView, R.id.prepend_progress);
        SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh_layout);
        return new FragmentSignInBinding((CoordinatorLayout) rootView, appendProgress, emptyClips, prependProgress, swipeToRefreshLayout);
    }
}
