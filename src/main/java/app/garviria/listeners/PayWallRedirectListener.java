/*
 * Opens PayWallActivity from MainActivity once the animation this listener is attached to ends.
 */
package app.garviria.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import app.garviria.MainActivity;
import app.garviria.PayWallActivity;

public final class PayWallRedirectListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public PayWallRedirectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, "animation");
        // Animator calls onAnimationEnd after a cancel too, so a cancelled animation still opens
        // the paywall.
        super.onAnimationEnd(animator);
        Intent intent = new Intent(this.activity, PayWallActivity.class);
        this.activity.startActivity(intent);
    }
}
