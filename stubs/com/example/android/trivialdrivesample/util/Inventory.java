// Stand-in for the billing helper's inventory: the purchases owned (bought and not consumed).
package com.example.android.trivialdrivesample.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> owned = new LinkedHashMap<>();

	Inventory(Iterable<Purchase> purchases) {
		for (Purchase p : purchases) owned.put(p.getSku(), p);
	}

	public Purchase getPurchase(String sku) { return owned.get(sku); }

	public List<Purchase> getAllPurchases() { return new ArrayList<>(owned.values()); }
}
