// Stand-in for the platform services' error helper: a dialog telling the error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Services error " + errorCode).setPositiveButton(android.R.string.ok, null).create();
	}
}
