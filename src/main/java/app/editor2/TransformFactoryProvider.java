/*
 * Invoked by the transform fragment's view model lazy, it returns the host activity's default
 * ViewModelProvider.Factory, so EditorViewModel is built as the activity builds it.
 * requireActivity throws when the fragment is detached.
 */
package app.editor2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's default view model factory
public final class TransformFactoryProvider extends Lambda implements Function0 {
	public final Fragment fragment;

	public TransformFactoryProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
		ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
		return factory;
	}
}
