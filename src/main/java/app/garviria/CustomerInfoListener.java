package app.garviria;

import com.revenuecat.purchases.CustomerInfo;

import kotlin.jvm.functions.Function2;

import vf.k_2;
import kotlin.jvm.internal.Lambda;

/**
 * A two-argument callback that only requires customerInfo to be non-null. The second argument is
 * ignored and nothing is updated.
 */
public final class CustomerInfoListener extends l_2 implements p_2 {

	public static final CustomerInfoListener INSTANCE = new CustomerInfoListener();

	public CustomerInfoListener() {
		super(2);
	}

	@Override
	public final Object invoke(Object customerInfo, Object flag) {
		CustomerInfo info = (CustomerInfo) customerInfo;
		k_2.e("customerInfo", info);
		return kotlin.Unit.INSTANCE;
	}
}
