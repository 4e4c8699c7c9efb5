/*
 * Handles a successful Firebase authentication task for MainActivity: it records an analytics
 * event and, when the result carries a user with a uid, logs that uid into the activity. Kinds 0
 * and 1 act alike: track "auth_signin_succeeded" first, then log in. Every other kind shows a
 * short "Sign In Success" toast, logs in, and only then tracks "auth_signup_succeeded". The value
 * given to onSuccess must be an AuthResult, or the cast throws.
 */
package app.garviria.listeners;

import android.widget.Toast;
import com.google.android.gms.tasks.OnSuccessListener;

import analytics.Analytics;
import app.garviria.MainActivity;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccessListener implements OnSuccessListener<Object> {

    /**
     * This code is responsible for handling successful authentication events and updating the application's state accordingly.
     */
    public final int kind;

    /**
     * Activity that receives the uid through logInWithUid and serves as the toast's context.
     */
    public final MainActivity activity;

    public AuthSuccessListener(final MainActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object value) {
        // Kinds 0 and 1 run the same steps; only the default branch shows a toast and records the
        // sign-up event.
        switch (kind) {

            case 0: {
                final MainActivity mainActivity = this.activity;
                // The untyped task value is cast here; any result other than an AuthResult throws
                // ClassCastException.
                final AuthResult authResult = (AuthResult) value;
                final String[] required_PERMISSIONS = MainActivity.REQUIRED_PERMISSIONS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Lazy initializer = Analytics.initializer;
                Analytics.tracker.get().track("auth_signin_succeeded");
                // Nobody is logged in when the user or its uid is null, but the success event
                // above is still recorded.
                final FirebaseUser user = authResult.getUser();
                if (user != null) {
                    final String uid = user.getUid();
                    if (uid != null) {
                        mainActivity.logInWithUid(uid);
                    }
                }
                break;
            }

            case 1: {
                final MainActivity activity2 = this.activity;
                final AuthResult result = (AuthResult) value;
                String[] required_PERMISSIONS2 = MainActivity.REQUIRED_PERMISSIONS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                Lazy initializer2 = Analytics.initializer;
                Analytics.tracker.get().track("auth_signin_succeeded");
                // Same null handling as kind 0; both breaks leave the switch, whether or not a
                // user was found.
                FirebaseUser user2 = result.getUser();
                if (user2 != null) {
                    final String uid2 = user2.getUid();
                    if (uid2 != null) {
                        activity2.logInWithUid(uid2);
                    }
                    break;
                }
                break;
            }
            default: {
                final MainActivity activity3 = this.activity;
                final AuthResult result2 = (AuthResult) value;
                // A duration of 0 is Toast.LENGTH_SHORT; the toast is shown even if no user is
                // logged in below.
                Toast.makeText(activity3, "Sign In Success", 0).show();
                final FirebaseUser user3 = result2.getUser();
                if (user3 != null) {
                    final String uid3 = user3.getUid();
                    if (uid3 != null) {
                        final String[] required_PERMISSIONS3 = MainActivity.REQUIRED_PERMISSIONS;
                        activity3.logInWithUid(uid3);
                    }
                }
                // The sign-up event is tracked after logInWithUid, unlike the sign-in kinds, which
                // track it before.
                Lazy initializer3 = Analytics.initializer;
                Analytics.tracker.get().track("auth_signup_succeeded");
                break;
            }
        }
    }
}
