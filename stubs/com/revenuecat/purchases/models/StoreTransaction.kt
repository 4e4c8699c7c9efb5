// Stand-in for the billing SDK's store transaction (5.x names): the stand-in's store completes none.
package com.revenuecat.purchases.models

class StoreTransaction
