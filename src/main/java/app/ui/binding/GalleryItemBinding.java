/*
 * Holds an image button and a RecyclerView from a gallery item layout, both final and assigned
 * once by the constructor.
 */
package app.ui.binding;

import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class GalleryItemBinding {
    public final ImageButton actionButton;

    public final RecyclerView itemList;

    public GalleryItemBinding(final ConstraintLayout rootView, final ImageButton actionButton, final RecyclerView itemList) {
        this.actionButton = actionButton;
        this.itemList = itemList;
    }
}
