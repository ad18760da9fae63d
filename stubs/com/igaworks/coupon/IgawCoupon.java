// Stand-in for the coupon service: a real dialog to enter a code; no coupon is ever valid here.
package com.igaworks.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.coupon.model.ValidationResultModel;

public class IgawCoupon {
	public static void showCouponDialog(final Activity act, final boolean showMessage, final CouponCallbackListener listener) {
		final Dialog dialog = new Dialog(act);
		final EditText code = new EditText(act);
		Button ok = new Button(act);
		code.setId(android.R.id.edit);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(code);
		layout.addView(ok);
		dialog.setContentView(layout);
		ok.setOnClickListener(v -> {
			String c = code.getText().toString().trim();
			Log.d("Analytics", "coupon " + c);
			// Every code is rejected, even one the coupon service would accept, and no item is
			// granted.
			ValidationResultModel r = new ValidationResultModel(false, c.isEmpty() ? "Enter a coupon code" : "Invalid coupon: " + c);
			if (showMessage) Toast.makeText(act, r.getMessage(), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			listener.run(dialog, r);
		});
		dialog.show();
	}
}
