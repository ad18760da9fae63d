/*
 * Starts the game activity under Robolectric the way the launcher would, then prints what the game
 * layer set up. After the activity is built, pending main-looper work is run so that log entries
 * written during startup are available. The test then reports whether the sign-in and billing
 * helpers exist, the log lines under three tags, the device details, and the sign-in user. Last,
 * it schedules a delayed notification and prints the channel it uses.
 */
package com.st.aam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game activity as the launcher does and prints what the game layer did. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		// setup() takes the activity through create, start, post-create, resume and visible, as a
		// real launch would.
		aamActivity activity = Robolectric.buildActivity(aamActivity.class).setup().get();
		// Runs tasks posted to the main looper during startup, so their log lines exist before
		// they are read below.
		shadowOf(Looper.getMainLooper()).idle();
		KRGOOGLEHelper google = KRGOOGLEHelper.getInstance();
		System.out.println("started " + activity.getComponentName().flattenToShortString());
		System.out.println("helpers: AdbrixHelper, FacebookHelper, KRGOOGLEHelper (GoogleSignIn " + (google.getGoogleSignIn() != null)
				+ ", GoogleBilling " + (google.getGoogleBilling() != null) + ")");
		for (ShadowLog.LogItem i : ShadowLog.getLogs()) {
			// Only entries under these three tags are printed; every other log line is ignored.
			if (i.tag.equals("Analytics") || i.tag.equals("AppEventsLogger") || i.tag.equals("ApiClient")) {
				System.out.println("  " + i.tag + ": " + i.msg);
			}
		}
		System.out.println("device: " + DeviceHelper.getDeviceType() + ", Android " + DeviceHelper.getOSVersion()
				+ ", language " + DeviceHelper.getDeviceLanguage() + ", phone-state permission " + DeviceHelper.getHavePermission());
		// A null user id means that no account was chosen during startup.
		System.out.println("GoogleSignIn user: " + (google.getGoogleSignIn().mUserID == null ? "not signed in (account not chosen)" : google.getGoogleSignIn().mUserID));
		SDKManager.getInstance().setDelayNotification(activity, 3600, 1, "Come back!");
		// The channel id is read back from the same SDKManager singleton that scheduled the
		// notification.
		System.out.println("delayed notification scheduled on channel " + SDKManager.getInstance().getBroadcastChanellID());
	}
}
