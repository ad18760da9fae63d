// Stand-in for the ad/analytics service's common entry: logs what it is given (tag "Igaw").
package com.igaworks;

import android.content.Context;
import android.util.Log;

public class IgawCommon {
	public static void startApplication(Context c) { Log.d("Igaw", "startApplication " + c.getPackageName()); }

	public static void startSession(Context c) { Log.d("Igaw", "startSession " + c); }

	public static void endSession() { Log.d("Igaw", "endSession"); }

	public static void setUserId(Context c, String userId) { Log.d("Igaw", "setUserId " + userId); }
}
