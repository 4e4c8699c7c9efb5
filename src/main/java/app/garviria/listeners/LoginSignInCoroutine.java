package app.garviria.listeners;

import android.content.Intent;

import analytics.Analytics;
import app.garviria.MainActivity;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Starts the sign-in flow for the selected method and returns at once. Outcomes arrive later
 * through the registered listeners or the activity result.
 */
@pf.e(c = "app.garviria.MainActivity$handleLogin$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class LoginSignInCoroutine extends pf.i_2 implements kotlin.jvm.functions.Function2
{
    public final LoginMethod method;
    public final MainActivity activity;
    public final kotlin.jvm.functions.Function1<i4.e.a_2.a_3, kotlin.Unit> callback;

    public LoginSignInCoroutine(LoginMethod loginMethod, MainActivity activity, kotlin.jvm.functions.Function1<? super i4.e.a_2.a_3, kotlin.Unit> callback, kotlin.coroutines.Continuation<? super LoginSignInCoroutine> completion)
    {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.method = loginMethod;
        this.activity = activity;
        this.callback = (kotlin.jvm.functions.Function1<i4.e.a_2.a_3, kotlin.Unit>) callback;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion)
    {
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
        kotlin.ResultKt.throwOnFailure(obj);
        LoginMethod selected = method;
        if (kotlin.jvm.internal.Intrinsics.areEqual(selected, LoginMethod.FacebookMethod.instance))
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.logEvent("auth_signin_started", new kotlin.Pair<>("provider", "facebook"));
            l6.t_2 facebook = l6.t_2.f.a();
            MainActivity act = activity;
            // The Facebook result handler is registered before login starts below, so the outcome
            // reaches FacebookLoginCallback.
            facebook.d((m5.l_2) act.activityResultHandler.getValue(), new FacebookLoginCallback(activity));

            l6.t_2 loginManager = l6.t_2.f.a();
            // Requests the email and public_profile permissions.
            loginManager.b(activity, q4.a_2.x0(new String[]{"email", "public_profile"}));
        }
        else if (kotlin.jvm.internal.Intrinsics.areEqual(selected, LoginMethod.GoogleMethod.instance))
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.logEvent("auth_signin_started", new kotlin.Pair<>("provider", "google"));

            GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.D);
            builder.a.add(GoogleSignInOptions.E);
            builder.a.add(GoogleSignInOptions.F);
            builder.b();
            GoogleSignInOptions options = builder.a();
            MainActivity act = activity;
            Intent intent = new h7.a_2(act, options).b();
            MainActivity act2 = activity;
            // The Google result comes back to the activity under SIGN_IN_REQUEST_CODE.
            act2.startActivityForResult(intent, act2.SIGN_IN_REQUEST_CODE);
        }
        else if (selected instanceof LoginMethod.EmailCredentials)
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.logEvent("auth_signin_started", new kotlin.Pair<>("provider", "email"));
            FirebaseAuth auth = activity.auth;
            // If auth has not been initialised, the coroutine ends with an exception and no
            // sign-in starts.
            if (auth == null)
            {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }
            LoginMethod.EmailCredentials creds = (LoginMethod.EmailCredentials) method;
            String email = creds.email;
            String pass = creds.pass;
            Task task = auth.signInWithEmailAndPassword(email, pass);
            kotlin.jvm.functions.Function1<i4.e.a_2.a_3, kotlin.Unit> onResult = this.callback;
            MainActivity act = activity;
            CallbackHandler successHandler = new CallbackHandler(onResult, act, 0);
            // Both success and failure are reported through the same callback.
            task.addOnSuccessListener(o8.k_2.a, successHandler);
            kotlin.jvm.functions.Function1<i4.e.a_2.a_3, kotlin.Unit> onFailure = this.callback;
            MainActivity act2 = activity;
            task.addOnFailureListener(new SignInFailureHandler(onFailure, act2));
        }
        else if (selected instanceof LoginMethod.EmailSignUpCredentials)
        {
            Analytics analytics = Analytics.Companion.getInstance();
            // The sign-up event carries no provider. Its results go to the activity listeners, not
            // to callback.
            analytics.logEvent("auth_signup_started");
            FirebaseAuth auth = activity.auth;
            if (auth == null)
            {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }
            LoginMethod.EmailSignUpCredentials creds = (LoginMethod.EmailSignUpCredentials) method;
            String email = creds.email;
            String pass = creds.pass;
            Task task = auth.createUserWithEmailAndPassword(email, pass);
            MainActivity act = activity;
            AuthSuccessListener successListener = new AuthSuccessListener(act, 2);
            task.addOnSuccessListener(o8.k_2.a, successListener);
            MainActivity act2 = activity;
            task.addOnFailureListener(new AuthFailureListener(act2, 2));
        }
        return kotlin.Unit.INSTANCE;
    }
}
