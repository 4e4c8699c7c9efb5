/*
 * Shows the exception's message in a long toast, after the generic API error string. create copies
 * the captured context and exception into a new instance for each continuation, and invoke builds
 * one and runs invokeSuspend straight away.
 */
package app.garviria.listeners;

import android.content.Context;
import android.widget.Toast;

import app.garviria.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Context context;
  public final Exception exception;

  public ErrorReportCoroutine(Context context, Exception exception, Continuation continuation) {
    super(2, continuation);
    this.context = context;
    this.exception = exception;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new ErrorReportCoroutine(this.context, this.exception, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Continuation continuation = (Continuation) obj2;
    return ((ErrorReportCoroutine) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // A failed resumption result is rethrown here, so the toast appears only on a normal start.
    ResultKt.throwOnFailure(obj);

    // A null message prints as the text null. Toast needs a thread with a Looper, which the
    // launching scope must provide.
    Toast.makeText(this.context, this.context.getString(R.string.api_error_genericCode) + ": " + this.exception.getMessage(), Toast.LENGTH_LONG).show();
    return Unit.INSTANCE;
  }
}
