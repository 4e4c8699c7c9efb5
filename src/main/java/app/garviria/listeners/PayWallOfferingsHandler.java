/*
 * Receives the fetched Offerings and starts a purchase of the plan chosen on the paywall. It
 * searches the current offering's packages for the first one for which dg.m_2.E0 returns true
 * given the product sku and the activity's selectedPlan. That package is bought through the shared
 * Purchases instance, with PurchaseResultCallback receiving the outcome. With no current offering,
 * no package list or no match, nothing happens.
 */
package app.garviria.listeners;

import app.garviria.PayWallActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;

public final class PayWallOfferingsHandler extends Lambda implements Function1 {

    public final PayWallActivity activity;

    public PayWallOfferingsHandler(final PayWallActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(final Object o) {
        final Offerings offerings = (Offerings) o;
        // Checks the offerings argument before it is used.
        Intrinsics.e("offerings", offerings);
        final Offering current = offerings.getCurrent();
        if (current != null) {
            final Iterable<com.revenuecat.purchases.Package> availablePackages = current.getAvailablePackages();
            if (availablePackages != null) {
                final PayWallActivity activity = this.activity;
                com.revenuecat.purchases.Package fetchedSubscription = null;
                // The loop stops at the first match, so when several packages match only the
                // earliest is bought.
                for (com.revenuecat.purchases.Package p : availablePackages) {
                    if (dg.m_2.E0(p.getProduct().getSku(), activity.selectedPlan)) {
                        fetchedSubscription = p;
                        break;
                    }
                }
                final com.revenuecat.purchases.Package fetchedSubscription2 = fetchedSubscription;
                // When no package matched, no purchase is started and no callback runs.
                if (fetchedSubscription2 != null) {
                    final PayWallActivity activity2 = this.activity;
                    final int request_CODE = PayWallActivity.REQUEST_CODE;
                    activity2.getClass();
                    // Starts the purchase flow from the paywall activity; its result arrives later
                    // in PurchaseResultCallback.
                    Purchases.Companion.getSharedInstance().purchasePackage(activity2, fetchedSubscription2, new PurchaseResultCallback(activity2));
                }
            }
        }
        // Always returns Unit, whether or not a purchase was started.
        return Unit.INSTANCE;
    }

}
