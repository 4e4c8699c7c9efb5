/*
 * A two-argument Kotlin function object shared through INSTANCE: it casts its first argument to a
 * RevenueCat CustomerInfo, throws if that is null, ignores the second argument and returns Unit.
 */
package app.garviria;

import com.revenuecat.purchases.CustomerInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomerInfoListener extends Lambda<Unit> implements Function2<Object, Object, Unit> {

	public static final CustomerInfoListener INSTANCE = new CustomerInfoListener();

	public CustomerInfoListener() {
		super(2);
	}

	@Override
	public final Unit invoke(Object customerInfo, Object flag) {
		CustomerInfo info = (CustomerInfo) customerInfo;
		Intrinsics.checkNotNullParameter(info, "customerInfo");
		return kotlin.Unit.INSTANCE;
	}
}
