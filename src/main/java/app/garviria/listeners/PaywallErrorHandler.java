/*
 * Records a failed paywall purchase as the analytics event "paywall_subscription_failed", with the
 * error's text under "error". It keeps no state, so one shared instance serves every caller; it
 * always returns Unit.
 */
package app.garviria.listeners;

import com.revenuecat.purchases.PurchasesError;

import analytics.Analytics;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaywallErrorHandler extends Lambda implements Function1 {

    /**
     * Shared instance, which is enough since invoke uses only its argument.
     */
    public static final PaywallErrorHandler instance = new PaywallErrorHandler();

    public PaywallErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(final Object o) {
        final PurchasesError purchasesError = (PurchasesError) o;
        // Throws NullPointerException if no error is passed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchasesError, "error");
        Analytics.Companion.getInstance().logEvent("paywall_subscription_failed", new kotlin.Pair<>("error", purchasesError.toString()));
        return Unit.INSTANCE;
    }

}
