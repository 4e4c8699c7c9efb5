/*
 * Abstract RemoteService base whose subclasses supply a Registry and a Database; getProvider here
 * throws instead of returning a value.
 */
package app.auth;

import androidx.compose.ui.platform.RemoteService;

public abstract class BaseDestination extends RemoteService {
    public abstract Registry getRegistry();

    public abstract Database getDatabase();

    @Override
    public Provider getProvider() {
        throw null;
    }
}
