/*
 * Editable extras map that starts as a copy of another CreationExtras' entries, or of the shared
 * empty instance when built with no argument.
 */
package app.viewmodel;

import vf.k_2;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        this(CreationExtras.EmptyCreationExtras.empty);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        k_2.e("initialExtras", initialExtras);
        // putAll copies the entries, so later set calls do not change the map of initialExtras.
        this.extras.putAll(initialExtras.extras);
    }

    public final <T> T get(CreationExtras.Key<T> key) {
        // Returns null for an absent key; the cast is unchecked.
        return (T) this.extras.get(key);
    }

    public final <T> void set(CreationExtras.Key<T> key, T value) {
        this.extras.put(key, value);
    }
}
