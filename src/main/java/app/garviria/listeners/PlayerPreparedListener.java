/*
 * Starts a looping video once its MediaPlayer is prepared: in the paywall's view when kind is 0,
 * and in the intro controller's view for any other kind.
 */
package app.garviria.listeners;

import android.media.MediaPlayer;

import app.garviria.PayWallActivity;
import app.intro.IntroController;
import app.garviria.databinding.ActivityPaywallBinding;
import app.ui.binding.VideoBinding;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
  public final int kind;
  public final Object target;

  public PlayerPreparedListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {

    switch (kind) {
      case 0:
        PayWallActivity payWallActivity = (PayWallActivity) target;
        int payWallState = PayWallActivity.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payWallActivity, "this$0");
        // Looping is set on the prepared player before the view starts it, so playback restarts at
        // its end rather than stopping.
        mediaPlayer.setLooping(true);
        ActivityPaywallBinding payWallBinding = payWallActivity.binding;
        // An unset binding throws UninitializedPropertyAccessException, so preparation must not
        // finish before the activity assigns its binding.
        if (payWallBinding != null) {
          payWallBinding.videoView.start();
        } else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
          throw null;
        }
        return;
      default:
        // Every kind other than 0 lands here, so the target must be an IntroController.
        IntroController introController = (IntroController) target;
        int introState = IntroController.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(introController, "this$0");
        mediaPlayer.setLooping(true);
        VideoBinding videoBinding = introController.binding;
        if (videoBinding != null) {
          videoBinding.videoView.start();
        } else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
          throw null;
        }
    }
  }
}
