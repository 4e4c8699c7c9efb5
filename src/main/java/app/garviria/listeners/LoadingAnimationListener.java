/*
 * Animation listener for the top bar of ClipDropActivity's camera screen. At the start of the
 * watched animation it paints the bar with a solid color drawable. At its end it swaps to a parsed
 * color and attaches a blinking alpha animation that repeats until cleared.
 */
package app.garviria.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.garviria.ClipDropActivity;
import app.ui.binding.CameraScreenBinding;

public final class LoadingAnimationListener implements Animation.AnimationListener {
    public final ClipDropActivity activity;

    public LoadingAnimationListener(ClipDropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CameraScreenBinding binding = this.activity.viewBinding;
        binding.topBar.setBackground(new ColorDrawable(-16777216));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CameraScreenBinding binding = this.activity.viewBinding;
        binding.topBar.setBackgroundColor(Color.parseColor("#D0FFFFFF"));
        // Endless fade in and out while loading
        Animation blinkAnimation = new AlphaAnimation(0.0f, 0.3f);
        // With repeat count -1 (INFINITE) and repeat mode 2 (REVERSE), each 450 ms pass runs from
        // alpha 0 to 0.3 and the next runs back, so one full blink takes 900 ms.
        blinkAnimation.setDuration(450L);
        blinkAnimation.setRepeatCount(-1);
        blinkAnimation.setRepeatMode(2);
        blinkAnimation.setInterpolator(new AccelerateInterpolator());
        binding = this.activity.viewBinding;
        binding.topBar.setAnimation(blinkAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
