// Stand-in for the in-app billing helper: answers unpaid. The buy screen is an activity started for a result;
// only a RESULT_OK result with INAPP_PURCHASE_DATA + INAPP_DATA_SIGNATURE (a test's own) carries a purchase.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	public static final String ACTION_BUY = "com.example.billing.stub.BUY";
	private final Handler main = new Handler(Looper.getMainLooper());
	private static final List<Purchase> owned = new ArrayList<>(); // the store's: outlives a helper
	private boolean disposed;
	private String asyncOp = "";
	private int requestCode = -1;
	private OnIabPurchaseFinishedListener purchaseListener;

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }

	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase purchase); }

	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inventory); }

	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	/**
	 * The key is ignored and no purchase signature is checked, whereas the sample helper verifies
	 * each purchase against it.
	 */
	public IabHelper(Context context, String publicKey) {}

	/**
	 * Setup succeeds at once with no billing service bound; the sample helper binds to the service
	 * and answers later.
	 */
	public void startSetup(OnIabSetupFinishedListener l) { l.onIabSetupFinished(new IabResult(0, "Setup successful.")); }

	public void launchPurchaseFlow(final Activity act, String sku, final int rc, OnIabPurchaseFinishedListener l, String payload) {
		asyncOp = "launchPurchaseFlow";
		requestCode = rc;
		purchaseListener = l;
		final Intent buy = new Intent(ACTION_BUY).putExtra("sku", sku).putExtra("developerPayload", payload);
		main.post(() -> act.startActivityForResult(buy, rc));
	}

	public boolean handleActivityResult(int rc, int resultCode, Intent data) {
		if (rc != requestCode || purchaseListener == null) return false;
		OnIabPurchaseFinishedListener l = purchaseListener;
		purchaseListener = null;
		flagEndAsync();
		// With null data this stub still tells a cancel apart, whereas the sample helper reports a
		// bad response for any null data.
		int response = data == null ? 0 : data.getIntExtra("RESPONSE_CODE", 0);
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String sig = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (resultCode == Activity.RESULT_CANCELED) {
			l.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
		} else if (resultCode != Activity.RESULT_OK || response != 0) {
			l.onIabPurchaseFinished(new IabResult(response != 0 ? response : -1006, "Purchase failed."), null);
		} else if (json == null || sig == null) {
			l.onIabPurchaseFinished(new IabResult(-1008, "No purchase data."), null);
		} else {
			try {
				Purchase p = new Purchase(json, sig);
				owned.add(p);
				l.onIabPurchaseFinished(new IabResult(0, "Success"), p);
			} catch (JSONException e) {
				l.onIabPurchaseFinished(new IabResult(-1002, "Bad purchase data."), null);
			}
		}
		return true;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener l) {
		asyncOp = "queryInventory";
		main.post(() -> {
			flagEndAsync();
			if (!disposed) l.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
		});
	}

	public void consumeAsync(final Purchase p, final OnConsumeFinishedListener l) {
		asyncOp = "consume";
		main.post(() -> {
			flagEndAsync();
			if (disposed) return;
			boolean had = owned.remove(p);
			l.onConsumeFinished(p, had ? new IabResult(0, "Successful consume of sku " + p.getSku()) : new IabResult(8, "Item not owned"));
		});
	}

	public void flagEndAsync() {
		Log.d("IabHelper", "Ending async operation: " + asyncOp);
		asyncOp = "";
	}

	public void dispose() {
		disposed = true;
	}
}
