// Stand-in for the LiveOps push/popup service: logs what it is given (tag "Analytics"); no popup resources exist here.
package com.igaworks.liveops;

import android.content.Context;
import android.util.Log;

import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

public class IgawLiveOps {
	private static void log(String s) { Log.d("Analytics", s); }

	public static void initialize(Context c) { log("liveops initialize"); }

	public static void setLiveOpsPopupEventListener(LiveOpsPopupEventListener l) { log("popup listener " + (l != null)); }

	public static void resume(Context c) { log("liveops resume"); }

	/**
	 * Only logged; no notification is scheduled, unlike the service.
	 */
	public static void setNormalClientPushEvent(Context c, int time, String msg, int id, boolean popup) {
		log("push " + id + " in " + time + "s: " + msg + " popup=" + popup);
	}

	public static void setBigTextClientPushEvent(Context c, int time, String text, String title, String big, String summary, int id, boolean popup) {
		log("bigtext push " + id + " in " + time + "s: " + title + " / " + big);
	}

	/**
	 * No popup appears and the deep-link listener is never called.
	 */
	public static void showPopUp(Context c, String key, LiveOpsDeepLinkEventListener l) { log("showPopUp " + key + " (no popup resources)"); }

	public static void destroyPopup() { log("destroyPopup"); }

	public static void destroyAllPopups() { log("destroyAllPopups"); }

	public static void setStackingNotificationOption(Context c, boolean popup, boolean summary, String title, String detail, String cancel, String summaryText) {
		log("stacking " + popup + " " + title);
	}

	public static void enableService(Context c, boolean enable) { log("enableService " + enable); }

	public static void setNotificationIconStyle(Context c, String small, String large, int color) { log("icon " + small + " " + large); }

	public static void requestPopupResource(Context c, LiveOpsPopupResourceEventListener l) {
		log("requestPopupResource");
		// Always reports that no popup resource was received.
		l.onReceiveResource(false);
	}
}
