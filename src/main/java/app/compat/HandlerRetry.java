/*
 * Posts the callback to the handler with the token "retry_token" and a 500 ms delay.
 */
package app.compat;

import android.os.Handler;

import v.u_2;

public final class HandlerRetry {
    public static boolean postRetry(Handler handler, u_2 runnable) {
        return handler.postDelayed(runnable, "retry_token", 500L);
    }
}
