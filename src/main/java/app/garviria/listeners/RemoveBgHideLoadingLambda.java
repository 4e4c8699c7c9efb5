/*
 * Coroutine block that calls RemoveBgActivity's resetUi and then clears any animation on the top
 * bar. invoke builds a fresh instance through create, bound to the same activity, and runs it at
 * once. It touches views, so it must run on the main thread.
 */
package app.garviria.listeners;

import app.garviria.RemoveBgActivity;
import app.ui.binding.CameraScreenBinding;

@pf.e(
        c = "app.garviria.RemoveBgActivity$bitmapProcess$2$3",
        f = "RemoveBgActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RemoveBgHideLoadingLambda extends pf.i_2 implements uf.p_2 {
    public final RemoveBgActivity activity;

    public RemoveBgHideLoadingLambda(RemoveBgActivity activity, nf.d_2<? super RemoveBgHideLoadingLambda> continuation) {
        super(2, (nf.d_2) continuation);
        this.activity = activity;
    }

    @Override
    public final nf.d_2<jf.l_2> create(Object value, nf.d_2<?> continuation) {
        return (nf.d_2<jf.l_2>) (nf.d_2) new RemoveBgHideLoadingLambda(this.activity, (nf.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RemoveBgHideLoadingLambda) (Object) create((eg.c0_2) scope, (nf.d_2) continuation)).invokeSuspend(jf.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q4.a_2.T0(result);
        this.activity.resetUi();
        CameraScreenBinding binding = this.activity.viewBinding;
        // clearAnimation comes after resetUi, so any animation left on topBar after resetUi is
        // cleared as well.
        binding.topBar.clearAnimation();
        return jf.l_2.a;
    }
}
