/*
 * Robolectric tests of the game activity and the helper singletons it sets up, covering analytics,
 * billing, sign-in, social login, notifications and device details. Third-party SDKs answer
 * through stubs, so each screen the game opens is an activity started for a result: started()
 * waits for it and result() answers it. Outcomes are read back from log tags. Under the tag Lua,
 * each entry is a callback number, then '=', then the value that callback was given. Static state,
 * such as the billing stub's owned purchases, outlives restart().
 */
package com.st.aam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<aamActivity> controller;
	private aamActivity activity;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the game is in the foreground when each test
		// begins.
		controller = Robolectric.buildActivity(aamActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, where the helpers and stubs post their work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		idle();
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) out.add(i.msg);
		return out;
	}

	/** The next activity started for a result (waits for one started from a background thread). */
	private Intent started() throws InterruptedException {
		ShadowActivity.IntentForResult r;
		// Tries up to 400 times, 5 ms apart (about 2 seconds), idling each time so a start posted
		// from another thread can reach the main looper; if none comes, r stays null and the test
		// fails.
		for (int i = 0; (r = shadowOf(activity).getNextStartedActivityForResult()) == null && i < 400; i++) {
			Thread.sleep(5);
			idle();
		}
		return r.intent;
	}

	private void result(Intent request, int code, Intent data) {
		// Robolectric finds the request code of the matching started intent and calls
		// onActivityResult with it.
		shadowOf(activity).receiveResult(request, code, data);
		idle();
	}

	@Test
	public void startInitialisesHelpersAndForwardsLifecycleAndResults() {
		assertSame(activity, KRGOOGLEHelper.getInstance().mActivity);
		assertTrue(logs("Analytics").contains("startApplication com.st.aam"));
		assertTrue(logs("Analytics").stream().anyMatch(s -> s.startsWith("startSession")));
		controller.pause();
		assertTrue(logs("Analytics").contains("endSession"));
		// Code 1234 was never requested, yet both sign-in and billing log it, so every result is
		// passed to both; -1 is RESULT_OK.
		shadowOf(activity).callOnActivityResult(1234, Activity.RESULT_OK, null);
		assertTrue(logs("GoogleSignIn").contains("requestCode1234"));
		assertTrue(logs("GoogleBilling").contains("onActivityResult: 1234, resultCode: -1"));

		GoogleBilling billing = KRGOOGLEHelper.getInstance().getGoogleBilling();
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// After a switch to landscape, the same activity and billing object show that the game was
		// not recreated.
		controller.configurationChange(turned);
		assertSame(activity, controller.get());
		assertSame(billing, KRGOOGLEHelper.getInstance().getGoogleBilling());
	}

	/** Ends this run of the game and starts a new one. */
	private void restart() {
		// A new activity in the same process, so static helpers and stub state carry over.
		controller.pause().stop().destroy();
		start();
	}

	@Test
	public void userIdSetsUpLiveOpsOnceUntilClearStateAndCouponIsAnswered() {
		AdbrixHelper.clearState();
		AdbrixHelper.getInstance().setUserId("u1");
		AdbrixHelper.getInstance().setUserId("u2");
		AdbrixHelper.clearState();
		AdbrixHelper.getInstance().setUserId("u3");
		// clearState lets the next user id enable the service again: u1 and u3 enable it and u2
		// does not, giving 2, while all 3 ids are set.
		assertEquals(2, Collections.frequency(logs("Analytics"), "enableService true"));
		assertEquals(3, logs("Analytics").stream().filter(s -> s.startsWith("setUserId")).count());

		AdbrixHelper.showCoupon();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		((EditText) d.findViewById(android.R.id.edit)).setText("FREE100");
		// button1 is the dialog's positive button; submitting the typed code logs a false result.
		d.findViewById(android.R.id.button1).performClick();
		assertTrue(logs("AdbrixHelper").contains("showCouponDialog.Result ::: false"));
	}

	@Test
	public void delayedNotificationIsPostedUnlessTheAppIsOnTop() throws Exception {
		// Schedules an alarm; the notification it leads to uses id 5, as getNotification(5) below
		// shows.
		SDKManager.getInstance().setDelayNotification(activity, 60, 5, "Energy is full");
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarm = shadowOf(am).peekNextScheduledAlarm().operation;
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fires the alarm's intent at once instead of waiting for its time.
		alarm.send();
		idle();
		Notification n = shadowOf(nm).getNotification(5);
		assertEquals("Energy is full", shadowOf(n).getContentText());
		assertEquals("aam", shadowOf(n).getContentTitle());

		nm.cancelAll();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = activity.getComponentName();
		// With the game's activity listed as the top task, the same alarm posts nothing.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		alarm.send();
		idle();
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void deviceInfoClipboardAndPhoneStatePermission() throws Exception {
		assertEquals(Build.MANUFACTURER + "_" + Build.MODEL, DeviceHelper.getDeviceType());
		Locale.setDefault(Locale.KOREA);
		assertEquals("ko", DeviceHelper.getDeviceLanguage());
		// ShadowStatFs counts 4096-byte blocks: 1310720 blocks is 5120 MB in all and 262144
		// available blocks is 1024 MB, so both sizes are in megabytes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1310720, 262144, 262144);
		assertEquals(5120, DeviceHelper.getTotalInternalStorageSize());
		assertEquals(1024, DeviceHelper.getAvailableInternalStorageSize());
		DeviceHelper.setClipboardText("copy me");
		assertEquals("copy me", DeviceHelper.getClipboardText());
		assertNull(DeviceHelper.getDeviceId());
		assertEquals(72, DeviceHelper.getDeviceUUID().length());

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("358240051111110");
		DeviceHelper.requestPermis(11, 12);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		answerPermission(PackageManager.PERMISSION_GRANTED);
		assertEquals("1", DeviceHelper.getHavePermission());
		assertEquals("358240051111110", DeviceHelper.getDeviceId());
		DeviceHelper.requestPermis(11, 12);
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		answerPermission(PackageManager.PERMISSION_DENIED);
		assertNull(DeviceHelper.getDeviceId());
		// The granted answer went to callback 11 with 1, and the denied one went to callback 12
		// with 0.
		assertEquals(List.of("11=1", "12=0"), logs("Lua"));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		restart();
		// A new run with the permission still granted reads the IMEI again.
		assertEquals("358240051111110", DeviceHelper.getDeviceId());

		int sdk = Build.VERSION.SDK_INT;
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111111");
		// API 25 predates getImei, so the older device-id call, set here to a different number,
		// must be the one used.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1); // no getImei yet
		try {
			assertEquals("358240051111111", DeviceHelper.getDeviceId());
		} finally {
			// SDK_INT is static, so restoring it keeps other tests on the real level.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/** Answers the system's permission screen as the user would. */
	private void answerPermission(int answer) throws InterruptedException {
		// Robolectric reads the permission names and grant results from these extras and hands
		// them to the activity's permission callback.
		result(started(), Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] { Manifest.permission.READ_PHONE_STATE })
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { answer }));
	}

	@Test
	public void facebookLoginSuccessGoesToLuaAndCancelDoesNot() throws Exception {
		FacebookHelper fb = FacebookHelper.getInstance();
		fb.setLoginCB(21);
		fb.onGameLogin();
		result(started(), Activity.RESULT_CANCELED, null);
		// A cancelled login calls no Lua callback.
		assertTrue(logs("Lua").isEmpty());
		fb.onGameLogin();
		result(started(), Activity.RESULT_OK, new Intent().putExtra("user_id", "1001").putExtra("access_token", "tok"));
		// Success calls callback 21 with 0 and keeps the token and user id.
		assertEquals(List.of("21=0"), logs("Lua"));
		assertEquals("tok", fb.getFBToken());
		assertEquals("1001", fb.getFBUid());
	}

	@Test
	public void purchaseCancelGivesFailureCodeAndPurchasesAreConsumedEvenAfterRestart() throws Exception {
		GoogleBilling billing = KRGOOGLEHelper.getInstance().getGoogleBilling();
		billing.setCallBackFun(31);
		billing.payForGoogleBilling("gem100");
		result(started(), Activity.RESULT_CANCELED, null);
		billing.payForGoogleBilling("gem100");
		String json = "{\"productId\":\"gem100\",\"orderId\":\"o1\",\"developerPayload\":\"0\"}";
		Intent bought = new Intent().putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "sig");
		result(started(), Activity.RESULT_OK, bought);
		// Cancel gives the stub's -1005, and success gives 1.
		assertEquals(List.of("31=-1005", "31=1"), logs("Lua"));
		assertEquals(json, billing.getPurchaseData());
		assertEquals(Base64.encodeToString("sig".getBytes(), Base64.NO_WRAP), billing.getSignatureData());

		billing.payForGoogleBilling("gem100");
		// The purchase is delivered and the game restarted at once; the new run must still find
		// and consume it.
		shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, bought);
		restart(); // before the purchase was consumed
		ShadowLog.clear();
		billing = KRGOOGLEHelper.getInstance().getGoogleBilling();
		billing.setGBProductIDList("gem100");
		billing.checkUnfinishedTransactions();
		String consumed = "Consumption successful. Provisioning.";
		// logs() idles on each try, so consumption posted to the main looper gets its chance.
		for (int i = 0; !logs("GoogleBilling").contains(consumed) && i < 400; i++) Thread.sleep(5);
		assertTrue(logs("GoogleBilling").contains(consumed));
	}

	@Test
	public void alreadyOwnedResultWithoutPurchaseDataGivesLuaItsCode() throws Exception {
		GoogleBilling billing = KRGOOGLEHelper.getInstance().getGoogleBilling();
		billing.setCallBackFun(31);
		billing.payForGoogleBilling("gem100");
		result(started(), Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
		// The result's own code 7, not a generic failure code, reaches Lua.
		assertEquals(List.of("31=7"), logs("Lua"));
	}

	@Test
	public void googleSignInGamesAndSignOut() throws Exception {
		GoogleSignIn google = KRGOOGLEHelper.getInstance().getGoogleSignIn();
		google.setCallBackFun(41);
		google.onSignIn();
		result(started(), Activity.RESULT_OK, new Intent().putExtra("authAccount", "player@example.com"));
		// The account picker answered with an account, so the client connects and callback 41 gets
		// 1.
		assertEquals(List.of("41=1"), logs("Lua"));
		assertNotNull(google.mUserID);
		google.openAchievementsView();
		assertTrue(started().getAction().endsWith("SHOW_ACHIEVEMENTS"));
		google.showLeaderboard();
		assertTrue(started().getAction().endsWith("SHOW_LEADERBOARDS"));
		google.completeAchievements("first_win");
		assertTrue(logs("Games").contains("unlock first_win"));

		google.onSignOut();
		idle();
		assertNull(google.mUserID);
		google.showLeaderboard();
		// After sign-out the leaderboard starts the account picker instead, as the client has no
		// account to connect with.
		assertTrue(started().getAction().endsWith("PICK_ACCOUNT"));
	}
}
