/*
 * A one-argument Kotlin function that PayWallActivity passes as the error callback of its
 * offerings request; it casts the argument to PurchasesError, throws on null, and otherwise only
 * returns Unit.
 */
package app.garviria;

import com.revenuecat.purchases.PurchasesError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OfferingsErrorHandler extends Lambda implements kotlin.jvm.functions.Function1 {

	public static final OfferingsErrorHandler INSTANCE = new OfferingsErrorHandler();
	
	public OfferingsErrorHandler() {
		super(1);
	}

	@Override
	public final Object invoke(Object error) {
		Intrinsics.checkNotNullParameter((PurchasesError) error, "error");
		return kotlin.Unit.INSTANCE;
	}
}
