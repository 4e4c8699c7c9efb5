package app.garviria.listeners

import app.garviria.CustomerInfoListener
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith

class RevenueCatLoginListener : FirebaseAuth.a_2 {
    override fun a(firebaseAuth: FirebaseAuth) {
        val uid: String? = q4.a_2.b0().a()
        // A null uid skips the RevenueCat login. No logout call is made here.
        if (uid != null) {
            Purchases.sharedInstance.logInWith(
                uid,
                onSuccess = CustomerInfoListener.listener
            )
        }
    }
}
