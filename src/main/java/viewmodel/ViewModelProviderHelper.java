/*
 * Pairs an owner with its ViewModelStore in a ViewModelProviderHelperImpl; create casts the owner,
 * so it must be a ViewModelStoreOwner.
 */
package viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.u_2;

public abstract class ViewModelProviderHelper {

    public static ViewModelProviderHelperImpl create(u_2 owner) {
        return new ViewModelProviderHelperImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

    public interface Callback<D> {


    }
}
