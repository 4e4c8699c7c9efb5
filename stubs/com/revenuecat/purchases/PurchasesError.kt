// Stand-in for the billing SDK's errors (5.x names): the codes the app and the stand-in use.
package com.revenuecat.purchases

data class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description
}

enum class PurchasesErrorCode(val description: String) {
    PurchaseCancelledError("The purchase was cancelled."),
    PurchaseNotAllowedError("The device or user may not make this purchase.")
}
