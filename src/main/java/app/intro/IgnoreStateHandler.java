/*
 * Result callback that rejects a null AuthResult through the Kotlin parameter check and otherwise
 * does nothing. The shared INSTANCE is passed wherever a sign-in outcome needs no handling.
 */
package app.intro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStateHandler extends Lambda implements Function1 {
    public static final IgnoreStateHandler INSTANCE = new IgnoreStateHandler();

    public IgnoreStateHandler() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((SignInSheet.SignInListener.AuthResult) obj, "it");
        return Unit.INSTANCE;
    }
}
