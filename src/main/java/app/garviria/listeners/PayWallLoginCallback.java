/*
 * Receives the outcome of a Facebook login started from the paywall. On success the access token
 * becomes a Firebase credential for the activity's sign-in. On error the exception is reported and
 * the login UI reset. On cancel the sign-in bottom sheet is shown again.
 */
package app.garviria.listeners;

import errors.ErrorReporter;

import app.garviria.PayWallActivity;

import app.intro.SignInSheet;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

public final class PayWallLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    public final PayWallActivity activity;

    public PayWallLoginCallback(PayWallActivity payWallActivity) {
        this.activity = payWallActivity;
    }

    @Override
    public final void onSuccess(com.facebook.login.LoginResult loginResult) {
        String token = loginResult.getAccessToken().getToken();
        // The Facebook access token string is the only input FacebookAuthProvider needs to build
        // the Firebase credential.
        AuthCredential facebookToken = FacebookAuthProvider.getCredential(token);
        PayWallActivity payWallActivity = this.activity;
        payWallActivity.signInWithCredential(facebookToken);
    }

    @Override
    public final void onError(com.facebook.FacebookException facebookException) {
        ErrorReporter.report(this.activity, facebookException);
        PayWallActivity payWallActivity = this.activity;
        payWallActivity.resetAndShowLogin();
    }

    @Override
    public final void onCancel() {
        // Unlike onError, this does not call resetAndShowLogin. It shows a new SignInSheet, built
        // with 3 and the activity, under the fragment tag "ModalBottomSheet".
        new SignInSheet(FirebaseAuth.getInstance(), 3, this.activity).show(this.activity.getSupportFragmentManager(), "ModalBottomSheet");
    }
}
