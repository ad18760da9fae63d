// Stand-in for the billing helper's purchase: read from the purchase json and its signature.
package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String json, signature, sku, payload;

	/**
	 * Reads only productId and developerPayload, unlike the sample's Purchase, which reads more
	 * fields.
	 */
	public Purchase(String json, String signature) throws JSONException {
		JSONObject o = new JSONObject(json);
		this.json = json;
		this.signature = signature;
		sku = o.getString("productId");
		payload = o.optString("developerPayload");
	}

	public String getSku() { return sku; }

	public String getDeveloperPayload() { return payload; }

	public String getOriginalJson() { return json; }

	public String getSignature() { return signature; }

	@Override
	public String toString() { return "Purchase: " + json; }
}
