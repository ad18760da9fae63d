// Stand-in for the social sign-in SDK's entry: remembers the application context.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static Context appContext;

	public static void sdkInitialize(Context c) { appContext = c.getApplicationContext(); }
}
