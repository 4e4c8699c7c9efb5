/*
 * Contract for adding and removing listeners that are handed a Configuration value when the
 * configuration changes.
 */
package app.content;

import android.content.res.Configuration;

import app.util.ValueListener;

public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(ValueListener<Configuration> listener);

    void removeOnConfigurationChangedListener(ValueListener<Configuration> listener);
}
