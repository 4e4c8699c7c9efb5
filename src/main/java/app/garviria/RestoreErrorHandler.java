/*
 * Wraps SettingsFragment.showError as a one-argument function so that a restore failure can be
 * handed on as a callback. Invoking it records a paywall_restore_failed analytics event and shows
 * the PurchasesError message in a short toast, using the fragment held as the reference's
 * receiver.
 */
package app.garviria;

import android.widget.Toast;

import com.revenuecat.purchases.PurchasesError;

import analytics.Analytics;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import runtime.NullChecks;

public final class RestoreErrorHandler extends FunctionReferenceImpl implements Function1 {
    public RestoreErrorHandler(MainActivity.SettingsFragment settingsFragment) {
        super(1, settingsFragment, MainActivity.SettingsFragment.class, "showError",
                "showError(Lcom/revenuecat/purchases/PurchasesError;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        PurchasesError purchasesError = (PurchasesError) obj;
        NullChecks.checkParameter("p0", purchasesError);
        // receiver holds the fragment that the constructor passed to super.
        MainActivity.SettingsFragment settingsFragment = (MainActivity.SettingsFragment) this.receiver;
        int i = MainActivity.SettingsFragment.REQUEST_CODE_SETTINGS_FRAGMENT;
        settingsFragment.getClass();
        Analytics.Companion.getInstance().track("paywall_restore_failed");
        Toast.makeText(settingsFragment.getContext(), purchasesError.getMessage(), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
