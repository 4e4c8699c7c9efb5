package app.garviria.listeners;

import com.revenuecat.purchases.CustomerInfo;

/**
 * Receives the store transaction together with the customer info it produced.
 */
public interface PurchaseCallback2 {
    void onCustomerInfoReceived(va.l_2 storeTransaction, CustomerInfo customerInfo);
}
