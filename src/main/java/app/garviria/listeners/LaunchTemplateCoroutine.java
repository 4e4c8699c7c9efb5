/*
 * Coroutine body that hands a template image to EditorActivity through an app-private file. It
 * encodes the bitmap as PNG, writes it to "bitmap_template", and starts the editor with that file
 * name, the template's height and width, and the colour in extras, optionally finishing the
 * caller. create and invoke follow the Kotlin suspend-lambda contract: invoke builds a fresh copy
 * carrying the captured values and runs invokeSuspend once. There is no suspension point, so the
 * whole body runs in that single call.
 */
package app.garviria.listeners;

import errors.ErrorReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.garviria.EditorActivity;

import templates.ImageSettings;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public final class LaunchTemplateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final String color;
    public final Bitmap bitmap;
    public final ImageSettings template;
    /**
     * When true, the calling activity is finished right after the editor is started.
     */
    public final boolean finish;

    public LaunchTemplateCoroutine(Bitmap bitmap, Context context, ImageSettings template, String color, boolean finish, kotlin.coroutines.Continuation<? super LaunchTemplateCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.bitmap = bitmap;
        this.context = context;
        this.template = template;
        this.color = color;
        this.finish = finish;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new LaunchTemplateCoroutine(this.bitmap, this.context, this.template, this.color, this.finish, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchTemplateCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the coroutine was resumed with a failure. invoke passes Unit, so on that
            // path this does nothing.
            kotlin.ResultKt.throwOnFailure(obj);
            Bitmap bitmap = this.bitmap;
            // A null bitmap is reported and the coroutine completes normally without touching the
            // file or starting the editor.
            if (bitmap == null) {
                ErrorReporter.report(this.context, new RuntimeException("Error cast image in launchTemplateActivity"));
                return kotlin.Unit.INSTANCE;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored. The whole encoded image is
            // buffered in memory before anything is written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // Mode 0 is MODE_PRIVATE, which truncates the file, so each launch overwrites the
            // previous template image. The editor finds the file through the name put in the
            // "image" extra.
            FileOutputStream openFileOutput = this.context.openFileOutput("bitmap_template", 0);
            Throwable th = null;
            // Mirrors Kotlin's use {}. On a write failure the stream is closed with that failure
            // as the cause, so any error from close() is added as suppressed and the write error
            // is the one rethrown.
            try {
                openFileOutput.write(byteArrayOutputStream.toByteArray());
            } catch (Throwable th2) {
                try {
                    throw th2;
                } catch (Throwable th3) {
                    kotlin.io.CloseableKt.closeFinally(openFileOutput, th2);
                    throw th3;
                }
            }
            kotlin.io.CloseableKt.closeFinally(openFileOutput, th);
            Intent intent = new Intent(this.context, EditorActivity.class);
            intent.putExtra("IMAGE_FROM_TEMPLATE", true);
            intent.putExtra("image", "bitmap_template");
            intent.putExtra("TEMPLATE_HEIGHT", this.template.height);
            intent.putExtra("TEMPLATE_WIDTH", this.template.width);
            intent.putExtra("COLOR", this.color);
            Context context = this.context;
            // Only an Activity context can start the editor here. Any other context ends the
            // coroutine silently, after the file has already been written.
            if (!(context instanceof Activity)) {
                context = null;
            }
            Activity activity = (Activity) context;
            if (activity != null) {
                boolean z = this.finish;
                activity.startActivity(intent);
                // finish() comes after startActivity, so the caller leaves the back stack only
                // once the editor launch has been requested.
                if (z) {
                    activity.finish();
                }
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including an IOException from opening or writing the file, reaches the
            // coroutine's caller unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions without declaring them, as the Kotlin caller expects.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
