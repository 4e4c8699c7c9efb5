/*
 * Stores the ConstraintLayout root of an editor layers panel and the RecyclerView layersRv inside
 * it, as passed to the constructor; getRoot returns that root unchanged.
 */
package app.garviria.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditorLayerContentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView layersRv;

    public FragmentEditorLayerContentBinding(ConstraintLayout rootView, RecyclerView layersRv) {
        this.rootView = rootView;
        this.layersRv = layersRv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
