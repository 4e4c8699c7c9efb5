/*
 * Runs one sign-in or sign-up request, chosen by the AuthAction it was built with, as a coroutine
 * body. invoke makes a fresh copy through create and runs invokeSuspend, which finishes in one
 * step without suspending. Each branch logs an analytics event first, then starts an asynchronous
 * provider flow: Facebook login, a Google sign-in activity, Firebase email sign-in, or Firebase
 * account creation. Results arrive later through the listeners each branch attaches, not through
 * the return value, which is always Unit.
 */
package app.garviria.listeners;

import android.content.Intent;

import analytics.Analytics;
import app.garviria.MainActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.facebook.login.LoginManager;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.garviria.MainActivity$handleLogin$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class LoginSignInCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    public final AuthAction method;
    public final MainActivity activity;
    // Only the email sign-in branch uses this, passing it to the handlers attached to its Firebase
    // task.
    public final kotlin.jvm.functions.Function1<app.intro.SignInSheet.SignInListener.AuthResult, kotlin.Unit> callback;

    public LoginSignInCoroutine(AuthAction loginMethod, MainActivity activity, kotlin.jvm.functions.Function1<? super app.intro.SignInSheet.SignInListener.AuthResult, kotlin.Unit> callback, kotlin.coroutines.Continuation<? super LoginSignInCoroutine> completion)
    {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.method = loginMethod;
        this.activity = activity;
        this.callback = (kotlin.jvm.functions.Function1<app.intro.SignInSheet.SignInListener.AuthResult, kotlin.Unit>) callback;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion)
    {
        // Every start gets a new instance holding the same action, activity and callback, so no
        // run reuses another run's instance.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) (new LoginSignInCoroutine(this.method, this.activity, this.callback, (kotlin.coroutines.Continuation) completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion)
    {
        return (((LoginSignInCoroutine) (Object) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        // Rethrows if the value passed in is a failure result; otherwise the value is ignored.
        kotlin.ResultKt.throwOnFailure(obj);
        // The singleton actions are matched with areEqual and the credential-carrying ones with
        // instanceof; an action matching none of them does nothing.
        if (kotlin.jvm.internal.Intrinsics.areEqual(method, AuthAction.SignInCancelled.instance))
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.logEvent("auth_signin_started", new kotlin.Pair<>("provider", "facebook"));
            LoginManager facebook = LoginManager.getInstance();
            MainActivity act = activity;
            // The callback is registered on the activity's result handler before
            // logInWithReadPermissions, so FacebookLoginCallback is in place when the login result
            // comes back.
            facebook.registerCallback(act.getActivityResultHandler(), new FacebookLoginCallback(activity));

            LoginManager loginManager = LoginManager.getInstance();
            loginManager.logInWithReadPermissions(activity, java.util.Arrays.asList("email", "public_profile"));
        }
        else if (kotlin.jvm.internal.Intrinsics.areEqual(method, AuthAction.SignInPending.instance))
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.logEvent("auth_signin_started", new kotlin.Pair<>("provider", "google"));

            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestEmail();
            builder.requestProfile();
            builder.requestIdToken(activity.getString(app.garviria.R.string.default_web_client_id));
            GoogleSignInOptions options = builder.build();
            MainActivity act = activity;
            Intent intent = GoogleSignIn.getClient(act, options).getSignInIntent();
            MainActivity act2 = activity;
            // The sign-in screen is started for a result under the activity's request code, so the
            // outcome is delivered to the activity's activity-result handling rather than to this
            // coroutine.
            act2.startActivityForResult(intent, act2.getSignInRequestCode());
        }
        else if (method instanceof AuthAction.EmailSignIn)
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.logEvent("auth_signin_started", new kotlin.Pair<>("provider", "email"));
            FirebaseAuth auth = activity.auth;
            // An unset auth throws UninitializedPropertyAccessException here, after the start
            // event has already been logged.
            if (auth == null)
            {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }
            AuthAction.EmailSignIn creds = (AuthAction.EmailSignIn) method;
            String email = creds.email;
            String pass = creds.pass;
            Task task = auth.signInWithEmailAndPassword(email, pass);
            kotlin.jvm.functions.Function1<app.intro.SignInSheet.SignInListener.AuthResult, kotlin.Unit> onResult = this.callback;
            MainActivity act = activity;
            CallbackHandler successHandler = new CallbackHandler(onResult, act, 0);
            // Success runs on the main thread through CallbackHandler and failure goes to
            // SignInFailureHandler; both receive the callback and the activity.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successHandler);
            kotlin.jvm.functions.Function1<app.intro.SignInSheet.SignInListener.AuthResult, kotlin.Unit> onFailure = this.callback;
            MainActivity act2 = activity;
            task.addOnFailureListener(new SignInFailureHandler(onFailure, act2));
        }
        else if (method instanceof AuthAction.EmailSignUp)
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.log("auth_signup_started");
            FirebaseAuth auth = activity.auth;
            if (auth == null)
            {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }
            AuthAction.EmailSignUp creds = (AuthAction.EmailSignUp) method;
            String email = creds.email;
            String pass = creds.pass;
            Task task = auth.createUserWithEmailAndPassword(email, pass);
            MainActivity act = activity;
            // Sign-up uses the same listener classes as the Facebook flow, built with 2 instead of
            // 1, and never calls callback.
            AuthSuccessListener successListener = new AuthSuccessListener(act, 2);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            MainActivity act2 = activity;
            task.addOnFailureListener(new AuthFailureListener(act2, 2));
        }
        return kotlin.Unit.INSTANCE;
    }
}
