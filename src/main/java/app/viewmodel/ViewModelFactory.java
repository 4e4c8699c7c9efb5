/*
 * Builds the object requested for a class from the ViewModelInitializer list given at
 * construction, invoking accepted initializers with the extras. Every initializer in the list is
 * checked, so when several are accepted, each one runs and only the last one's result counts.
 */
package app.viewmodel;

import androidx.lifecycle.p0_2;
import androidx.lifecycle.s0_2;

import vf.k_2;

public final class ViewModelFactory implements s0_2.b_2 {
    public final ViewModelInitializer<?>[] initializers;

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        k_2.e("initializers", initializers);
        this.initializers = initializers;
    }

    @Override
    public final p0_2 b(Class cls, MutableCreationExtras extras) {
        ViewModelInitializer<?>[] viewModelInitializerArr = this.initializers;
        p0_2 viewModel = null;
        // The last initializer registered for the class decides the result
        for (ViewModelInitializer<?> viewModelInitializer : viewModelInitializerArr) {
            if (k_2.a(viewModelInitializer.clazz, cls)) {
                Object invoke = viewModelInitializer.initializer.invoke(extras);
                // A result that is not a p0_2 resets viewModel to null and discards any earlier
                // success. For example, if A returns a p0_2 and a later accepted B returns
                // something else, the call ends in the exception below.
                if (invoke instanceof p0_2) {
                    viewModel = (p0_2) invoke;
                } else {
                    viewModel = null;
                }
            }
        }
        // An empty list, or no accepted initializer, also reaches IllegalArgumentException, which
        // names the class.
        if (viewModel != null) {
            return viewModel;
        }
        StringBuilder message = android.support.v4.media.a_2.b("No initializer set for given class ");
        message.append(cls.getName());
        throw new IllegalArgumentException(message.toString());
    }
}
