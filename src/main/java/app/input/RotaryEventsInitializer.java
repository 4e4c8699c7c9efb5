/*
 * Shared singleton whose invoke returns null on every call; RotaryEvents passes INSTANCE when
 * building scrollEvents.
 */
package app.input;

import vf.l_2;

public final class RotaryEventsInitializer extends l_2 implements uf.a_2 {
    public static final RotaryEventsInitializer INSTANCE = new RotaryEventsInitializer();

    public RotaryEventsInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
