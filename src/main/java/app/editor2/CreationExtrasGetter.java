/*
 * Supplies the host activity's default CreationExtras on each call. ColorPickerFragment passes it
 * to createViewModelLazy, so its view model is created with the activity's extras rather than the
 * fragment's.
 */
package app.editor2;

import androidx.fragment.app.Fragment;

public final class CreationExtrasGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;

    public CreationExtrasGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override 
    public final Object invoke() {
        // requireActivity throws when the fragment has no activity, so this can only run while the
        // fragment is attached.
        androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }
}
