/*
 * Shows a promotional image in a full-width dialog that a touch outside cannot close. Clicking the
 * image reports the click through the PromoManager's ClickTracker and opens its download link, and
 * the dialog stays up. Clicking the clickLayout view cancels the dialog. The caller passes the
 * image's pixel size, which also sets the size of the close button.
 */
package com.seltetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.click.PromotionItem;
import com.seltetix.promo.PromoManager;
import com.seltetix.promo.ResourceIds;
import com.seltetix.core.promo.ResourceLayouts;
import com.seltetix.core.promo.ResourceStyles;

public class PromotionDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

	private ImageView promoImage;
	private PromoManager appInfo;
	private Context context;

	public PromotionDialog(Context mContext, int width, int height, Bitmap srcBmp, PromoManager info) {
		super(mContext, ResourceStyles.Theme_CustomDialog);
		// The content view is set before the findViewById calls below, which find nothing until it
		// exists.
		setContentView(ResourceLayouts.promotion);
		this.appInfo = info;
		Log.e("WH", width + " , " + height);
		this.context = mContext;
		setOnDismissListener(this);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		// Copying the current attributes keeps the theme's other window settings while only width
		// and height change.
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		promoImage = (ImageView) findViewById(ResourceIds.promoImgView);
		promoImage.setOnClickListener(this);
		setViewSize(promoImage, width, height);
		if (srcBmp != null) {
			promoImage.setImageBitmap(srcBmp);
		}
		layoutCrossButton(width, height);
		findViewById(ResourceIds.clickLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	private void layoutCrossButton(int width, int height){
		ImageView crossImgView = (ImageView) findViewById(ResourceIds.crossImgView);
		// The close button is a square 15% of the image's shorter side, padded by a quarter of
		// that: 600 by 400 gives 60 pixels with 15 pixels of padding.
		int dimen = (int) (Math.min(width, height) * 0.15f);
		setViewSize(crossImgView, dimen, dimen);
		int pad = (int) (dimen * 0.25f);
		crossImgView.setPadding(pad, pad, pad, pad);
	}

	private void setViewSize(View view, int width, int height) {
		// The cast requires each resized view to sit directly in a RelativeLayout, otherwise it
		// throws ClassCastException.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		rlp.width = width;
		rlp.height = height;
		view.setLayoutParams(rlp);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void onClick(View v) {
		// The app package serves as the click key; image url and title are empty because
		// trackClick reads only the id, link and key.
		PromotionItem promotionItem = new PromotionItem(appInfo.appId,appInfo.downloadUrl,"",appInfo.appPackage,"");
		appInfo.clickTracker.trackClick(promotionItem,context,appInfo);
	}
}
