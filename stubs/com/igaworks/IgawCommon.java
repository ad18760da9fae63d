// Stand-in for the ad/analytics service's common entry: logs what it is given (tag "Analytics").
package com.igaworks;

import android.content.Context;
import android.util.Log;

public class IgawCommon {
	public static void startApplication(Context c) { Log.d("Analytics", "startApplication " + c.getPackageName()); }

	public static void startSession(Context c) { Log.d("Analytics", "startSession " + c); }

	public static void endSession() { Log.d("Analytics", "endSession"); }

	public static void setUserId(Context c, String userId) { Log.d("Analytics", "setUserId " + userId); }
}
