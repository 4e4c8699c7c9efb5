/*
 * Click handler for the help screen's buttons, with the action code picking the response. Code 0
 * goes back, and code 1 opens the help page through a VIEW intent carrying Custom Tabs extras.
 * Code 2 opens an email draft to a support address chosen by the VIP flag, with the signed-in
 * user's id in the subject. Any other code opens the community page with a plain VIEW intent.
 */
package app.garviria.listeners;

import flags.FeatureFlags;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.garviria.App;
import app.garviria.HelpActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import kotlin.jvm.internal.Intrinsics;

public final class HelpMenuClickListener implements View.OnClickListener {
    public final int action;
    public final HelpActivity activity;

    public HelpMenuClickListener(HelpActivity helpActivity, int i) {
        this.action = i;
        this.activity = helpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        String str = null;
        if (i == 0) {
            HelpActivity helpActivity = this.activity;
            int i3 = HelpActivity.ID;
            Intrinsics.checkNotNullParameter(helpActivity, "this$0");
            helpActivity.onBackPressed();
        } else if (i == 1) {
            HelpActivity helpActivity2 = this.activity;
            int i4 = HelpActivity.ID;
            Intrinsics.checkNotNullParameter(helpActivity2, "this$0");
            Context context = helpActivity2;
            Intent intent = new Intent("android.intent.action.VIEW");
            // Always true on a freshly created Intent. The session extra must be present, even
            // with a null binder, for a browser to treat the intent as a Custom Tab without a
            // session.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
            }
            // Also lets instant apps handle the link, and sets share state 0 as the default
            // share-menu behaviour.
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.putExtras(new Bundle());
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            context.startActivity(intent.setData(Uri.parse("https://help.example/")));
        } else if (i == 2) {
            Context context2 = this.activity;
            int i5 = HelpActivity.ID;
            Intrinsics.checkNotNullParameter(context2, "this$0");
            App app = App.instance;
            App.Companion.getInstance().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
            // The address depends only on FeatureFlags.isVip(), read at the moment of the click.
            String supportEmail = FeatureFlags.isVip() ? "vip-support@contact.example" : "support@contact.example";
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // With no signed-in user the second argument is null, and stringPlus appends the text
            // "null" to the subject.
            String stringPlus = Intrinsics.stringPlus("Feedback from Android - 3.3.13(173) - ", user != null ? user.getUid() : str);
            Intent intent2 = new Intent("android.intent.action.SENDTO");
            // SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient goes
            // in the EXTRA_EMAIL array instead of the URI.
            intent2.setData(Uri.parse("mailto:"));
            intent2.putExtra("android.intent.extra.EMAIL", new String[]{supportEmail});
            intent2.putExtra("android.intent.extra.SUBJECT", stringPlus);
            try {
                context2.startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Context context3 = this.activity;
            int i6 = HelpActivity.ID;
            Intrinsics.checkNotNullParameter(context3, "this$0");
            Intent data = new Intent("android.intent.action.VIEW").setData(Uri.parse("https://community.example/"));
            try {
                context3.startActivity(data);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }
}
