/*
 * Adapts a two-argument Kotlin function callback into a call on MainActivity. The first argument
 * is cast to CustomerInfo and passed to handleCustomerInfos together with the captured user's uid
 * and a null third argument; the second argument is ignored.
 */
package app.garviria.listeners;

import app.garviria.MainActivity;

import com.google.firebase.auth.FirebaseUser;
import com.revenuecat.purchases.CustomerInfo;

public final class CustomerInfoCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FirebaseUser user;
    public final MainActivity activity;

    public CustomerInfoCallback(MainActivity mainActivity, FirebaseUser user_source) {
        super(2);
        this.activity = mainActivity;
        this.user = user_source;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CustomerInfo customer_infos = (CustomerInfo)object;
        this.activity.handleCustomerInfos(customer_infos, this.user.getUid(), null);
        return kotlin.Unit.INSTANCE;
    }
}
