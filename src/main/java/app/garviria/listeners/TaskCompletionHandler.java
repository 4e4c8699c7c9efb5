/*
 * Play services task listener where kind selects the handling. Kind 0 shows the FCM token from the
 * task under the app version on the help screen and logs it with Timber. Kind 1 ends a
 * PayWallActivity sign-in attempt: it reports the outcome to loginCallback, then finishes the
 * activity on success or resets the login UI on failure. Other kinds are ignored.
 */
package app.garviria.listeners;

import app.garviria.HelpActivity;
import app.garviria.PayWallActivity;

import app.garviria.databinding.ActivityHelpBinding;
import app.intro.SignInSheet;

import analytics.Analytics;

public final class TaskCompletionHandler implements com.google.android.gms.tasks.OnCompleteListener {
    public final int kind;
    public final Object target;

    public TaskCompletionHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        int i = this.kind;
        if (i == 0) {
            HelpActivity helpActivity = (HelpActivity) this.target;
            int i2 = HelpActivity.ID;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helpActivity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
            // The task must have succeeded, because Task.getResult() throws for a failed task. A
            // null token is written as the text "null".
            String stringPlus = kotlin.jvm.internal.Intrinsics.stringPlus("\nFCM TOKEN : ", task.getResult());
            ActivityHelpBinding listScreenBinding = helpActivity.viewBinding;
            if (listScreenBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            // Replaces the whole title text. The token part begins with a newline, so it appears
            // on the line below the version.
            listScreenBinding.titleText.setText("App version : 3.3.13 (173)\n" + ((Object) stringPlus));
            timber.log.Timber.d("TOKEN " + stringPlus);
        } else if (i == 1) {
            PayWallActivity payWallActivity = (PayWallActivity) this.target;
            int i3 = PayWallActivity.ID;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payWallActivity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
            // The sign-in's requester is told the outcome first.
            if (payWallActivity.loginCallback != null) {
                // On failure the message comes from getException(). String.valueOf turns a missing
                // message into "null" instead of failing.
                payWallActivity.loginCallback.invoke(task.isSuccessful() ? SignInSheet.SignInListener.AuthResult.Empty.INSTANCE
                        : new SignInSheet.SignInListener.AuthResult.FAILED(String.valueOf(task.getException().getMessage())));
            }
            // Only a successful task closes the paywall, and the success event is logged after
            // finish() is requested.
            if (task.isSuccessful()) {
                payWallActivity.finish();
                Analytics.holder.get().logEvent("auth_signin_succeeded");
                return;
            }
            // Any failed task resets the activity to its login state, after loginCallback, if set,
            // has received FAILED.
            payWallActivity.resetAndShowLogin();
        }
    }
}
