/*
 * Opens the Play Store subscription management page for the user's plan when given a CustomerInfo.
 * It scans the active subscription ids for the first one containing yearly or monthly, puts that
 * id in the sku query parameter, and starts a VIEW intent on the URL. Any Exception along the way,
 * such as no app being able to handle the intent, shows a toast and is passed to ErrorReporter
 * when the fragment is attached to an activity.
 */
package app.garviria;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.revenuecat.purchases.CustomerInfo;

import kotlin.text.StringsKt;

import java.util.Iterator;

import errors.ErrorReporter;
import kotlin.jvm.internal.Lambda;
import runtime.NullChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ManageSubscriptionAction extends Lambda implements Function1 {
    public final MainActivity.SettingsFragment fragment;

    public ManageSubscriptionAction(MainActivity.SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Object next;
        CustomerInfo customerInfo = (CustomerInfo) obj;
        NullChecks.checkParameter("it", customerInfo);
        try {
            // First active subscription that is a yearly or monthly plan, or null if none
            Iterator<String> it = customerInfo.getActiveSubscriptions().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                String str = (String) next;
                // The false argument makes the match case-sensitive: pro_yearly matches,
                // Pro_Yearly does not.
                if (StringsKt.contains(str, "yearly", false) || StringsKt.contains(str, "monthly", false)) {
                    break;
                }
            }
            fragment.startActivity(
                    new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + next + "&package=app.garviria")));
        } catch (Exception e) {
            Toast.makeText(this.fragment.getActivity(), R.string.settings_btn_manage_subscription, Toast.LENGTH_SHORT).show();
            FragmentActivity activity = this.fragment.getActivity();
            // getActivity returns null once the fragment is detached, and reporting is skipped in
            // that case.
            if (activity != null) {
                ErrorReporter.report(activity, e);
            }
        }
        return Unit.INSTANCE;
    }
}
