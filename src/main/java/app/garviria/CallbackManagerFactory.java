package app.garviria;

import kotlin.jvm.internal.Lambda;

/**
 * Creates a new CallbackManager on each call. PayWallActivity uses it as a lazy initializer, so it runs
 * once per activity.
 */
public final  class CallbackManagerFactory extends Lambda implements kotlin.jvm.functions.Function0 {

	public static final  CallbackManagerFactory INSTANCE = new CallbackManagerFactory();

	public CallbackManagerFactory() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return com.facebook.CallbackManager.Factory.create();
	}
}
