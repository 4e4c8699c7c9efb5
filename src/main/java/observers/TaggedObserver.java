/*
 * Reacts to a panel change in one of two editor fragments, chosen by the tag given at
 * construction; the changed value itself is not read.
 */
package observers;

import androidx.lifecycle.Observer;

import app.editor.BackgroundEditorFragment;
import app.editor2.LayerListFragment;

/** Panel observer of the editor's tool bars: 23 clears the background boxes, 24 refreshes the layer list. */
public final class TaggedObserver implements Observer<Object> {
    private final int tag;
    private final Object owner;

    public TaggedObserver(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object panel) {
        // Any tag other than 23 takes the layer-list branch, so the owner must then be a
        // LayerListFragment or the cast throws.
        if (tag == 23) {
            BackgroundEditorFragment fragment = (BackgroundEditorFragment) owner;
            fragment.viewBinding.color.setChecked(false);
            fragment.viewBinding.size.setChecked(false);
        } else {
            ((LayerListFragment) owner).populateLayerList();
        }
    }
}
