/*
 * Handles clicks on the paywall screen; the action number given at construction picks the
 * behaviour: opening the terms or privacy page, restoring purchases, buying a subscription, going
 * back, or selecting the yearly or monthly plan card. Plan clicks write
 * payWallActivity.selectedPlan, which the purchase branch reads later to choose a package. The
 * purchase branch shows the spinner and hides it again when no package is found or the purchase
 * fails.
 */
package app.garviria.listeners

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith
import app.garviria.PayWallActivity
import analytics.Analytics

class PayWallClickListener( private val payWallActivity: PayWallActivity, private val action: Int ) : View.OnClickListener {
	override fun onClick( v: View? ) {
		when ( action ) {

			0 -> {
				// Nothing to do for this view
			}
			2 -> {
				val intent = Intent( Intent.ACTION_VIEW )
				intent.data = Uri.parse( "https://vendor.example/terms" )
				payWallActivity.startActivity( intent )
			}
			3 -> {
				Analytics.instance.logEvent("paywall_restore_started")
				Purchases.sharedInstance.restorePurchasesWith(
					onError = PayWallErrorReference( payWallActivity ) as ( PurchasesError ) -> Unit,
					onSuccess = RestorePurchasesHandler( payWallActivity )
				)
			}
			5 -> {
				// Shown before the asynchronous offerings request so the wait is visible.
				payWallActivity.viewBinding.spinner.isVisible = true
				Analytics.instance.logEvent("paywall_subscription_started")
				// Any selectedPlan other than "yearly" picks the monthly package; if there is no
				// current offering or package, only the spinner is hidden.
				Purchases.sharedInstance.getOfferingsWith(
					onError = { error ->
						Log.e( "PayWallClickListener", error.message )
						PaywallErrorHandler.instance.invoke( error )
					},
					onSuccess = { offerings ->
						val offering = offerings.current
						val selectedPackage = if ( payWallActivity.selectedPlan == "yearly" ) offering?.annual else offering?.monthly
						if ( selectedPackage == null ) {
							payWallActivity.viewBinding.spinner.isVisible = false
						} else {
							Purchases.sharedInstance.purchasePackageWith(
								payWallActivity,
								selectedPackage,
								onError = { error, userCancelled ->
									payWallActivity.viewBinding.spinner.isVisible = false
									PurchaseResultCallback( payWallActivity ).onError( error, userCancelled )
								},
								onSuccess = { transaction, customerInfo ->
									PurchaseResultCallback( payWallActivity ).onCompleted( transaction, customerInfo )
									payWallActivity.finish()
								}
							)
						}
					}
				)
			}
			4 -> {
				payWallActivity.onBackPressed()
			}
			1 -> {
				val intent = Intent( Intent.ACTION_VIEW )
				intent.data = Uri.parse( "https://vendor.example/privacy" )
				payWallActivity.startActivity( intent )
			}
			6 -> {
				// Stores the plan before the card state changes, so a later purchase click uses
				// it.
				payWallActivity.selectedPlan = "yearly"
				( v as MaterialCardView ).let {
					// Selection works one way: clicking an already checked card does nothing, and
					// checking it also unchecks the other card, because !it.isChecked is false
					// after the toggle.
					if ( it.isChecked.not() ) {
						it.isChecked = !it.isChecked
						payWallActivity.viewBinding.mounthly.isChecked = !it.isChecked
					}
				}
			}
			else -> {
				// Any action number not matched above lands here and is treated as the monthly
				// card; v must be a MaterialCardView, or the cast throws.
				payWallActivity.selectedPlan = "monthly"
				( v as MaterialCardView ).let {
					if ( it.isChecked.not() ) {
						it.isChecked = !it.isChecked
						payWallActivity.viewBinding.yearly.isChecked = !it.isChecked
					}
				}
			}
		}

	}

}
