package app.garviria;

import android.widget.Toast;

import com.revenuecat.purchases.PurchasesError;

import analytics.Analytics;

import core.LazyValue;
import core.UnitValue;
import functions.OneArgFunction;

import runtime.FunctionReferenceBase;
import runtime.NullChecks;

/**
 * Function reference to the settings fragment's showError. It is called with the error from a
 * failed purchase restore.
 */
public final class RestoreErrorHandler extends FunctionReferenceBase implements OneArgFunction {
    public RestoreErrorHandler(MainActivity.SettingsFragment settingsFragment) {
        super(1, settingsFragment, MainActivity.SettingsFragment.class, "showError",
                "showError(Lcom/revenuecat/purchases/PurchasesError;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        PurchasesError purchasesError = (PurchasesError) obj;
        NullChecks.checkParameter("p0", purchasesError);
        MainActivity.SettingsFragment settingsFragment = (MainActivity.SettingsFragment) this.receiver;
        int i = MainActivity.SettingsFragment.REQUEST_CODE_SETTINGS_FRAGMENT;
        settingsFragment.getClass();
        LazyValue lazyAnalytics = Analytics.lazyInstance;
        // Records the restore failure event before showing the library's error message as a short
        // toast.
        Analytics.Companion.getInstance().track("paywall_restore_failed");
        Toast.makeText(settingsFragment.getContext(), purchasesError.getMessage(), Toast.LENGTH_SHORT).show();
        return UnitValue.INSTANCE;
    }
}
