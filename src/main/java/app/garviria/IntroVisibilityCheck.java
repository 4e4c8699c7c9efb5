package app.garviria;

import features.FeatureFlags;

import android.content.Intent;

import androidx.fragment.app.FragmentContainerView;

import databinding.ActivityMainBinding;

import core.UnitValue;
import functions.NoArgFunction;

import runtime.LambdaBase;
import runtime.NullChecks;

/**
 * Runs on the main activity. Non-premium users are sent to the paywall first, then the intro
 * screen is hidden if it is showing.
 */
public final class IntroVisibilityCheck extends LambdaBase implements NoArgFunction {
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
            // 0 is View.VISIBLE, so hideIntro runs only when the intro is visible.
            if (fragmentContainerView.getVisibility() == 0) {
                z = true;
            }
            if (z) {
                this.activity.hideIntro();
            }
            return UnitValue.INSTANCE;
        }
        // A null binding means the view binding was never set up, so this throws instead of
        // returning.
        NullChecks.throwUninitialized("binding");
        throw null;
    }
}
