/*
 * Coroutine exception handler. For each exception it receives, it tags the crash report with the
 * signed-in user's id, switches crash collection by the premium flag, records the exception and
 * logs it with Timber at debug level.
 */
package app.garviria.listeners;

import app.garviria.App;
import flags.FeatureFlags;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import timber.log.Timber;

/**
 * Reports exceptions that reach this coroutine exception handler to the crash log.
 */
public final class CrashReportingHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        FirebaseCrashlytics report = FirebaseCrashlytics.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user, String.valueOf(null) sets the literal text "null" as the user
        // id.
        report.setUserId(String.valueOf(user == null ? null : user.getUid()));
        FirebaseCrashlytics report1 = FirebaseCrashlytics.getInstance();
        App.Companion.getInstance().getApplicationContext().getSharedPreferences("USER_PREFERENCES", 0);
        // Collection is switched by FeatureFlags.isPremium() on every call, before the exception
        // is recorded.
        report1.setCrashlyticsCollectionEnabled(FeatureFlags.isPremium());
        FirebaseCrashlytics.getInstance().recordException(exception);
        Timber.d(exception);
    }

    public CrashReportingHandler() {
        super(CoroutineExceptionHandler.Key);
    }
}
