/*
 * Click handler shared by buttons of MainActivity; the action code given at construction picks the
 * behaviour. 0 opens the paywall for users who are not premium, and 1 opens the help screen with a
 * custom transition. Any other value shows the intro view and loads a new SettingsFragment into
 * it.
 */
package app.garviria.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.garviria.App;
import app.garviria.HelpActivity;
import app.garviria.MainActivity;
import app.garviria.PayWallActivity;
import app.garviria.R;
import app.garviria.databinding.ActivityMainBinding;
import flags.FeatureFlags;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                App.Companion.getInstance().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
                // Premium users get no response from this button.
                if (!FeatureFlags.isPremium()) {
                    activity.startActivity(new Intent(activity, PayWallActivity.class));
                }
                break;
            case 1:
                activity.startActivity(new Intent(activity, HelpActivity.class));
                activity.overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                break;
            default:
                ActivityMainBinding binding = activity.binding;
                View introView = binding.introView;
                introView.setVisibility(View.VISIBLE);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                ActivityMainBinding binding1 = activity.binding;
                int id = binding1.introView.getId();
                MainActivity.SettingsFragment fragment = new MainActivity.SettingsFragment();
                // replace needs a container with a non-zero view id; a zero id fails here with an
                // IllegalArgumentException.
                if (id == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                transaction.replace(id, fragment, null);
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state, with the risk that the change is lost if the activity is later
                // restored.
                transaction.commitAllowingStateLoss();
                break;
        }
    }
}
