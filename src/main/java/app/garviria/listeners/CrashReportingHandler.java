package app.garviria.listeners;

import app.garviria.App;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import flags.FeatureFlags;

/**
 * Reports exceptions that reach this coroutine exception handler to the crash log.
 */
public final class CrashReportingHandler extends nf.a_2 implements eg.a0_2 {
    @Override
    public void s(nf.f_2 context, Throwable exception) {
        FirebaseCrashlytics report = FirebaseCrashlytics.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        report.setUserId(String.valueOf(user == null ? null : user.getUid()));
        FirebaseCrashlytics report1 = FirebaseCrashlytics.getInstance();
        App.Companion.getInstance().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
        report1.setCrashlyticsCollectionEnabled(FeatureFlags.isPro());
        FirebaseCrashlytics.getInstance().recordException(exception);
        eh.a_2.a.c(exception);
    }

    public CrashReportingHandler() {
        super(eg.a0_2.a_2.t);
    }
}
