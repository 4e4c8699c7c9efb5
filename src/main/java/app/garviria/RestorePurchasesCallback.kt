/*
 * Handles the customer info that a purchase restore returns. It hands the info and the current app
 * user ID to the hosting MainActivity, then reads the pro flag and shows a short snackbar saying
 * whether a purchase was found.
 */
package app.garviria

import analytics.Analytics
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import flags.FeatureFlags

class RestorePurchasesCallback(private val settingsFragment: MainActivity.SettingsFragment, private val view: View) :
  Function1<CustomerInfo, Unit> {
  override fun invoke(customerInfo: CustomerInfo) {
      // The `as` cast throws if the fragment is detached (activity null) or its host is not a
      // MainActivity.
      val homeActivity = settingsFragment.activity as MainActivity
      val appUserID = Purchases.sharedInstance.appUserID
      homeActivity.handleCustomerInfos(customerInfo, appUserID, null)
      val sharedPrefs= App.instance.applicationContext.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
        // The pro flag is read only after handleCustomerInfos has run, and only the success branch
        // logs an analytics event.
        if (FeatureFlags.isPro()) {
        Analytics.tracker().log("paywall_restore_success")
        Snackbar.make(
          view.rootView,
          R.string.paywall_restorePurchase_success,
          BaseTransientBottomBar.LENGTH_SHORT
        ).show()
      } else {
        Snackbar.make(
          view.rootView,
          R.string.paywall_restorePurchase_noPurchaseFound,
          BaseTransientBottomBar.LENGTH_SHORT
        ).show()
      }
    }

  }
