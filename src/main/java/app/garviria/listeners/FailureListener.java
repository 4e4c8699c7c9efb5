/*
 * Handles a failed Play services task for one of three callers picked by kind: a paywall, a
 * sign-in sheet or a plain activity. The paywall and activity cases pass the exception to
 * ErrorReporter, and the paywall also logs auth_signin_failed, while the sheet shows a toast. Any
 * other kind ignores the failure.
 */
package app.garviria.listeners;

import errors.ErrorReporter;

import android.app.Activity;
import android.widget.Toast;

import analytics.Analytics;
import app.garviria.PayWallActivity;
import app.garviria.R;
import app.intro.SignInSheet;

public final class FailureListener implements com.google.android.gms.tasks.OnFailureListener {
  /**
   * 0 is the paywall, 1 the sign-in sheet and 2 an activity; target must have the matching type.
   */
  public final int kind;
  public final Object target;

  public FailureListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onFailure(Exception exception) {

    switch (kind) {
      case 0:
        PayWallActivity payWallActivity = (PayWallActivity) target;
        int state = PayWallActivity.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payWallActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "it");
        ErrorReporter.report(payWallActivity, exception);
        Analytics.Companion.getInstance().logEvent("auth_signin_failed");
        break;
      case 1:
        SignInSheet signInSheet = (SignInSheet) target;
        int mode = SignInSheet.MODE_NONE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signInSheet, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "it");
        Activity activity = signInSheet.getActivity();
        // Skipped when the sheet has no activity or is not added, since a detached sheet has
        // nowhere to show the toast; the failure is then dropped.
        if (activity != null && signInSheet.isAdded()) {
          String string = activity.getString(R.string.connexion_email_forgetPasssword_error_title);
          StringBuilder sb = new StringBuilder(string);
          sb.append(": ");
          sb.append(exception.getMessage());
          Toast.makeText(activity, sb, Toast.LENGTH_LONG).show();
        }
        break;
      case 2:
        Activity failedActivity = (Activity) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(failedActivity, "$activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "it");
        ErrorReporter.report(failedActivity, exception);
        break;
    }
  }
}
