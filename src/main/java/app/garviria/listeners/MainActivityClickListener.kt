/*
 * Handles clicks from the settings fragment, with the action chosen by choice. 0 signs out on the
 * IO dispatcher, and 1 and 2 open SignInSheet in that mode. 3 fetches RevenueCat customer info and
 * passes it to ManageSubscriptionAction, and any other value hides the intro view.
 */
package app.garviria.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.garviria.ManageSubscriptionAction
import app.garviria.MainActivity
import app.garviria.R
import app.garviria.SignOutCoroutine
import app.intro.SignInSheet
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityClickListener(val window: MainActivity.SettingsFragment, val choice: Int):
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (choice) {
            // The coroutine runs in the fragment's lifecycleScope, so the sign-out is cancelled if
            // the fragment is destroyed first.
            0 -> window.lifecycleScope.launch(Dispatchers.IO) {
                SignOutCoroutine(window).run()
            }
            1 -> {
                // The fragment must be attached to a MainActivity; a null or different activity
                // makes the cast throw.
                SignInSheet(window.auth, 1, (window.activity as MainActivity)).show(
                    window.parentFragmentManager,
                    "ModalBottomSheet"
                )
            }
            2 -> {
                SignInSheet(window.auth, 2, (window.activity as MainActivity)).show(
                    window.parentFragmentManager, "ModalBottomSheet"
                )
            }
            3 -> {
                Purchases.sharedInstance.getCustomerInfoWith(onSuccess = ManageSubscriptionAction(window) as (CustomerInfo) -> Unit)
            }

            else -> {
                // findViewById returns a platform type here, so the next line throws if the
                // activity has no intro_view.
                val introView = (window.activity as MainActivity).findViewById<View>(R.id.intro_view)
                introView.visibility = View.GONE
            }
        }

    }

}
