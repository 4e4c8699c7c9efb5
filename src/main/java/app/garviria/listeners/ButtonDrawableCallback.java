/*
 * Lets a MaterialButton act as a drawable's callback, so that a drawable asking to be redrawn
 * makes the button repaint. Schedule and unschedule requests only have their arguments
 * null-checked; they start or cancel nothing.
 */
package app.garviria.listeners;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class ButtonDrawableCallback implements Drawable.Callback {
    public final MaterialButton button;

    public ButtonDrawableCallback(MaterialButton materialButton) {
        this.button = materialButton;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "who");
        // The whole button is invalidated rather than just the drawable's bounds, so everything
        // the button draws is repainted.
        this.button.invalidate();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "who");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnable, "what");
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "who");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnable, "what");
    }
}
