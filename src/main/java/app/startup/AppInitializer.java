/*
 * Builds startup components once per process and caches what they create. discoverAndInitialize
 * takes, from a metadata Bundle, the class names tagged with the startup marker string that
 * implement ComponentInitializer, and hands each one to doInitialize. doInitialize builds a
 * component's dependencies depth-first before the component itself, and keeps an in-progress set
 * to catch cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.garviria.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import tracing.Tracing;

public final class AppInitializer {
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context context;
    public final HashSet discoveredInitializers;
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.discoveredInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check under sLock stops two racing first callers from each creating an instance. Only the
     * first caller's context is used.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                // Collect every metadata entry whose value marks it as a startup component.
                for (String str : bundle.keySet()) {
                    // Keys are class names, and only entries whose value equals the marker are
                    // taken; a named class that fails to load stops the scan with
                    // InitializationException.
                    if (string.equals(bundle.getString(str, null))) {
                        Class cls = Class.forName(str);
                        if (ComponentInitializer.class.isAssignableFrom(cls)) {
                            this.discoveredInitializers.add(cls);
                        }
                    }
                }
                // Every top-level call shares one in-progress set, which is empty again after each
                // success because doInitialize removes a class once it has been created.
                for (Class cls2 : (HashSet<Class>) this.discoveredInitializers) {
                    doInitialize(cls2, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final Object doInitialize(Class cls, HashSet set) {
        Object obj;
        boolean traceEnabled = Tracing.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // The set holds the components currently being initialized on this path.
            if (set.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            // A component already in the cache is returned without a new instance, so a dependency
            // listed by several components is created only once.
            if (!this.initializedComponents.containsKey(cls)) {
                set.add(cls);
                try {
                    ComponentInitializer initializer = (ComponentInitializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    // Dependencies are created before the component itself.
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : (List<Class>) dependencies) {
                            if (!this.initializedComponents.containsKey(cls2)) {
                                // Example: if A lists B and B lists A, the nested call for A finds
                                // A in the set and throws, and each enclosing level wraps that
                                // error in InitializationException.
                                doInitialize(cls2, set);
                            }
                        }
                    }
                    obj = initializer.create(this.context);
                    set.remove(cls);
                    this.initializedComponents.put(cls, obj);
                } catch (Throwable th2) {
                    throw new InitializationException(th2);
                }
            } else {
                obj = this.initializedComponents.get(cls);
            }
        } finally {
            Trace.endSection();
        }
        return obj;
    }
}
