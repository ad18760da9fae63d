// Stand-in for the analytics service's product: holds the fields it is given, for logging.
package com.igaworks.commerce;

import java.util.Map;

public class IgawCommerceProductModel {
	private String text;

	public static IgawCommerceProductModel create(String id, String name, double price, double discount, int quantity,
			IgawCommerce.Currency currency, IgawCommerceProductCategoryModel category, Map<String, String> extra) {
		IgawCommerceProductModel m = new IgawCommerceProductModel();
		m.text = id + "/" + name + " " + price + "-" + discount + " x" + quantity + " " + currency + " " + category + " " + extra;
		return m;
	}

	@Override
	public String toString() { return text; }
}
