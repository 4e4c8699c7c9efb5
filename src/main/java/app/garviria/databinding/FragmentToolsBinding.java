/*
 * Inflates the fragment_tools layout and binds its EpoxyRecyclerView under a ConstraintLayout
 * root. Both inflate overloads pass the new root to bind, which finds the view by the id epoxyView
 * and fails if it is missing. The public constructor also lets callers wrap views they already
 * hold.
 */
package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.garviria.R;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class FragmentToolsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final EpoxyRecyclerView epoxyView;

    public FragmentToolsBinding(ConstraintLayout rootView, EpoxyRecyclerView epoxyView) {
        this.rootView = rootView;
        this.epoxyView = epoxyView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The one required view is checked, so a binding returned from here always has a non-null
     * epoxyView. Otherwise the exception message carries the missing id's full resource name.
     */
    public static FragmentToolsBinding bind(View rootView) {
        EpoxyRecyclerView epoxyView = ViewBindings.findChildViewById(rootView, R.id.epoxyView);
        if (epoxyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.epoxyView)));
        }
        return new FragmentToolsBinding((ConstraintLayout) rootView, epoxyView);
    }
}
