/*
 * Defers request.start until run is called; the client is read from the executor at that moment,
 * not at construction.
 */
package app.auth;

import tasks.CompletionSource;

public final class RequestRunnable implements Runnable {
    public final BaseRequest request;
    public final RequestExecutor executor;
    public final CompletionSource callback;

    public RequestRunnable(RequestExecutor executor, BaseRequest baseRequest, CompletionSource callback) {
        this.executor = executor;
        this.request = baseRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestExecutor executor = this.executor;
        this.request.start(this.callback, executor.client);
    }
}
