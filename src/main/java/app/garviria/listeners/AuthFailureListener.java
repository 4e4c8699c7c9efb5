package app.garviria.listeners;

import analytics.Analytics;
import app.garviria.MainActivity;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 handle sign-in failures and any other kind handles sign-up failures. Each passes
 * the exception to vf.y_2.r and records the matching failed event. Those two steps happen in a
 * different order per kind, and neither depends on the other.
 */
public final class AuthFailureListener implements o8.e {

    /**
     * Selects which authentication failure is being handled.
     */
    public final int kind;

    public final MainActivity activity;

    public AuthFailureListener(final MainActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void e(final Exception exception) {
        switch (kind) {
            case 0: {
                final MainActivity mainActivity = this.activity;
                final String[] required_PERMISSIONS = MainActivity.REQUIRED_PERMISSIONS;
                Intrinsics.e("this$0", mainActivity);
                Intrinsics.e("it", exception);
                vf.y_2.r(mainActivity, exception, null, 14);
                Lazy initializer = Analytics.initializer;
                Analytics.tracker.get().track("auth_signin_failed");
                break;
            }
            case 1: {
                final MainActivity activity2 = this.activity;
                final String[] required_PERMISSIONS2 = MainActivity.REQUIRED_PERMISSIONS;
                Intrinsics.e("this$0", activity2);
                Intrinsics.e("it", exception);
                Lazy initializer2 = Analytics.initializer;
                Analytics.tracker.get().track("auth_signin_failed");
                vf.y_2.r(activity2, exception, null, 14);
                break;
            }
            default:
                vf.y_2.r(this.activity, exception, null, 14);
                Lazy initializer3 = Analytics.initializer;
                Analytics.tracker.get().track("auth_signup_failed");
                break;
        }
    }

}
