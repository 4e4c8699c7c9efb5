// Stand-in for the billing SDK's Purchases (5.x names): nothing is ever paid, so users hold no entitlement unless a test grants one.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import java.util.Properties
import java.util.UUID

class Purchases private constructor(appUserID: String) {
    var appUserID: String = appUserID
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    // Results reach the app on the main thread, as the SDK delivers them.
    internal fun post(callback: () -> Unit) {
        mainHandler.post(callback)
    }

    internal fun customerInfo(): CustomerInfo {
        val owned = granted[appUserID].orEmpty().toMap()
        return CustomerInfo(EntitlementInfos(owned), owned.values.map { it.productIdentifier }.toSet())
    }

    // True when the user is new to the store.
    internal fun logIn(newAppUserID: String): Boolean {
        appUserID = newAppUserID
        return knownUsers.add(newAppUserID)
    }

    internal fun offerings(): Offerings = catalogue

    // No store takes payment here: a purchase is refused unless a test granted this product to the user.
    fun purchasePackage(activity: Activity, packageToPurchase: Package, listener: PurchaseCallback) {
        if (granted[appUserID].orEmpty().values.any { it.productIdentifier == packageToPurchase.product.sku }) {
            return post { listener.onCompleted(StoreTransaction(), customerInfo()) }
        }
        val error = PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "The store refused ${packageToPurchase.product.sku}: billing is a stand-in")
        post { listener.onError(error, false) }
    }

    companion object {
        private var instance: Purchases? = null
        private val knownUsers = mutableSetOf<String>()
        private val granted = mutableMapOf<String, MutableMap<String, EntitlementInfo>>()

        // The catalogue file beside this class: stubs/com/revenuecat/purchases/offerings.properties, on the class path.
        private val catalogue: Offerings by lazy {
            val props = Properties()
            requireNotNull(Purchases::class.java.getResourceAsStream("offerings.properties")) { "offerings.properties is not on the class path" }
                .use { props.load(it) }
            val packages = props.getProperty("packages").split(",").map { key ->
                val product = StoreProduct(
                    props.getProperty("$key.sku"),
                    props.getProperty("$key.price"),
                    props.getProperty("$key.priceAmountMicros").toLong(),
                    props.getProperty("$key.priceCurrencyCode")
                )
                Package(props.getProperty("$key.identifier"), product)
            }
            Offerings(Offering(packages))
        }

        @JvmStatic
        val isConfigured: Boolean
            get() = instance != null

        @JvmStatic
        val sharedInstance: Purchases
            get() = checkNotNull(instance) { "Purchases is not configured: call Purchases.configure first" }

        // Without an appUserID the user is anonymous until logInWith.
        @JvmStatic
        @JvmOverloads
        fun configure(context: Context, apiKey: String, appUserID: String? = null): Purchases {
            val userId = appUserID ?: "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")
            knownUsers.add(userId)
            return Purchases(userId).also { instance = it }
        }

        // For tests only: gives the user an active Play Store entitlement, as a paid purchase would.
        @JvmStatic
        fun grantEntitlementForTest(appUserId: String, entitlementId: String, productId: String) {
            granted.getOrPut(appUserId) { mutableMapOf() }[entitlementId] =
                EntitlementInfo(entitlementId, true, productId, Store.PLAY_STORE)
        }
    }
}
