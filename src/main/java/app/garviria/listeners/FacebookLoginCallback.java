/*
 * Receives the result of a Facebook login and turns a success into a Firebase sign-in. The
 * Facebook access token becomes a Firebase credential, signInWithCredential is started on the
 * activity's auth, and the outcome goes to AuthSuccessListener and AuthFailureListener, each built
 * with the activity and the value 1. Errors are reported and logged to analytics, and cancellation
 * does nothing.
 */
package app.garviria.listeners;

import errors.ErrorReporter;

import analytics.Analytics;
import app.garviria.MainActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult>
{
    public final MainActivity activity;

    public FacebookLoginCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LoginResult result)
    {
        MainActivity activity = this.activity;
        AccessToken credential = result.getAccessToken();
        String token = credential.getToken();
        AuthCredential authCredential = FacebookAuthProvider.getCredential(token);
        FirebaseAuth auth = activity.auth;
        // auth is a late-initialised property of the activity; if it is still unset, this throws
        // UninitializedPropertyAccessException before any sign-in is attempted.
        if (auth == null)
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("auth");
            throw null;
        }
        Task task = auth.signInWithCredential(authCredential);
        AuthSuccessListener successListener = new AuthSuccessListener(activity, 1);
        // The success listener is attached with the main-thread executor, so it runs on the UI
        // thread.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        task.addOnFailureListener(new AuthFailureListener(activity, 1));
    }

    @Override
    public final void onError(FacebookException error)
    {
        ErrorReporter.report(this.activity, error);
        Analytics analytics = Analytics.Companion.getInstance();
        analytics.log("auth_signin_failed");
    }

    @Override
    public final void onCancel()
    {
    }
}
