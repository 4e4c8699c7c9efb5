package app.input;

import kotlin.jvm.internal.Lambda;

/**
 * Holds no state, so the single INSTANCE is shared. Its invoke takes no arguments and always
 * yields null.
 */
public final class RotaryEventsInitializer extends l_2 implements kotlin.jvm.functions.Function0 {
    public static final RotaryEventsInitializer INSTANCE = new RotaryEventsInitializer();

    public RotaryEventsInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
