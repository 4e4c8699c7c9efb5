package animation;

import android.animation.ValueAnimator;

import app.garviria.EditorActivity;

import kotlin.jvm.internal.Ref;

/** Each frame of the editor's background fade: keeps the current colour and paints it. */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final Ref.IntRef color;
    private final EditorActivity activity;

    public ColorUpdateListener(Ref.IntRef color, EditorActivity activity, int kind) {
        this.color = color;
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        color.element = (Integer) animation.getAnimatedValue();
        activity.applyBackgroundColor(color.element);
    }
}
