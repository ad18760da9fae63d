// Stand-in for the social SDK's app event logger: no events are sent by the game; creation is logged.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context c) {
		Log.d("AppEventsLogger", "logger for " + c.getPackageName());
		return new AppEventsLogger();
	}
}
