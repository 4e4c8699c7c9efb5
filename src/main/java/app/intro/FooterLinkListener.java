/*
 * Each click uses the host SignInSheet and, depending on the variant, does one of three things. It
 * opens a web page through an ACTION_VIEW intent, moves the sheet to another state through
 * setState, or reports a sign-in outcome to the sheet's listener and then calls m(). Both sign-in
 * reports pass IgnoreStateHandler, so any result sent back for those requests is discarded.
 */
package app.intro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.garviria.listeners.AuthAction;

import kotlin.jvm.internal.Intrinsics;

import util.EnumOrdinals;

// Click handler shared by the sign-in sheet's buttons and links; the variant picks the action.
public final class FooterLinkListener implements View.OnClickListener {
    public final int variant;
    public final SignInSheet host;

    public FooterLinkListener(SignInSheet signInSheet, int i) {
        this.variant = i;
        this.host = signInSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInSheet signInSheet;
        switch (this.variant) {
            case 0:
                signInSheet = this.host;
                Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                // Variants 0 and 1 differ only in the address. startActivity hands the intent to
                // an app that handles web links and throws if no such app exists.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://vendor.example/terms"));
                signInSheet.startActivity(intent2);
                return;
            case 1:
                signInSheet = this.host;
                Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://vendor.example/privacy"));
                signInSheet.startActivity(intent);
                return;
            case 2:
                signInSheet = this.host;
                Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                signInSheet.setState(4);
                return;
            case 3:
                signInSheet = this.host;
                Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                // The callback passed here does nothing with the result, so this click does not
                // react to the outcome of the request.
                signInSheet.listener.requestSignIn(AuthAction.SignInPending.INSTANCE, IgnoreStateHandler.INSTANCE);
                signInSheet.m();
                return;
            case 4:
                signInSheet = this.host;
                Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                int i2 = signInSheet.mode;
                // Mode 2 or 3 leads to state 3, and any other mode leads to state 2. For example,
                // mode 0 calls setState(2).
                signInSheet.setState((i2 == 2 || i2 == 3) ? 3 : 2);
                return;
            case 5:
                signInSheet = this.host;
                Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                signInSheet.listener.requestSignIn(AuthAction.SignInCancelled.INSTANCE, IgnoreStateHandler.INSTANCE);
                signInSheet.m();
                return;
            default:
                signInSheet = this.host;
                Intrinsics.checkNotNullParameter(signInSheet, "this$0");
                // Only ordinals 1 to 3 move the sheet to state 1; ordinal 2, for example, calls
                // setState(1). Ordinal 0 or any higher ordinal leaves the state as it is.
                int ordinal = EnumOrdinals.ordinal(signInSheet.state);
                if (ordinal == 1 || ordinal == 2 || ordinal == 3) {
                    signInSheet.setState(1);
                }
                return;
        }
    }
}
