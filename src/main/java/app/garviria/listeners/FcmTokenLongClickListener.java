/*
 * Long-press handler for the help screen. It asks Firebase Cloud Messaging for this device's
 * registration token and hands the asynchronous result to TaskCompletionHandler kind 0, which
 * writes the token into the help screen.
 */
package app.garviria.listeners;

import android.view.View;

import app.garviria.HelpActivity;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FcmTokenLongClickListener implements View.OnLongClickListener {
    public final HelpActivity activity;

    public FcmTokenLongClickListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        HelpActivity helpActivity = this.activity;
        int i = HelpActivity.ID;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helpActivity, "this$0");
        com.google.android.gms.tasks.Task token = FirebaseMessaging.getInstance().getToken();
        // The token arrives later, through the task. Returning true marks the long press as
        // consumed, so no ordinary click is delivered for the same press.
        token.addOnCompleteListener(new TaskCompletionHandler(0, helpActivity));
        return true;
    }
}
