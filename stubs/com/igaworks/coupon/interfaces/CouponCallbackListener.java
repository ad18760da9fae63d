// Stand-in for the coupon service's answer listener.
package com.igaworks.coupon.interfaces;

import android.app.Dialog;

import com.igaworks.coupon.model.ValidationResultModel;

public interface CouponCallbackListener {
	void run(Dialog dialog, ValidationResultModel result);
}
