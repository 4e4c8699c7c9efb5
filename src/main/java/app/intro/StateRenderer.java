/*
 * Handles a sign-in AuthResult for a SignInSheet. An Empty result dismisses the sheet. Any other
 * result sets or clears the error shown on the bound EditText, so the field reflects only the
 * latest outcome.
 */
package app.intro;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateRenderer extends Lambda implements Function1 {
    public final SignInSheet fragment;
    public final EditText input;

    public StateRenderer(SignInSheet signInSheet, EditText editText) {
        super(1);
        this.fragment = signInSheet;
        this.input = editText;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SignInSheet.SignInListener.AuthResult authResult = (SignInSheet.SignInListener.AuthResult) obj;
        Intrinsics.checkNotNullParameter(authResult, "it");
        // An Empty result dismisses the sheet and leaves the field's error untouched.
        if (authResult instanceof SignInSheet.SignInListener.AuthResult.Empty) {
            this.fragment.dismiss();
        } else {
            EditText editText = this.input;
            // A FAILED result shows its cause as the field error. Any other non-Empty result
            // passes null, which clears an earlier error.
            SignInSheet.SignInListener.AuthResult.FAILED failure = authResult instanceof SignInSheet.SignInListener.AuthResult.FAILED ? (SignInSheet.SignInListener.AuthResult.FAILED) authResult : null;
            editText.setError(failure != null ? failure.getCause() : null);
        }
        return Unit.INSTANCE;
    }
}
