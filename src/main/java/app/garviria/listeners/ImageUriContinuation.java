/*
 * Holds the resume state for the getImageUri suspend call. invokeSuspend stores the resumed value,
 * sets the top bit of resultLabel, and calls getImageUri again with null arguments and this object
 * as its continuation.
 */
package app.garviria.listeners;

@pf.e(c = "app.garviria.BitmapProcessor", f = "BitmapProcessor.kt", l = 32, m = "getImageUri")
public final class ImageUriContinuation extends pf.c_2 {
    public Object result;
    public final BitmapProcessor processor;
    public int resultLabel;

    public ImageUriContinuation(BitmapProcessor processor_p, nf.d_2<? super ImageUriContinuation> continuation) {
        super((nf.d_2) continuation);
        this.processor = processor_p;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.resultLabel |= Integer.MIN_VALUE;
        return this.processor.getImageUri(null, null, this);
    }
}
