/*
 * Returns the host activity's ViewModelStore as the owner of the second slider's EditorViewModel,
 * so the instance outlives this fragment and is shared with other fragments using that store.
 */
package app.editor2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SecondSliderViewModelStoreProvider
    extends Lambda<ViewModelStore>
    implements Function0<ViewModelStore>
{
    public final Fragment fragment;

    public SecondSliderViewModelStoreProvider(Fragment fragment)
    {
        super(0);
        this.fragment = fragment;
    }

    // invoke method is forced
    @Override
    public ViewModelStore invoke() {
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        return store;
    }
}
