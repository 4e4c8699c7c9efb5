package app.garviria.listeners;

import errors.ErrorReporter;

import app.garviria.PayWallActivity;

import app.intro.SignInSheet;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Receives the outcome of the Facebook login started in LoginStateCoroutine.
 */
public final class PayWallLoginCallback implements m5.n_2<l6.v_2> {
    public final PayWallActivity activity;

    public PayWallLoginCallback(PayWallActivity payWallActivity) {
        this.activity = payWallActivity;
    }

    @Override
    public final void a(l6.v_2 loginResult) {
        String token = loginResult.a.x;
        AuthCredential facebookToken = FacebookAuthProvider.getCredential(token);
        PayWallActivity payWallActivity = this.activity;
        int i = PayWallActivity.ID;
        payWallActivity.signInWithCredential(facebookToken);
    }

    @Override
    public final void b(m5.p_2 facebookException) {
        ErrorReporter.report(this.activity, facebookException);
        PayWallActivity payWallActivity = this.activity;
        int i = PayWallActivity.ID;
        payWallActivity.resetAndShowLogin();
    }

    @Override
    public final void onCancel() {
        new SignInSheet(FirebaseAuth.getInstance(), 3, this.activity).l(this.activity.getSupportFragmentManager(), "ModalBottomSheet");
    }
}
