/*
 * Holds a single static field, scrollEvents, created once when the class loads from the
 * RotaryEventsInitializer instance.
 */
package app.input;

import h1.e;

import vf.y_2;

public final class RotaryEvents {
    public static final e<c1.a_2<RotaryScrollEvent>> scrollEvents = y_2.A(RotaryEventsInitializer.INSTANCE);
}
