/*
 * Shows the editor's default navigation layout, with no bindings, listeners or view model.
 * onCreateView only inflates fragment_editor_default_nav and returns it.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.garviria.R;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultEditorFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_editor_default_nav, viewGroup, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        return (ConstraintLayout) view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
