package app.views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The editor fragments' view lookup, as generated bindings do it. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
