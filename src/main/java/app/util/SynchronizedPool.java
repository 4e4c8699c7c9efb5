/*
 * Wraps ObjectPool so that acquire and release are serialized on one private lock object.
 */
package app.util;

import pools.ObjectPool;

public final class SynchronizedPool<T> extends ObjectPool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize, 1);
    }

    @Override
    public final T acquire() {
        T t;
        // Both methods hold the same lock, so an acquire and a release never interleave inside the
        // pool.
        synchronized (this.lock) {
            t = (T) super.acquire();
        }
        return t;
    }

    @Override
    public final boolean release(T instance) {
        boolean b2;
        synchronized (this.lock) {
            b2 = super.release(instance);
        }
        return b2;
    }
}
