/*
 * Holds the suspended state of RemoveBgActivity.saveClip: label tracks the resume point, and the
 * L$ fields keep the locals that live across its suspensions. invokeSuspend stores the resumed
 * result, sets label's sign bit to mark a resume, and calls saveClip again with this object so
 * that it continues from there.
 */
package app.garviria.listeners;

import app.garviria.RemoveBgActivity;

@pf.e(c = "app.garviria.RemoveBgActivity", f = "RemoveBgActivity.kt", l = {679, 695, 700, 714}, m = "saveClip")
public final class RemoveBgSaveClipContinuation extends pf.c_2 {
    public int label;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public String L$5;
    public Object result;
    public final RemoveBgActivity activity;

    public RemoveBgSaveClipContinuation(RemoveBgActivity removeBgActivity, nf.d_2<? super RemoveBgSaveClipContinuation> continuation) {
        super((nf.d_2) continuation);
        this.activity = removeBgActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RemoveBgActivity.saveClip(this.activity, null, null, null, this);
    }
}
