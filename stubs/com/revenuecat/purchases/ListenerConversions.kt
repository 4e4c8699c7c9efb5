// Stand-in for the billing SDK's lambda forms of its calls (5.x names); results come on the main thread.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction

private val ignoreError: (PurchasesError) -> Unit = {}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = ignoreError, onSuccess: (CustomerInfo) -> Unit) {
    post { onSuccess(customerInfo()) }
}

fun Purchases.logInWith(appUserID: String, onError: (PurchasesError) -> Unit = ignoreError, onSuccess: (CustomerInfo, Boolean) -> Unit) {
    val created = logIn(appUserID)
    post { onSuccess(customerInfo(), created) }
}

// A restore finds no purchase but a test's grant: the store has taken none.
fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit = ignoreError, onSuccess: (CustomerInfo) -> Unit) {
    post { onSuccess(customerInfo()) }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = ignoreError, onSuccess: (Offerings) -> Unit) {
    post { onSuccess(offerings()) }
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit
) {
    purchasePackage(activity, packageToPurchase, object : PurchaseCallback {
        override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) = onSuccess(storeTransaction, customerInfo)
        override fun onError(error: PurchasesError, userCancelled: Boolean) = onError.invoke(error, userCancelled)
    })
}
