/*
 * Points the layer list's EditorViewModel at the host activity's ViewModelStore, so the list and
 * the other editor fragments see one shared instance that survives this fragment's view.
 */
package app.editor2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayerListViewModelStoreProvider
    extends Lambda<ViewModelStore>
    implements Function0<ViewModelStore>
{
    public final Fragment fragment;

    public LayerListViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    // invoke method is forced
    @Override
    public ViewModelStore invoke() {
        ViewModelStore viewModeStore = fragment.requireActivity().getViewModelStore();
        return viewModeStore;
    }
}
