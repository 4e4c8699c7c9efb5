/*
 * Coroutine body that runs when processing a bitmap on the template selector has failed. It
 * handles the exception through vf.y_2.r, records a "clip_failed" event with the exception
 * message, then stores the given bitmap as the activity's source bitmap and rebuilds the templates
 * from it. create copies the captured activity, exception and bitmap into a new instance, and
 * invoke runs that copy to the end with no suspension.
 */
package app.garviria.listeners;

import android.graphics.Bitmap;

import analytics.Analytics;
import app.garviria.TemplateSelectorActivity;
import coroutines.CoroutineUtils;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "app.garviria.TemplateSelectorActivity$processBitmap$3", f = "TemplateSelectorActivity.kt", l = {}, m = "invokeSuspend")
public final class ProcessBitmapLambda extends SuspendLambda implements Function2 {

    public final TemplateSelectorActivity activity;
    public final Bitmap bitmap;
    // Must be non-null: invokeSuspend calls getMessage() on it.
    public final Exception exception;

    public ProcessBitmapLambda(final TemplateSelectorActivity activity, final Exception exception, final Bitmap bitmap, final Continuation<? super ProcessBitmapLambda> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.exception = exception;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // Each start gets a fresh instance with the same captured values, so one instance is never
        // run twice.
        return (Continuation<Unit>) (Continuation) new ProcessBitmapLambda(this.activity, this.exception, this.bitmap, (Continuation) continuation);
    }

    @Override
    public Object invoke(final Object scope, final Object completion) {
        return ((ProcessBitmapLambda) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any of the steps below.
        CoroutineUtils.throwOnFailure(result);
        vf.y_2.r(this.activity, this.exception, null, 14);
        Lazy initializer = Analytics.initializer;
        // String.valueOf turns a null message into the text "null", so the error field is always
        // set.
        Analytics.tracker.get().track("clip_failed", new jf.f_2<>("error", String.valueOf(this.exception.getMessage())));
        // Set before populateTemplates, which then builds the templates from this bitmap.
        activity.sourceBitmap = this.bitmap;
        activity.populateTemplates();
        return Unit.INSTANCE;
    }
}
