/*
 * Lazily created singleton that builds GoogleSignIn and GoogleBilling when the activity calls
 * init, then forwards lifecycle calls and activity results to them. Until init runs, mActivity and
 * both helper fields are null, so the lifecycle calls and callLua need init to come first. callLua
 * hands a string to a registered Lua function on the Cocos2d-x GL thread.
 */
package com.st.aam;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Singleton owning GoogleSignIn and GoogleBilling; answers go back to Lua on the GL thread.
 */
public class KRGOOGLEHelper implements SDKHelperInterface {
	private static KRGOOGLEHelper krgoogleHelper = null;
	public Cocos2dxActivity mActivity = null;
	private GoogleSignIn googleSignIn = null;
	private GoogleBilling googleBilling = null;

	public static KRGOOGLEHelper getInstance() {
		if (krgoogleHelper == null) {
			krgoogleHelper = new KRGOOGLEHelper();
		}
		return krgoogleHelper;
	}

	public void callLua(final int luaFunc, final String param) {
		// Lua must be called on the GL thread, so the call is queued there rather than run on the
		// caller's thread.
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, param);
			}
		});
	}

	public GoogleSignIn getGoogleSignIn() {
		return googleSignIn;
	}

	public GoogleBilling getGoogleBilling() {
		return googleBilling;
	}

	@Override
	public void init(Cocos2dxActivity context) {
		mActivity = context;
		googleSignIn = new GoogleSignIn();
		googleSignIn.init(context);
		googleBilling = new GoogleBilling();
		// Billing is set up with the key from the app's billing_key string resource.
		googleBilling.init(context, context.getString(R.string.billing_key));
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onStart() {
		googleSignIn.onStart();
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
		googleSignIn.onStop();
	}

	@Override
	public void onDestroy() {
		googleSignIn.onDestroy();
		googleBilling.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both helpers receive every result, whatever its requestCode, so each must pick out its
		// own codes.
		googleSignIn.onActivityResult(requestCode, resultCode, data);
		googleBilling.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
}
