/*
 * Links the RevenueCat customer to the signed-in Firebase user. On each auth state change with a
 * non-null uid, it logs the shared Purchases instance in under that id, passing results to
 * CustomerInfoListener.INSTANCE; a null uid does nothing.
 */
package app.garviria.listeners

import app.garviria.CustomerInfoListener
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith

class RevenueCatLoginListener : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        val uid: String? = FirebaseAuth.getInstance().uid
        if (uid != null) {
            Purchases.sharedInstance.logInWith(
                uid,
                onSuccess = CustomerInfoListener.INSTANCE
            )
        }
    }
}
