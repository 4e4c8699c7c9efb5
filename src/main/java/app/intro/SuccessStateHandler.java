/*
 * Dismisses the SignInSheet when a sign-in call reports the Empty result and ignores every other
 * outcome, FAILED included.
 */
package app.intro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessStateHandler extends Lambda implements Function1 {
    public final SignInSheet fragment;

    public SuccessStateHandler(SignInSheet signInSheet) {
        super(1);
        this.fragment = signInSheet;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SignInSheet.SignInListener.AuthResult authResult = (SignInSheet.SignInListener.AuthResult) obj;
        Intrinsics.checkNotNullParameter(authResult, "it");
        // areEqual compares against the Empty singleton with equals. A null result never reaches
        // this check, because checkNotNullParameter has already thrown.
        if (Intrinsics.areEqual(authResult, SignInSheet.SignInListener.AuthResult.Empty.INSTANCE)) {
            this.fragment.dismiss();
        }
        return Unit.INSTANCE;
    }
}
