package app.garviria.listeners;

import app.garviria.App;
import features.FeatureFlags;

/**
 * Reports exceptions that reach this coroutine exception handler to the crash log.
 */
public final class CrashReportingHandler extends nf.a_2 implements eg.a0_2 {
    @Override
    public void s(nf.f_2 context, Throwable exception) {
        ya.e report = ya.e.a();
        va.l_2 user = q4.a_2.b0().f;
        report.d(String.valueOf(user == null ? null : user.O()));
        ya.e report1 = ya.e.a();
        App.Companion.getInstance().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
        report1.c(FeatureFlags.isPremium());
        ya.e.a().b(exception);
        eh.a_2.a.c(exception);
    }

    public CrashReportingHandler() {
        super(eg.a0_2.a_2.t);
    }
}
