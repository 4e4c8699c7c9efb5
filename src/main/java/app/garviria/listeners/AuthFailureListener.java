/*
 * Handles a failed authentication task for MainActivity by reporting the exception and recording
 * an analytics event, with kind choosing the event. Kinds 0 and 1 both record "auth_signin_failed"
 * but in opposite order: kind 0 reports the exception first and kind 1 tracks the event first.
 * Every other kind reports the exception and then records "auth_signup_failed".
 */
package app.garviria.listeners;

import errors.ErrorReporter;
import com.google.android.gms.tasks.OnFailureListener;

import analytics.Analytics;
import app.garviria.MainActivity;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class AuthFailureListener implements OnFailureListener {

    /**
     * Selects which authentication failure is being handled.
     */
    public final int kind;

    /**
     * Activity given to the error reporter as its context.
     */
    public final MainActivity activity;

    public AuthFailureListener(final MainActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Exception exception) {
        // Only the kind 0 and 1 branches check the activity and the exception for null; the
        // default branch passes them through unchecked.
        switch (kind) {
            case 0: {
                final MainActivity mainActivity = this.activity;
                final String[] required_PERMISSIONS = MainActivity.REQUIRED_PERMISSIONS;
                // Throws NullPointerException if the activity or the exception is null, before
                // anything is reported.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "it");
                ErrorReporter.report(mainActivity, exception);
                Lazy initializer = Analytics.initializer;
                Analytics.tracker.get().track("auth_signin_failed");
                break;
            }
            case 1: {
                final MainActivity activity2 = this.activity;
                final String[] required_PERMISSIONS2 = MainActivity.REQUIRED_PERMISSIONS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "it");
                Lazy initializer2 = Analytics.initializer;
                Analytics.tracker.get().track("auth_signin_failed");
                ErrorReporter.report(activity2, exception);
                break;
            }
            default:
                // Covers every kind other than 0 and 1, which makes it the sign-up failure path.
                ErrorReporter.report(this.activity, exception);
                Lazy initializer3 = Analytics.initializer;
                Analytics.tracker.get().track("auth_signup_failed");
                break;
        }
    }

}
