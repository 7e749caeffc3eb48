package com.seltetix.promo;

import com.seltetix.unblock.car.R;

/** View ids of the promotion layout. */
public class ResourceIds {
	public static final int promoImgView = R.id.promoImgView;
	public static final int crossImgView = R.id.crossImgView;
	public static final int clickLayout = R.id.clickLayout;
}
