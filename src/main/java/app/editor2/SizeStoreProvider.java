/*
 * Returning the activity's ViewModelStore scopes the size fragment's EditorViewModel to the
 * activity, so fragments using that store share one instance. requireActivity throws if the
 * fragment is detached.
 */
package app.editor2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's view model store
public final class SizeStoreProvider extends Lambda implements Function0 {
	public final Fragment fragment;

	public SizeStoreProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
		ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
		return viewModelStore;
	}
}
