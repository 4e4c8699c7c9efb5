package app.garviria.listeners;

import errors.ErrorReporter;

import analytics.Analytics;
import app.garviria.MainActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Handles the Facebook login outcome. On success, the access token is exchanged for a Firebase
 * sign-in.
 */
public final class FacebookLoginCallback implements m5.n_2<l6.v_2>
{
    public final MainActivity activity;

    public FacebookLoginCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(l6.v_2 result)
    {
        MainActivity activity = this.activity;
        m5.a_2 credential = result.a;
        String token = credential.x;
        AuthCredential authCredential = FacebookAuthProvider.getCredential(token);
        FirebaseAuth auth = activity.auth;
        if (auth == null)
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("auth");
            throw null;
        }
        Task task = auth.signInWithCredential(authCredential);
        AuthSuccessListener successListener = new AuthSuccessListener(activity, 1);
        task.addOnSuccessListener(o8.k_2.a, successListener);
        task.addOnFailureListener(new AuthFailureListener(activity, 1));
    }

    /**
     * The error is shown and logged as a failure. Cancelling logs nothing and shows nothing.
     */
    @Override
    public final void b(m5.p_2 error)
    {
        ErrorReporter.report(this.activity, error);
        Analytics analytics = Analytics.Companion.getInstance();
        analytics.logEvent("auth_signin_failed");
    }

    @Override
    public final void onCancel()
    {
    }
}
