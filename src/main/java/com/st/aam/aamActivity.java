/*
 * The Cocos2d-x launcher activity: on create it initializes DeviceHelper with the current
 * READ_PHONE_STATE state and then every SDK helper through SDKManager, and each lifecycle callback
 * calls super first and then forwards to SDKManager. It also runs the phone-state permission flow
 * for Lua: requestPermis and gotoSetting store Lua function ids, and the answer goes back through
 * KRGOOGLEHelper.callLua as "1" or "0".
 */
package com.st.aam;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: starts DeviceHelper and the SDK helpers and forwards the lifecycle to SDKManager.
 */
public class aamActivity extends Cocos2dxActivity {
	private static final int RC_PHONE_STATE = 7001;
	private static final int RC_SETTINGS = 7002;
	/**
	 * Lua function ids to call on grant or denial; both are -1 until requestPermis or gotoSetting
	 * sets them.
	 */
	private int permisOk = -1;
	private int permisNo = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceHelper.init(this);
		DeviceHelper.setPermission(getHavePermission());
		// SDKManager's init must come before the forwarded lifecycle calls, since KRGOOGLEHelper's
		// onStart uses the GoogleSignIn created in init.
		SDKManager.getInstance().init(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKManager.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKManager.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKManager.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKManager.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the settings result is handled here; every result, this one included, still reaches
		// the SDK helpers below.
		if (requestCode == RC_SETTINGS) {
			// Back from the settings page: still without the permission means "no".
			DeviceHelper.setPermission(getHavePermission());
			// When the permission was granted in settings, no Lua function is called.
			if (!getHavePermission()) KRGOOGLEHelper.getInstance().callLua(permisNo, "0");
		}
		SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SDKManager.getInstance().onSaveInstanceState(outState);
	}

	public boolean getHavePermission() {
		return checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	public void requestPermis(int ok, int no) {
		permisOk = ok;
		permisNo = no;
		requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, RC_PHONE_STATE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != RC_PHONE_STATE) return;
		// An empty grantResults, as when the request is interrupted, counts as denied.
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		DeviceHelper.setPermission(granted);
		KRGOOGLEHelper.getInstance().callLua(granted ? permisOk : permisNo, granted ? "1" : "0");
	}

	/**
	 * Opens this app's settings page; if the permission is still missing on return, Lua function no is called.
	 */
	public void gotoSetting(int no) {
		// Only the denial callback is stored here; permisOk keeps any earlier value.
		permisNo = no;
		startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", getPackageName(), null)), RC_SETTINGS);
	}
}
