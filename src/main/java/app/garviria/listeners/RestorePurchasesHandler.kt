/*
 * Handles the CustomerInfo returned by a purchase restore. Any active entitlement key naming a
 * monthly, yearly or unlimited plan turns on the pro flag. On success it logs an event and shows
 * the success view. An anonymous Firebase user also gets the success image moved up and a sign-in
 * sheet. A toast then reports whether anything was restored.
 */
package app.garviria.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import analytics.Analytics
import app.garviria.PayWallActivity
import app.garviria.R
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.CustomerInfo
import app.intro.SignInSheet
import flags.FeatureFlags
import units.dpToPx

class RestorePurchasesHandler(private val activity: PayWallActivity) :
    (CustomerInfo) -> Unit {

    override fun invoke(customerInfos: CustomerInfo) {
        var subSuccess = false
        // This is a substring match, so a key like "pro_yearly" qualifies. The loop does not stop
        // early, so several matching keys call FeatureFlags.setPro(true) more than once.
        for (sub in customerInfos.entitlements.active) {
            if (sub.key.contains("monthly") || sub.key.contains("yearly") || sub.key.contains("unlimited")) {
                subSuccess = true
                FeatureFlags.setPro(true)
            }
        }
        // The if-expression both updates the UI and yields the string resource used by the toast
        // below.
        val message = if (subSuccess) {
            Analytics.getInstance().logEvent("paywall_restore_success")
            activity.viewBinding.successView.visibility = View.VISIBLE
            val currentUser = FirebaseAuth.getInstance().currentUser
            // Anonymous users need room for the sign-in sheet. The image is pinned to the top,
            // start and end of the success view, with a 100dp top margin.
            if(currentUser != null && currentUser.isAnonymous){
                val restorePurchaseSuccessLayoutConstraintSet = ConstraintSet()
                restorePurchaseSuccessLayoutConstraintSet.clone(activity.viewBinding.successView)
                restorePurchaseSuccessLayoutConstraintSet.clone(activity.viewBinding.successView)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.BOTTOM, -1,
                    ConstraintSet.BOTTOM)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.END, ConstraintSet.PARENT_ID,
                    ConstraintSet.END)
                restorePurchaseSuccessLayoutConstraintSet.applyTo(activity.viewBinding.successView)
                // The cast assumes the image sits in a parent whose layout params carry margins.
                // Setting layoutParams again applies the new margin.
                val params: ViewGroup.MarginLayoutParams =
                    activity.viewBinding.scIv.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    0, dpToPx(100), 0, 0
                )
                activity.viewBinding.scIv.layoutParams = params
                // The sheet is shown with the current FirebaseAuth instance and mode value 3,
                // under the tag "ModalBottomSheet".
                val bsd = SignInSheet(
                    FirebaseAuth.getInstance(),
                    3,
                    activity
                )
                bsd.show(activity.supportFragmentManager, "ModalBottomSheet")
            }
            else{
                // Signed-in users get the image centred on all four sides of the success view.
                val restorePurchaseSuccessLayoutConstraintSet = ConstraintSet()
                restorePurchaseSuccessLayoutConstraintSet.clone(activity.viewBinding.successView)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START)
                restorePurchaseSuccessLayoutConstraintSet.connect(activity.viewBinding.scIv.id,
                    ConstraintSet.END, ConstraintSet.PARENT_ID,
                    ConstraintSet.END)
                restorePurchaseSuccessLayoutConstraintSet.applyTo(activity.viewBinding.successView)
                val params: ViewGroup.MarginLayoutParams =
                    activity.viewBinding.scIv.layoutParams as ViewGroup.MarginLayoutParams
                // The margins are cleared so that a top margin left by the anonymous layout does
                // not offset the centred image.
                params.setMargins(0, 0, 0, 0)
                activity.viewBinding.scIv.layoutParams = params
            }
            R.string.paywall_restorePurchase_success
        } else {
            R.string.paywall_restorePurchase_noPurchaseFound
        }
        // Shown in every case, with the message chosen above.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
