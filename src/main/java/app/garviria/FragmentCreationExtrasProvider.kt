package app.garviria

import androidx.fragment.app.Fragment
import app.viewmodel.a_2

class FragmentCreationExtrasProvider(private val fragment: Fragment) : () -> a_2 {
    /**
     * Returns the host activity's default creation extras; requireActivity throws if the fragment
     * is detached.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}
