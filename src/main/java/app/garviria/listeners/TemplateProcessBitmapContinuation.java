/*
 * Continuation state for the suspend function TemplateSelectorActivity.processBitmap. Its fields
 * keep the activity, the bitmap and the intermediate values across suspension points, and
 * resumeState holds the resume point. invokeSuspend stores the result it was resumed with and
 * calls processBitmap again with this object.
 */
package app.garviria.listeners;

import android.graphics.Bitmap;

import app.garviria.TemplateSelectorActivity;

@pf.e(c = "app.garviria.TemplateSelectorActivity", f = "TemplateSelectorActivity.kt", l = {169, 181, 232}, m = "processBitmap")
public final class TemplateProcessBitmapContinuation extends pf.c_2 {
    public TemplateSelectorActivity savedActivity;
    public Bitmap bitmap;
    public og.v_2 pixelData;
    public og.x_2.a_2 pixelBuffer;
    public Object result;
    public final TemplateSelectorActivity activity;
    public int resumeState;

    public TemplateProcessBitmapContinuation(TemplateSelectorActivity templateSelectorActivity, nf.d_2<? super TemplateProcessBitmapContinuation> continuation) {
        super((nf.d_2) continuation);
        this.activity = templateSelectorActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the low bits unchanged. For
        // example, 2 becomes -2147483646.
        this.resumeState |= Integer.MIN_VALUE;
        // The bitmap argument is null on this path; the values to continue from live in this
        // object's fields and result instead of in the arguments.
        return TemplateSelectorActivity.processBitmap(this.activity, null, this);
    }
}
