/*
 * Pairs a class with the function that creates its instance from CreationExtras; ViewModelFactory
 * reads both fields. The cast to l_2 throws ClassCastException at construction if initializer is
 * not one, but its type arguments are not checked.
 */
package app.viewmodel;

import androidx.lifecycle.k0_2$d;
import androidx.lifecycle.p0_2;

import uf.l_2;

public final class ViewModelInitializer<T extends p0_2> {
    public final Class<T> clazz;
    public final l_2<CreationExtras, T> initializer;

    public ViewModelInitializer(Class clazz, k0_2$d initializer) {
        this.clazz = clazz;
        this.initializer = (l_2<CreationExtras, T>) (l_2) initializer;
    }
}
