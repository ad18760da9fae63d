// Stand-in for the coupon service's answer: valid or not, a message and the item it grants.
package com.igaworks.coupon.model;

public class ValidationResultModel {
	private final boolean result;
	private final String message;

	public ValidationResultModel(boolean result, String message) {
		this.result = result;
		this.message = message;
	}

	public boolean getResult() { return result; }

	public String getMessage() { return message; }

	public String getItemKey() { return null; }

	public String getItemName() { return null; }

	public int getQuantity() { return 0; }
}
