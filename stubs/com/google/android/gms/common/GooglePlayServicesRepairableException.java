// Stand-in for the platform services' "repairable" error.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
	public GooglePlayServicesRepairableException(int errorCode) { super("error " + errorCode); }
}
