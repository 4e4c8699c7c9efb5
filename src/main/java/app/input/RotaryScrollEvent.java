/*
 * Immutable value that holds a rotary input's vertical and horizontal scroll amounts in pixels and
 * the event's uptime in milliseconds. Its equality, hash and text form each cover all three
 * fields.
 */
package app.input;

public final class RotaryScrollEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RotaryScrollEvent)) {
            return false;
        }
        RotaryScrollEvent rotaryScrollEvent = (RotaryScrollEvent) other;
        // Floats are compared with ==, so 0.0f and -0.0f count as the same scroll amount here.
        boolean sameVertical = rotaryScrollEvent.verticalScrollPixels == verticalScrollPixels;
        if (!sameVertical) {
            return false;
        }
        boolean sameHorizontal = rotaryScrollEvent.horizontalScrollPixels == horizontalScrollPixels;
        if (sameHorizontal && rotaryScrollEvent.uptimeMillis == uptimeMillis) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int f = Float.hashCode(verticalScrollPixels);
        // The hash folds the fields as (hash(v) * 31 + hash(h)) * 31 + hash(t). For example, an
        // event whose three fields are all zero hashes to 0.
        return Long.hashCode(uptimeMillis) + ((Float.hashCode(horizontalScrollPixels) + (f * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder s = android.support.v4.media.a_2.b("RotaryScrollEvent(verticalScrollPixels=");
        s.append(verticalScrollPixels);
        // Field labels follow the commas with no space, so the text differs in spacing from
        // Transform's toString.
        s.append(",horizontalScrollPixels=");
        s.append(horizontalScrollPixels);
        s.append(",uptimeMillis=");
        s.append(uptimeMillis);
        s.append(')');
        return s.toString();
    }
}
