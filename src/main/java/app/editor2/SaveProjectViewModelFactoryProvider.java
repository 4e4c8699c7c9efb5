/*
 * Gives the save screen's lazy EditorViewModel the host activity's default factory, which is used
 * only when the activity's store holds no EditorViewModel yet.
 */
package app.editor2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveProjectViewModelFactoryProvider
    extends Lambda<ViewModelProvider.Factory>
    implements Function0<ViewModelProvider.Factory>
{
    public final Fragment fragment;

    public SaveProjectViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    // invoke method is forced
    @Override
    public ViewModelProvider.Factory invoke() {
        // requireActivity throws IllegalStateException if this runs while the fragment is
        // detached.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        return factory;
    }
}
