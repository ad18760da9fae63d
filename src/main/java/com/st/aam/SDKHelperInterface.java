package com.st.aam;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * What every SDK helper gets from the game activity: init, then each lifecycle call and activity result.
 */
public interface SDKHelperInterface {
	void init(Cocos2dxActivity context);

	void onNewIntent(Intent intent);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle outState);
}
