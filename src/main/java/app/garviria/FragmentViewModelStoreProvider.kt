package app.garviria

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Returns the host activity's ViewModelStore; requireActivity throws if the fragment is not
     * attached.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
