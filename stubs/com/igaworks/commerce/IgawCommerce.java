// Stand-in for the commerce constants of the analytics service.
package com.igaworks.commerce;

public class IgawCommerce {
	public enum Currency { KR_KRW }

	public enum IgawPaymentMethod { MobilePayment }
}
