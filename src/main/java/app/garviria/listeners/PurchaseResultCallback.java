/*
 * Handles the result of a purchase from the paywall. On completion it scans the active
 * entitlements: any whose identifier contains "monthly", "yearly" or "unlimited" turns the pro
 * flag on, then one success event is logged and the spinner hidden. On error it logs either a
 * cancel or a failure event, and shows a toast for every error code except PurchaseCancelledError.
 */
package app.garviria.listeners;

import android.widget.Toast;

import app.garviria.PayWallActivity;
import app.garviria.R;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import app.garviria.databinding.ActivityPaywallBinding;
import flags.FeatureFlags;
import kotlin.text.StringsKt;

import analytics.Analytics;

import java.util.Map;

public final class PurchaseResultCallback implements PurchaseCallback {
    public final PayWallActivity activity;

    public PurchaseResultCallback(PayWallActivity payWallActivity) {
        this.activity = payWallActivity;
    }

    @Override // com.revenuecat.purchases.interfaces.PurchaseCallback
    public final void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storeTransaction, "storeTransaction");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customerInfo, "customerInfo");
        boolean z = false;
        // The match is a case-sensitive substring test, since ignoreCase is false. "pro_monthly"
        // matches, "Monthly" does not. z only records whether anything matched, so three matching
        // entitlements still log the event once.
        for (Map.Entry entry : customerInfo.getEntitlements().getActive().entrySet()) {
            if (StringsKt.contains((String) entry.getKey(), "monthly", false) || StringsKt.contains((String) entry.getKey(), "yearly", false) || StringsKt.contains((String) entry.getKey(), "unlimited", false)) {
                FeatureFlags.setPro(true);
                z = true;
            }
        }
        // If no entitlement matches, no event is logged and the spinner is left as it was.
        if (z) {
            Analytics.holder.get().logEvent("paywall_subscription_success");
            ActivityPaywallBinding payWallBinding = this.activity.binding;
            // An uninitialized binding throws UninitializedPropertyAccessException, after the pro
            // flag has already been set.
            if (payWallBinding != null) {
                payWallBinding.spinner.setVisibility(8);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
        }
    }

    @Override // com.revenuecat.purchases.interfaces.PurchaseCallback
    public final void onError(PurchasesError purchasesError, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchasesError, "error");
        // z is the library's user-cancelled flag. It only chooses which analytics event is logged,
        // and the failure event carries the error's toString().
        if (z) {
            Analytics.holder.get().logEvent("paywall_subscription_cancelled");
        } else {
            Analytics.Companion.getInstance().logEvent("paywall_subscription_failed", new kotlin.Pair<>("error", purchasesError.toString()));
        }
        // The toast depends on the error code, not on z. A purchase flagged as user-cancelled but
        // with another code still gets a toast. The text is the generic error string from
        // resources followed by the error's toString().
        if (purchasesError.getCode() != PurchasesErrorCode.PurchaseCancelledError) {
            PayWallActivity payWallActivity = this.activity;
            Toast.makeText(payWallActivity, kotlin.jvm.internal.Intrinsics.stringPlus(payWallActivity.getResources().getString(R.string.api_error_genericCode), purchasesError), 0).show();
        }
    }
}
