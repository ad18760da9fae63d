// Stand-in for the analytics service's product category: a name.
package com.igaworks.commerce;

public class IgawCommerceProductCategoryModel {
	private String name;

	public static IgawCommerceProductCategoryModel create(String name) {
		IgawCommerceProductCategoryModel m = new IgawCommerceProductCategoryModel();
		m.name = name;
		return m;
	}

	@Override
	public String toString() { return name; }
}
