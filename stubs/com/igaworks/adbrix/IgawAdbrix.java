// Stand-in for the analytics event service: logs each event it is given (tag "Analytics").
package com.igaworks.adbrix;

import android.content.Context;
import android.util.Log;

import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

/**
 * Nothing is sent to the analytics service; events stay in the log.
 */
public class IgawAdbrix {
	public static void purchase(Context c, String orderId, IgawCommerceProductModel product, IgawCommerce.IgawPaymentMethod method) {
		Log.d("Analytics", "purchase " + orderId + " " + product + " " + method);
	}

	public static void firstTimeExperience(String name) { Log.d("Analytics", "firstTimeExperience " + name); }

	public static void buy(String name) { Log.d("Analytics", "buy " + name); }

	public static void retention(String name) { Log.d("Analytics", "retention " + name); }
}
