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
public final class BitmapProcessSuccessLambda extends pf.i_2 implements kotlin.jvm.functions.Function2 {
    public final RemoveBgActivity activity;

    public BitmapProcessSuccessLambda(RemoveBgActivity activity, kotlin.coroutines.Continuation<? super BitmapProcessSuccessLambda> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new BitmapProcessSuccessLambda(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BitmapProcessSuccessLambda) (Object) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Analytics.Companion.getInstance().logEvent("clip_processed");

        CameraScreenBinding binding = this.activity.viewBinding;
        binding.loadedView.setVisibility(View.VISIBLE);

        binding = this.activity.viewBinding;
        binding.thumbnail.setImageBitmap(this.activity.resultBitmap);

        binding = this.activity.viewBinding;
        binding.topBar.clearAnimation();

        binding = this.activity.viewBinding;
        binding.topBar.setVisibility(View.GONE);

        binding = this.activity.viewBinding;
        binding.galleryButton.setVisibility(View.GONE);

        binding = this.activity.viewBinding;
        binding.previewView.setVisibility(View.VISIBLE);
        // state becomes 3 only after the preview is visible again.
        this.activity.state = 3;

        binding = this.activity.viewBinding;
        // The gallery button is hidden above, yet it is relabelled with the drop text here.
        binding.galleryButton.setText(this.activity.getString(R.string.clipAndDrop_drop_btn));

        binding = this.activity.viewBinding;
        binding.modeLayout.setVisibility(View.VISIBLE);

        binding = this.activity.viewBinding;
        binding.timerButton.setVisibility(View.VISIBLE);

        return kotlin.Unit.INSTANCE;
    }
}
