/*
 * Re-exports the custom dialog theme's style id from the app's generated R class.
 */
package com.seltetix.core.promo;

import com.seltetix.unblock.car.R;

public class ResourceStyles {
	public static final int Theme_CustomDialog = R.style.Theme_CustomDialog;
}
