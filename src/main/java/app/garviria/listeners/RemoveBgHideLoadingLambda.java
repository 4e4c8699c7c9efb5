package app.garviria.listeners;

import app.garviria.RemoveBgActivity;
import app.ui.binding.CameraScreenBinding;

@pf.e(
        c = "app.garviria.RemoveBgActivity$bitmapProcess$2$3",
        f = "RemoveBgActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RemoveBgHideLoadingLambda extends pf.i_2 implements kotlin.jvm.functions.Function2 {
    public final RemoveBgActivity activity;

    public RemoveBgHideLoadingLambda(RemoveBgActivity activity, kotlin.coroutines.Continuation<? super RemoveBgHideLoadingLambda> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new RemoveBgHideLoadingLambda(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RemoveBgHideLoadingLambda) (Object) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.activity.resetUi();
        CameraScreenBinding binding = this.activity.viewBinding;
        binding.topBar.clearAnimation();
        return kotlin.Unit.INSTANCE;
    }
}
