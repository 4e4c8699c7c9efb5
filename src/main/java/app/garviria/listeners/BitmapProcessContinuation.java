/*
 * Holds the resume state for RemoveBgActivity.bitmapProcess as a Kotlin coroutine continuation.
 * invokeSuspend records the resumed result and calls bitmapProcess again with this object, and
 * that function can read its label and public fields.
 */
package app.garviria.listeners;

import app.garviria.RemoveBgActivity;

@pf.e(
        c = "app.garviria.RemoveBgActivity",
        f = "RemoveBgActivity.kt",
        l = {530, 586, 629, 641},
        m = "bitmapProcess"
)
public final class BitmapProcessContinuation extends pf.c_2 {
    public int label;
    public Object result;
    public RemoveBgActivity owner;
    public Object tempValue;
    public byte[] imageData;
    public og.x_2.a_2 reader;
    public og.v_2 session;
    public final RemoveBgActivity activity;

    public BitmapProcessContinuation(RemoveBgActivity activity, nf.d_2<? super BitmapProcessContinuation> continuation) {
        super((nf.d_2) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its other bits, before bitmapProcess is entered
        // again.
        this.label |= Integer.MIN_VALUE;
        return RemoveBgActivity.bitmapProcess(this.activity, null, this);
    }
}
