package app.garviria.listeners;

import android.content.Intent;

import app.garviria.PayWallActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;

import analytics.Analytics;

/**
 * Starts the sign-in flow that matches the chosen LoginMethod on the paywall screen.
 */
@pf.e(c = "app.garviria.PayWallActivity$handleLogin$1", f = "PayWallActivity.kt", l = {}, m = "invokeSuspend")
public final class LoginStateCoroutine extends pf.i_2 implements kotlin.jvm.functions.Function2 {
    public final LoginMethod state;
    public final PayWallActivity activity;

    public LoginStateCoroutine(LoginMethod loginMethod, PayWallActivity payWallActivity, kotlin.coroutines.Continuation<? super LoginStateCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.state = loginMethod;
        this.activity = payWallActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new LoginStateCoroutine(this.state, this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginStateCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        LoginMethod loginMethod = this.state;
        // EmailCredentials gets no action here. Only sign-up, Facebook and Google start a flow,
        // and any other value also does nothing.
        if (!(loginMethod instanceof LoginMethod.EmailCredentials)) {
            if (loginMethod instanceof LoginMethod.EmailSignUpCredentials) {
                LoginMethod.EmailSignUpCredentials emailSignUpCredentials = (LoginMethod.EmailSignUpCredentials) loginMethod;
                String str = emailSignUpCredentials.email;
                String str2 = emailSignUpCredentials.password;
                // The credential is built from the sign-up email and password and passed straight
                // to signInWithCredential.
                AuthCredential credential = EmailAuthProvider.getCredential(str, str2);
                PayWallActivity payWallActivity = this.activity;
                int i = PayWallActivity.ID;
                payWallActivity.signInWithCredential(credential);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(loginMethod, LoginMethod.FacebookMethod.INSTANCE)) {
                l6.t_2.a_2 companion = l6.t_2.f;
                l6.t_2 loginManager = companion.a();
                PayWallActivity payWallActivity = this.activity;
                int i = PayWallActivity.ID;
                // The callback is registered before login starts, so the result of the call below
                // reaches PayWallLoginCallback.
                loginManager.d((m5.l_2) payWallActivity.resultHandler.getValue(), new PayWallLoginCallback(this.activity));
                // Asks for the "email" and "public_profile" permissions.
                companion.a().b(this.activity, q4.a_2.x0(new String[]{"email", "public_profile"}));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(loginMethod, LoginMethod.GoogleMethod.INSTANCE)) {
                // Logged before the Google UI opens, so the count includes attempts the user later
                // abandons.
                Analytics.Companion.getInstance().logEvent("auth_signin_started", new kotlin.Pair<>("provider", "google"));
                GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.D;
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(googleSignInOptions);
                builder.a.add(GoogleSignInOptions.E);
                builder.a.add(GoogleSignInOptions.F);
                builder.b();
                GoogleSignInOptions googleClientOptions = builder.build();
                PayWallActivity payWallActivity2 = this.activity;
                Intent signInIntent = new h7.a_2(payWallActivity2, googleClientOptions).b();
                PayWallActivity payWallActivity3 = this.activity;
                // The result returns through onActivityResult under SIGN_IN_REQUEST_CODE, so the
                // activity must match on that same code.
                payWallActivity3.startActivityForResult(signInIntent, payWallActivity3.SIGN_IN_REQUEST_CODE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
