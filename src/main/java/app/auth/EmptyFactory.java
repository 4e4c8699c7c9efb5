/*
 * TypeFactory that reports no primitive for any class; getPrimitiveOrThrow always throws
 * IllegalStateException.
 */
package app.auth;

public final class EmptyFactory implements TypeFactory {
    @Override // app.auth.TypeFactory
    public final boolean hasPrimitive(Class cls) {
        return false;
    }

    @Override // app.auth.TypeFactory
    public final MessageInfo getPrimitiveOrThrow(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
