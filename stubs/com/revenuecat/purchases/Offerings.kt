// Stand-in for the billing SDK's offerings (5.x names), filled from offerings.properties.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(val current: Offering?)

class Offering(val availablePackages: List<Package>) {
    val monthly: Package? get() = availablePackages.firstOrNull { it.identifier == "\$rc_monthly" }
    val annual: Package? get() = availablePackages.firstOrNull { it.identifier == "\$rc_annual" }
}

class Package(val identifier: String, val product: StoreProduct)
