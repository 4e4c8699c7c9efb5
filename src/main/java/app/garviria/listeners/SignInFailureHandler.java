package app.garviria.listeners;

import android.content.Context;

import analytics.Analytics;
import app.garviria.MainActivity;
import app.garviria.R;
import app.intro.SignInListener;

public final class SignInFailureHandler implements o8.e {
    public final uf.l_2 callback;
    public final MainActivity context;

    public SignInFailureHandler(uf.l_2 function1, MainActivity mainActivity) {
        this.callback = function1;
        this.context = mainActivity;
    }

    @Override
    public final void e(Exception exc) {
        uf.l_2 function1 = this.callback;
        Context context = this.context;
        String message = exc.getMessage();
        // An exception without a message falls back to the generic error text, so the Failure
        // always carries a message.
        if (message == null) {
            message = context.getString(R.string.api_error_genericCode);
            vf.k_2.d("getString(R.string.api_error_genericCode)", message);
        }
        // The caller gets the failure before the analytics event and the final call, so a throw in
        // either cannot block it.
        function1.invoke(new SignInListener.AuthResult.Failure.Message(message));
        jf.i_2 analyticsInstance = Analytics.lazyInstance;
        Analytics.Companion.getInstance().logEvent("auth_signin_failed");
        vf.y_2.r(context, exc, null, 14);
    }
}
