package com.seltetix.promo;

/**
 * PromoManager's news; both are called on a worker thread.
 */
public interface PromoCallback {
	/** The full-screen promo's image has arrived, so PromoManager.isReady() is true. */
	void onPromoReady();

	/** PromoManager.promoItems was filled. */
	void onItemsChanged();
}
