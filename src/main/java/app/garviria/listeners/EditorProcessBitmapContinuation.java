/*
 * Holds the suspended state of EditorActivity.processBitmap between its suspension points: the L$
 * fields keep its locals, and label records where to resume. invokeSuspend saves the resumed
 * result, sets label's sign bit so processBitmap knows it is resuming with this object, and calls
 * it again.
 */
package app.garviria.listeners;

import android.graphics.Bitmap;

import app.garviria.EditorActivity;

@pf.e(c = "app.garviria.EditorActivity", f = "EditorActivity.kt", l = {650, 662}, m = "processBitmap")
public final class EditorProcessBitmapContinuation extends pf.c_2 {
    public EditorActivity L$0;
    public Bitmap L$1;
    public og.v_2 L$2;
    public og.x_2.a_2 L$3;
    public Object result;
    public int label;
    public final EditorActivity activity;

    public EditorProcessBitmapContinuation(EditorActivity editorActivity, nf.d_2<? super EditorProcessBitmapContinuation> continuation) {
        super((nf.d_2) continuation);
        this.activity = editorActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EditorActivity.processBitmap(this.activity, null, this);
    }
}
