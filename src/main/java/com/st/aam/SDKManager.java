package com.st.aam;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Singleton holding the SDK helpers; forwards init, lifecycle calls and activity results to each.
 */
public class SDKManager {
	private static final String CHANNEL_ID = "aam_notice";
	private static SDKManager sdkManager = null;
	private final List<SDKHelperInterface> helpers = Arrays.<SDKHelperInterface>asList(
			AdbrixHelper.getInstance(), FacebookHelper.getInstance(), KRGOOGLEHelper.getInstance());

	public static SDKManager getInstance() {
		if (sdkManager == null) {
			sdkManager = new SDKManager();
		}
		return sdkManager;
	}

	public void init(Cocos2dxActivity activity) {
		for (SDKHelperInterface h : helpers) h.init(activity);
	}

	public void onNewIntent(Intent intent) {
		for (SDKHelperInterface h : helpers) h.onNewIntent(intent);
	}

	public void onStart() {
		for (SDKHelperInterface h : helpers) h.onStart();
	}

	public void onRestart() {
		for (SDKHelperInterface h : helpers) h.onRestart();
	}

	public void onResume() {
		for (SDKHelperInterface h : helpers) h.onResume();
	}

	public void onPause() {
		for (SDKHelperInterface h : helpers) h.onPause();
	}

	public void onStop() {
		for (SDKHelperInterface h : helpers) h.onStop();
	}

	public void onDestroy() {
		for (SDKHelperInterface h : helpers) h.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (SDKHelperInterface h : helpers) h.onActivityResult(requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle outState) {
		for (SDKHelperInterface h : helpers) h.onSaveInstanceState(outState);
	}

	/**
	 * A constant, so the receiver can use it in a process where no activity started.
	 */
	public String getBroadcastChanellID() {
		return CHANNEL_ID;
	}

	/**
	 * After delaySeconds DelayNotificationReceiver posts msg as notification id (unless the app is in front);
	 * every extra is a string, as the receiver reads them with getCharSequence.
	 */
	public void setDelayNotification(Context context, int delaySeconds, int id, String msg) {
		Intent intent = new Intent(context, DelayNotificationReceiver.class);
		intent.putExtra("package_name", context.getPackageName());
		intent.putExtra("id", String.valueOf(id));
		intent.putExtra("icon", String.valueOf(context.getApplicationInfo().icon));
		intent.putExtra("msg", msg);
		intent.putExtra("app_name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, pi);
	}
}
