/*
 * Contract for adding and removing listeners that receive an Integer trim-memory level.
 */
package app.content;

import app.util.ValueListener;

public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(ValueListener<Integer> listener);

    void removeOnTrimMemoryListener(ValueListener<Integer> listener);
}
