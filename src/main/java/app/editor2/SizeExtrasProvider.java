/*
 * A zero-argument function that the size fragment's view model lazy invokes to get CreationExtras.
 * It reads them from the host activity, so invoking it while the fragment is detached throws from
 * requireActivity.
 */
package app.editor2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's default view model creation extras
public final class SizeExtrasProvider extends Lambda implements Function0 {
	public final Fragment fragment;

	public SizeExtrasProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
		androidx.lifecycle.viewmodel.CreationExtras creationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
		return creationExtras;
	}
}
