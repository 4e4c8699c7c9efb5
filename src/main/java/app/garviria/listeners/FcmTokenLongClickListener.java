package app.garviria.listeners;

import android.view.View;

import app.garviria.HelpActivity;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Long press loads the FCM registration token into the help screen. Returning true consumes the
 * long click.
 */
public final class FcmTokenLongClickListener implements View.OnLongClickListener {
    public final HelpActivity activity;

    public FcmTokenLongClickListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        HelpActivity helpActivity = this.activity;
        int i = HelpActivity.ID;
        vf.k_2.e("this$0", helpActivity);
        com.google.firebase.messaging.a_2 sharedState = FirebaseMessaging.m;
        FirebaseMessaging firebaseMessaging;
        // getInstance is called while holding the FirebaseMessaging class lock.
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(ia.e.d());
        }
        ub.a_2 tokenSource = firebaseMessaging.b;
        o8.i_2 token;
        // Both branches yield one task. Whichever is taken, the token ends up in
        // TaskCompletionHandler kind 0.
        if (tokenSource != null) {
            token = tokenSource.b();
        } else {
            o8.j_2 completionSource = new o8.j_2<>();
            firebaseMessaging.h.execute(new f_2(29, firebaseMessaging, completionSource));
            token = completionSource.a;
        }
        token.addOnCompleteListener(new TaskCompletionHandler(0, helpActivity));
        return true;
    }
}
