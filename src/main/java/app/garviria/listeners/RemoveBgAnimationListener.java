/*
 * Restyles the top bar of RemoveBgActivity around an animation: a solid background while it runs,
 * then a different fixed colour with an endless fade loop once it ends. Both callbacks read the
 * activity's viewBinding and throw if it is not yet set.
 */
package app.garviria.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.garviria.RemoveBgActivity;
import app.ui.binding.CameraScreenBinding;

public final class RemoveBgAnimationListener implements Animation.AnimationListener {
  public final RemoveBgActivity activity;

  public RemoveBgAnimationListener(RemoveBgActivity removeBgActivity) {
    this.activity = removeBgActivity;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    CameraScreenBinding cameraScreenBinding = this.activity.viewBinding;
    if (cameraScreenBinding != null) {
      // Replaces the bar's background drawable with a new ColorDrawable each time the animation
      // starts.
      cameraScreenBinding.topBar.setBackground(new ColorDrawable(-16777216));
    } else {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
      throw null;
    }
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    CameraScreenBinding cameraScreenBinding = this.activity.viewBinding;
    if (cameraScreenBinding == null) {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
      throw null;
    }
    cameraScreenBinding.topBar.setBackgroundColor(Color.parseColor("#D0FFFFFF"));
    // Alpha goes from 0 to 0.3 over 450 ms. The repeat count of -1 repeats without end and mode 2
    // reverses each pass, so the bar pulses until another animation replaces it.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.3f);
    alphaAnimation.setDuration(450L);
    alphaAnimation.setRepeatCount(-1);
    alphaAnimation.setRepeatMode(2);
    alphaAnimation.setInterpolator(new AccelerateInterpolator());
    CameraScreenBinding cameraScreenBinding2 = this.activity.viewBinding;
    if (cameraScreenBinding2 != null) {
      cameraScreenBinding2.topBar.setAnimation(alphaAnimation);
    } else {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
      throw null;
    }
  }
}
