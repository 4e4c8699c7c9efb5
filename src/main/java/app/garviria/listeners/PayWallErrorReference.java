package app.garviria.listeners;

import android.widget.Toast;

import app.garviria.PayWallActivity;

import com.revenuecat.purchases.PurchasesError;

import analytics.Analytics;

/**
 * Function reference to PayWallActivity.showError bound to the given activity. invoke performs
 * that body directly.
 */
public final class PayWallErrorReference extends vf.i_2 implements uf.l_2 {
    public PayWallErrorReference(PayWallActivity payWallActivity) {
        super(1, payWallActivity, PayWallActivity.class, "showError", "showError(Lcom/revenuecat/purchases/PurchasesError;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        PurchasesError purchasesError = (PurchasesError) obj;
        vf.k_2.e("p0", purchasesError);
        PayWallActivity payWallActivity = (PayWallActivity) this.u;
        int i = PayWallActivity.ID;
        payWallActivity.getClass();
        jf.i_2 analytics = Analytics.INSTANCE;
        // Every error passed in is logged as a restore failure, so pass only restore errors. The
        // error message is shown for LENGTH_SHORT.
        Analytics.holder.get().logEvent("paywall_restore_failed");
        Toast.makeText(payWallActivity, purchasesError.getMessage(), 0).show();
        return jf.l_2.a;
    }
}
