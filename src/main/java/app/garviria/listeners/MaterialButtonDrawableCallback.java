/*
 * Lets a drawable shown on a MaterialButton ask the button to redraw: an invalidate request from
 * the drawable triggers the button's invalidate(). Schedule and unschedule requests are not
 * forwarded; those methods only check their arguments for null.
 */
package app.garviria.listeners;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialButtonDrawableCallback implements Drawable.Callback {

    /**
     * Button redrawn whenever the drawable reports a change.
     */
    public final MaterialButton button;

    public MaterialButtonDrawableCallback(final MaterialButton button) {
        this.button = button;
    }

    @Override
    public void invalidateDrawable(final Drawable drawable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "who");
        // Any drawable that calls in causes a redraw of the whole button.
        this.button.invalidate();
    }

    @Override
    public void scheduleDrawable(final Drawable drawable, final Runnable r, final long b) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "who");
        // The runnable and its time are not queued or run; only null is checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "what");
    }

    @Override
    public void unscheduleDrawable(final Drawable drawable, final Runnable r) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "who");
        // Nothing is removed, since nothing was ever queued.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "what");
    }
}
