/*
 * Re-exports the promotion layout's resource id from the app's generated R class.
 */
package com.seltetix.core.promo;

import com.seltetix.unblock.car.R;

public class ResourceLayouts {
	public static final int promotion = R.layout.promotion;
}
