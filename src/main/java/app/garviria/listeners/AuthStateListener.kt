/*
 * When Firebase reports a signed-in user, links that user's uid to the shared RevenueCat account,
 * with CustomerInfoCallback handling the login result, and sets the same uid on the Amplitude
 * client; a null user, as after sign-out, does nothing.
 */
package app.garviria.listeners

import analytics.Analytics
import app.garviria.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith

class AuthStateListener(private val activity: MainActivity) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        val user = auth.currentUser
        if(user != null){
            Purchases.sharedInstance.logInWith(
                user.uid,
                onSuccess = CustomerInfoCallback(this.activity,user) as (com.revenuecat.purchases.CustomerInfo, Boolean) -> Unit,
            )

            Analytics.getInstance()
            // Sets the signed-in user's id on the analytics client
            Analytics.instance.amplitude.setUserId(user.uid)
        }
    }
}
