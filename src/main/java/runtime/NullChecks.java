package runtime;

import kotlin.jvm.internal.Intrinsics;

/** The null checks that compiled Kotlin makes, with the name or expression first. */
public final class NullChecks {
    private NullChecks() {
    }

    /** Throws NullPointerException when a non-null parameter is null. */
    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Throws UninitializedPropertyAccessException for a property read before it was set. */
    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** Throws NullPointerException when an expression that must not be null is null. */
    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
