/*
 * Turns a failed sign-in task into a FAILED AuthResult for the caller's callback, then logs an
 * analytics event and passes the exception to ErrorReporter.
 */
package app.garviria.listeners;

import errors.ErrorReporter;
import com.google.android.gms.tasks.OnFailureListener;

import android.content.Context;

import analytics.Analytics;
import app.garviria.MainActivity;
import app.garviria.R;
import app.intro.SignInSheet.SignInListener;

public final class SignInFailureHandler implements OnFailureListener {
    public final kotlin.jvm.functions.Function1 callback;
    public final MainActivity context;

    public SignInFailureHandler(kotlin.jvm.functions.Function1 function1, MainActivity mainActivity) {
        this.callback = function1;
        this.context = mainActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Context context = this.context;
        String message = exc.getMessage();
        // A missing exception message falls back to the generic API error string, so the callback
        // always receives non-null text.
        if (message == null) {
            message = context.getString(R.string.api_error_genericCode);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.api_error_genericCode)");
        }
        // The callback runs first, so the caller learns of the failure before the logging and
        // reporting happen.
        this.callback.invoke(new SignInListener.AuthResult.FAILED(message));
        Analytics.Companion.getInstance().logEvent("auth_signin_failed");
        ErrorReporter.report(context, exc);
    }
}
