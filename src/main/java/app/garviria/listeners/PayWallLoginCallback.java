package app.garviria.listeners;

import errors.ErrorReporter;

import app.garviria.PayWallActivity;

import app.intro.SignInSheet;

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
        va.f_2 facebookToken = new va.f_2(token);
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
        new SignInSheet(q4.a_2.b0(), 3, this.activity).l(this.activity.getSupportFragmentManager(), "ModalBottomSheet");
    }
}
