package app.garviria.listeners;

import com.google.firebase.auth.FirebaseUser;
import com.revenuecat.purchases.CustomerInfo;

/**
 * Receives the current user together with the customer info.
 */
public interface PurchaseCallback2 {
    void onCustomerInfoReceived(FirebaseUser user, CustomerInfo customerInfo);
}
