/*
 * Holds the state of a suspended saveClip call on ClipDropActivity between its resume points. The
 * fields keep the values saveClip needs across a suspension, and state records where it stopped.
 * On resumption, invokeSuspend stores the delivered result, marks the state, and calls saveClip
 * again with this object so the call continues rather than starting over.
 */
package app.garviria.listeners;

import app.garviria.ClipDropActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.garviria.ClipDropActivity", f = "ClipDropActivity.kt", l = {644, 660, 665, 679, 685}, m = "saveClip")
public final class ClipDropSaveContinuation extends ContinuationImpl {

    public final ClipDropActivity activity;
    // The value the last suspension resumed with, stored by invokeSuspend before saveClip is
    // called again.
    public Object result;
    public Object clipItem;
    public Object contentUri;
    public String mimeType;
    // Resume position for saveClip; its sign bit is set on each resumption.
    public int state;
    public Object previewPath;
    public Object clipFile;
    public Object thumbnail;

    public ClipDropSaveContinuation(final ClipDropActivity activity, final Continuation<? super ClipDropSaveContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits, which hold the position, unchanged.
        this.state |= Integer.MIN_VALUE;
        // The other arguments are passed as null; saveClip is re-entered with this continuation as
        // its last argument.
        return ClipDropActivity.saveClip(this.activity, null, null, null, this);
    }
}
