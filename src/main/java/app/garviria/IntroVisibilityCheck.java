/*
 * Runs as a no-argument function for MainActivity: it sends non-premium users to PayWallActivity,
 * then hides the intro fragment container if that container is currently visible. The paywall
 * launch happens before the binding check, so it still occurs when the binding is null, after
 * which the call ends by reporting the binding as uninitialized.
 */
package app.garviria;

import flags.FeatureFlags;

import android.content.Intent;

import androidx.fragment.app.FragmentContainerView;

import app.garviria.databinding.ActivityMainBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import runtime.NullChecks;

public final class IntroVisibilityCheck extends Lambda implements Function0 {
    public final MainActivity activity;

    public IntroVisibilityCheck(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        App app = App.instance;
        boolean z = false;
        App.Companion.getInstance().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
        if (!FeatureFlags.isPremium()) {
            this.activity.startActivity(new Intent(this.activity, PayWallActivity.class));
        }
        ActivityMainBinding binding = this.activity.binding;
        if (binding != null) {
            FragmentContainerView fragmentContainerView = (FragmentContainerView) binding.introView;
            NullChecks.checkExpression("binding.introView", fragmentContainerView);
            // Visibility 0 is View.VISIBLE; an intro that is GONE or INVISIBLE is left as it is.
            if (fragmentContainerView.getVisibility() == 0) {
                z = true;
            }
            if (z) {
                this.activity.hideIntro();
            }
            return Unit.INSTANCE;
        }
        NullChecks.throwUninitialized("binding");
        throw null;
    }
}
