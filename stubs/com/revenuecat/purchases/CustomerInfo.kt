// Stand-in for the billing SDK's customer info (5.x names): the user's entitlements and subscriptions.
package com.revenuecat.purchases

class CustomerInfo(val entitlements: EntitlementInfos, val activeSubscriptions: Set<String>)

// The stand-in holds active entitlements only.
class EntitlementInfos(val active: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = active[identifier]
}

data class EntitlementInfo(val identifier: String, val isActive: Boolean, val productIdentifier: String, val store: Store)

enum class Store { PLAY_STORE }
