// Stand-in for the game engine's activity: no GL thread here, GL work runs on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	// No platform-services process holds the account picker's answer here, so results pass by the sign-in stand-in.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GoogleApiClient.onPickerResult(requestCode, resultCode, data);
	}
}
