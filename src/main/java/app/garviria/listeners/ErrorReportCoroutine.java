package app.garviria.listeners;

import android.content.Context;
import android.widget.Toast;

import app.garviria.R;

/**
 * Coroutine body that shows a long toast with the generic API error title and the exception
 * message.
 */
@pf.e(c = "app.garviria.GenericExtKt$errorReport$1", f = "GenericExt.kt", l = {}, m = "invokeSuspend")
public final class ErrorReportCoroutine extends pf.i_2 implements uf.p_2 {
  public final Context context;
  public final Exception exception;

  public ErrorReportCoroutine(Context context, Exception exception, nf.d_2 continuation) {
    super(2, continuation);
    this.context = context;
    this.exception = exception;
  }

  @Override
  public final nf.d_2 create(Object obj, nf.d_2 continuation) {
    return new ErrorReportCoroutine(this.context, this.exception, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    nf.d_2 continuation = (nf.d_2) obj2;
    return ((ErrorReportCoroutine) create((eg.c0_2) obj, continuation)).invokeSuspend(jf.l_2.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    q4.a_2.T0(obj);

    // A null message shows as "null" after the colon.
    Toast.makeText(this.context, this.context.getString(R.string.api_error_genericCode) + ": " + this.exception.getMessage(), Toast.LENGTH_LONG).show();
    return jf.l_2.a;
  }
}
