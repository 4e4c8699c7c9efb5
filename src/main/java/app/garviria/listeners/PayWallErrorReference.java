/*
 * Kotlin function reference that exposes PayWallActivity.showError as a one-argument function, so
 * a purchases error handler can be passed where a lambda is expected. invoke runs the body
 * directly: it logs a restore-failed event and shows the error's message in a short toast.
 */
package app.garviria.listeners;

import android.widget.Toast;

import app.garviria.PayWallActivity;

import com.revenuecat.purchases.PurchasesError;

import analytics.Analytics;

public final class PayWallErrorReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public PayWallErrorReference(PayWallActivity payWallActivity) {
        super(1, payWallActivity, PayWallActivity.class, "showError", "showError(Lcom/revenuecat/purchases/PurchasesError;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        PurchasesError purchasesError = (PurchasesError) obj;
        // A null error throws here, before anything is logged or shown.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchasesError, "p0");
        PayWallActivity payWallActivity = (PayWallActivity) this.receiver;
        payWallActivity.getClass();
        Analytics.holder.get().logEvent("paywall_restore_failed");
        // 0 is Toast.LENGTH_SHORT. The text is the library error's own message, with nothing
        // added.
        Toast.makeText(payWallActivity, purchasesError.getMessage(), 0).show();
        return kotlin.Unit.INSTANCE;
    }
}
