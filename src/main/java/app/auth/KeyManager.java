/*
 * Base for key managers that map a requested primitive class to the PrimitiveFactory that builds
 * it from a key. The constructor indexes the factories by primitiveClass into an unmodifiable map,
 * and getPrimitive looks factories up there. Subclasses supply the key type URL, the version,
 * validation, parsing and key creation.
 */
package app.auth;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import text.Strings;

public abstract class KeyManager {
    public final Map factories;
    public final Class keyClass;
    public final Class rawFactoryPrimitive;

    @SafeVarargs
    public KeyManager(Class keyClass, PrimitiveFactory... factories) {
        this.keyClass = keyClass;
        HashMap map = new HashMap();
        for (int i = 0; i <= 0; i++) {
            PrimitiveFactory factory = factories[i];
            // A factory whose primitiveClass is already in the map makes construction throw
            // IllegalArgumentException.
            if (map.containsKey(factory.primitiveClass)) {
                throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + String.valueOf(factory.primitiveClass.getCanonicalName()));
            }
            map.put(factory.primitiveClass, factory);
        }
        // Takes the primitive class of the first factory passed; a call with no factories fails
        // with ArrayIndexOutOfBoundsException.
        this.rawFactoryPrimitive = factories[0].primitiveClass;
        this.factories = Collections.unmodifiableMap(map);
    }

    public int getDefaultVersion() {
        return 1;
    }

    public abstract String getKeyTypeUrl();

    public abstract int getVersion();

    public abstract void validateKey(Message key) throws GeneralSecurityException;

    public abstract Message createPrimitive(Bytes data);

    public final Object getPrimitive(Message key, Class cls) throws GeneralSecurityException {
        // Lookup is by exact Class key, so any class not registered as a key is not found and
        // getPrimitive throws IllegalArgumentException.
        PrimitiveFactory factory = (PrimitiveFactory) this.factories.get(cls);
        if (factory != null) {
            return factory.create(key);
        }
        throw new IllegalArgumentException(Strings.concat("Requested primitive class ", cls.getCanonicalName(), " not supported."));
    }

    public abstract KeyFactory newKey();
}
