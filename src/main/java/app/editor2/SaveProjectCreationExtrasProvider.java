/*
 * Supplies the activity's default CreationExtras when the save screen's EditorViewModel is first
 * resolved, keeping them consistent with the activity-level store and factory.
 */
package app.editor2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveProjectCreationExtrasProvider
    extends Lambda<CreationExtras>
    implements Function0<CreationExtras>
{

    public final Fragment fragment;

    public SaveProjectCreationExtrasProvider(Fragment fragment)
    {
        // 0 is the arity that Function0 requires.
        super(0);
        this.fragment = fragment;
    }

    // invoke method is forced
    @Override
    public CreationExtras invoke() {
        CreationExtras extras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }
}
