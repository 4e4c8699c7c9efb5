/*
 * Inflates the fragment_templates layout and binds four LinearLayout children, nested1 to nested4,
 * under a ScrollView root. Each inflate overload hands the new root to bind, which looks the
 * children up by id and calls the private constructor.
 */
package app.garviria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.garviria.R;

public final class FragmentTemplatesBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout nested1;
    public final LinearLayout nested2;
    public final LinearLayout nested3;
    public final LinearLayout nested4;

    private FragmentTemplatesBinding(ScrollView rootView, LinearLayout nested1, LinearLayout nested2, LinearLayout nested3, LinearLayout nested4) {
        this.rootView = rootView;
        this.nested1 = nested1;
        this.nested2 = nested2;
        this.nested3 = nested3;
        this.nested4 = nested4;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTemplatesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached. A null parent is allowed only with attachToParent false,
     * which is what the one-argument overload passes.
     */
    public static FragmentTemplatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_templates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * None of the lookups is checked, so a missing child gives a null field rather than an
     * exception. The root must be a ScrollView, or the cast throws.
     */
    public static FragmentTemplatesBinding bind(View rootView) {
        LinearLayout nested1 = ViewBindings.findChildViewById(rootView, R.id.nested1);
        LinearLayout nested2 = ViewBindings.findChildViewById(rootView, R.id.nested2);
        LinearLayout nested3 = ViewBindings.findChildViewById(rootView, R.id.nested3);
        LinearLayout nested4 = ViewBindings.findChildViewById(rootView, R.id.nested4);
        return new FragmentTemplatesBinding((ScrollView) rootView, nested1, nested2, nested3, nested4);
    }
}
