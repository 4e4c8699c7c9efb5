/*
 * Coroutine body that acts on a paywall login request according to its AuthAction. EmailSignUp
 * turns the email and password into a credential for the activity's signInWithCredential.
 * SignInCancelled starts Facebook login, with a PayWallLoginCallback registered on the activity's
 * callback manager. SignInPending launches the Google sign-in intent for a result. EmailSignIn,
 * and any AuthAction not matched below, finish without doing anything.
 */
package app.garviria.listeners;

import android.content.Intent;

import app.garviria.PayWallActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;

import analytics.Analytics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.garviria.PayWallActivity$handleLogin$1", f = "PayWallActivity.kt", l = {}, m = "invokeSuspend")
public final class LoginStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // The login request this run acts on, tested by type and, for the two singleton cases, by
    // equality.
    public final AuthAction state;
    public final PayWallActivity activity;

    public LoginStateCoroutine(AuthAction loginMethod, PayWallActivity payWallActivity, kotlin.coroutines.Continuation<? super LoginStateCoroutine> continuation) {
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
        AuthAction loginMethod = this.state;
        // EmailSignIn is excluded up front, so it skips every branch and just returns Unit.
        if (!(loginMethod instanceof AuthAction.EmailSignIn)) {
            if (loginMethod instanceof AuthAction.EmailSignUp) {
                AuthAction.EmailSignUp emailSignUpCredentials = (AuthAction.EmailSignUp) loginMethod;
                String str = emailSignUpCredentials.email;
                String str2 = emailSignUpCredentials.pass;
                // The credential goes through the activity's own signInWithCredential, the same
                // entry point PayWallLoginCallback uses after a Facebook login.
                AuthCredential credential = EmailAuthProvider.getCredential(str, str2);
                PayWallActivity payWallActivity = this.activity;
                int i = PayWallActivity.ID;
                payWallActivity.signInWithCredential(credential);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(loginMethod, AuthAction.SignInCancelled.instance)) {
                com.facebook.login.LoginManager loginManager = com.facebook.login.LoginManager.getInstance();
                PayWallActivity payWallActivity = this.activity;
                int i = PayWallActivity.ID;
                // The callback is registered before login starts, so the Facebook result is routed
                // to PayWallLoginCallback for this activity. Only the email and public profile
                // read permissions are requested.
                loginManager.registerCallback((com.facebook.CallbackManager) payWallActivity.resultHandler.getValue(), new PayWallLoginCallback(this.activity));
                loginManager.logInWithReadPermissions(this.activity, java.util.Arrays.asList("email", "public_profile"));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(loginMethod, AuthAction.SignInPending.instance)) {
                // Logged before the sign-in UI opens, so it counts attempts whether or not they
                // finish.
                Analytics.Companion.getInstance().logEvent("auth_signin_started", new kotlin.Pair<>("provider", "google"));
                GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(googleSignInOptions);
                builder.requestEmail();
                builder.requestProfile();
                // Extends the default sign-in options with email, profile and an ID token for the
                // web client id taken from resources.
                builder.requestIdToken(this.activity.getString(app.garviria.R.string.default_web_client_id));
                GoogleSignInOptions googleClientOptions = builder.build();
                PayWallActivity payWallActivity2 = this.activity;
                Intent signInIntent = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(payWallActivity2, googleClientOptions).getSignInIntent();
                PayWallActivity payWallActivity3 = this.activity;
                // The chosen account comes back through the activity's result callback, matched by
                // SIGN_IN_REQUEST_CODE.
                payWallActivity3.startActivityForResult(signInIntent, payWallActivity3.SIGN_IN_REQUEST_CODE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
