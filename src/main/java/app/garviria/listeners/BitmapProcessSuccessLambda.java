/*
 * Coroutine block that puts RemoveBgActivity's camera screen into its result view once a clip has
 * been processed. invoke builds a fresh instance through create, bound to the same activity, and
 * runs invokeSuspend at once. The block does no suspending work: it logs an analytics event and
 * then changes views and the activity's state in one pass. It touches views, so it must run on the
 * main thread.
 */
package app.garviria.listeners;

import android.view.View;

import analytics.Analytics;
import app.garviria.R;
import app.garviria.RemoveBgActivity;
import app.ui.binding.CameraScreenBinding;

@pf.e(
        c = "app.garviria.RemoveBgActivity$bitmapProcess$2$2",
        f = "RemoveBgActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BitmapProcessSuccessLambda extends pf.i_2 implements uf.p_2 {
    public final RemoveBgActivity activity;

    public BitmapProcessSuccessLambda(RemoveBgActivity activity, nf.d_2<? super BitmapProcessSuccessLambda> continuation) {
        super(2, (nf.d_2) continuation);
        this.activity = activity;
    }

    @Override
    public final nf.d_2<jf.l_2> create(Object value, nf.d_2<?> continuation) {
        return (nf.d_2<jf.l_2>) (nf.d_2) new BitmapProcessSuccessLambda(this.activity, (nf.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BitmapProcessSuccessLambda) (Object) create((eg.c0_2) scope, (nf.d_2) continuation)).invokeSuspend(jf.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q4.a_2.T0(result);
        Analytics.Companion.getInstance().logEvent("clip_processed");

        CameraScreenBinding binding = this.activity.viewBinding;
        binding.loadedView.setVisibility(View.VISIBLE);

        binding = this.activity.viewBinding;
        // Shows whatever resultBitmap the activity holds when this block runs; a null there leaves
        // the thumbnail empty.
        binding.thumbnail.setImageBitmap(this.activity.resultBitmap);

        binding = this.activity.viewBinding;
        // Stops the loading blink on topBar before the bar is hidden, so no animation stays
        // attached to the gone view.
        binding.topBar.clearAnimation();

        binding = this.activity.viewBinding;
        binding.topBar.setVisibility(View.GONE);

        binding = this.activity.viewBinding;
        binding.galleryButton.setVisibility(View.GONE);

        binding = this.activity.viewBinding;
        binding.previewView.setVisibility(View.VISIBLE);
        this.activity.state = 3;

        binding = this.activity.viewBinding;
        binding.galleryButton.setText(this.activity.getString(R.string.clipAndDrop_drop_btn));

        binding = this.activity.viewBinding;
        binding.modeLayout.setVisibility(View.VISIBLE);

        binding = this.activity.viewBinding;
        binding.timerButton.setVisibility(View.VISIBLE);

        return jf.l_2.a;
    }
}
