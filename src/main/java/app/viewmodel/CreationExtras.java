/*
 * Base for insertion-ordered maps of creation extras keyed by Key instances.
 * EmptyCreationExtras.empty is one shared instance that starts with no entries.
 */
package app.viewmodel;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    public interface Key<T> {
    }

    public static final class EmptyCreationExtras extends CreationExtras {
        public static final EmptyCreationExtras empty = new EmptyCreationExtras();
    }
}
