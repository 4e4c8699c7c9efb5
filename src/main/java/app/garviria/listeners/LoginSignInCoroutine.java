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
public final class LoginSignInCoroutine extends pf.i_2 implements uf.p_2
{
    public final LoginMethod method;
    public final MainActivity activity;
    public final uf.l_2<i4.e.a_2.a_3, jf.l_2> callback;

    public LoginSignInCoroutine(LoginMethod loginMethod, MainActivity activity, uf.l_2<? super i4.e.a_2.a_3, jf.l_2> callback, nf.d_2<? super LoginSignInCoroutine> completion)
    {
        super(2, (nf.d_2) completion);
        this.method = loginMethod;
        this.activity = activity;
        this.callback = (uf.l_2<i4.e.a_2.a_3, jf.l_2>) callback;
    }

    @Override
    public final nf.d_2<jf.l_2> create(Object obj, nf.d_2<?> completion)
    {
        return (nf.d_2<jf.l_2>) (nf.d_2) (new LoginSignInCoroutine(this.method, this.activity, this.callback, (nf.d_2) completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion)
    {
        return (((LoginSignInCoroutine) (Object) create(scope, (nf.d_2) completion)).invokeSuspend(jf.l_2.a));
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        q4.a_2.T0(obj);
        LoginMethod selected = method;
        if (vf.k_2.a(selected, LoginMethod.FacebookMethod.instance))
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.log("auth_signin_started", new jf.f_2<>("provider", "facebook"));
            l6.t_2 facebook = l6.t_2.f.a();
            MainActivity act = activity;
            // The Facebook result handler is registered before login starts below, so the outcome
            // reaches FacebookLoginCallback.
            facebook.d((m5.l_2) act.activityResultHandler.getValue(), new FacebookLoginCallback(activity));

            l6.t_2 loginManager = l6.t_2.f.a();
            // Requests the email and public_profile permissions.
            loginManager.b(activity, q4.a_2.x0(new String[]{"email", "public_profile"}));
        }
        else if (vf.k_2.a(selected, LoginMethod.GoogleMethod.instance))
        {
            Analytics analytics = Analytics.Companion.getInstance();
            analytics.log("auth_signin_started", new jf.f_2<>("provider", "google"));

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
            analytics.log("auth_signin_started", new jf.f_2<>("provider", "email"));
            FirebaseAuth auth = activity.auth;
            // If auth has not been initialised, the coroutine ends with an exception and no
            // sign-in starts.
            if (auth == null)
            {
                vf.k_2.l("auth");
                throw null;
            }
            LoginMethod.EmailCredentials creds = (LoginMethod.EmailCredentials) method;
            String email = creds.email;
            String pass = creds.pass;
            Task task = auth.signInWithEmailAndPassword(email, pass);
            uf.l_2<i4.e.a_2.a_3, jf.l_2> onResult = this.callback;
            MainActivity act = activity;
            CallbackHandler successHandler = new CallbackHandler(onResult, act, 0);
            // Both success and failure are reported through the same callback.
            task.addOnSuccessListener(o8.k_2.a, successHandler);
            uf.l_2<i4.e.a_2.a_3, jf.l_2> onFailure = this.callback;
            MainActivity act2 = activity;
            task.addOnFailureListener(new SignInFailureHandler(onFailure, act2));
        }
        else if (selected instanceof LoginMethod.EmailSignUpCredentials)
        {
            Analytics analytics = Analytics.Companion.getInstance();
            // The sign-up event carries no provider. Its results go to the activity listeners, not
            // to callback.
            analytics.log("auth_signup_started");
            FirebaseAuth auth = activity.auth;
            if (auth == null)
            {
                vf.k_2.l("auth");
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
        return jf.l_2.a;
    }
}
