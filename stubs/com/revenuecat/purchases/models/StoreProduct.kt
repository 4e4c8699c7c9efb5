// Stand-in for the billing SDK's store product (5.x names): a product id and its price.
package com.revenuecat.purchases.models

class StoreProduct(val sku: String, val price: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
