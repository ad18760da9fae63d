/*
 * Wraps Facebook login for a Cocos2d-x Lua game through one shared instance. init sets up the SDK,
 * signs out any earlier session and registers a login callback; onActivityResult must forward
 * activity results to the callback manager, or the login result never reaches that callback. After
 * a successful login the user id and token are stored for getFBUid and getFBToken, and the Lua
 * function set by setLoginCB is called on the GL thread with "0".
 */
package com.st.aam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class FacebookHelper implements SDKHelperInterface{
	
	private static FacebookHelper facebookHelper = null;
	private Cocos2dxActivity mActivity = null;
	private CallbackManager fbCallbackManager;
	private AccessTokenTracker fbTokenTracker;
	private AppEventsLogger fbAppEventsLogger;
	
	/**
	 * Lua function handle; -1 until setLoginCB runs, and any value of 0 or below disables the
	 * success callback.
	 */
	private int FBLoginCB = -1;
    /**
     * Both stay "" until a login succeeds, and onGameLogout does not clear them.
     */
    private String fbToken = "";
    private String fbUid = "";
	
	public static FacebookHelper getInstance() {
		if (facebookHelper == null) {
			facebookHelper = new FacebookHelper();
		}
		return facebookHelper;
	}
	
	
	
	/**
	 * Lua runs on the GL thread, so the bridge call is posted there instead of running on the
	 * calling thread.
	 */
	public void callLua(final int luaFunc, final String param) {
		// callback to lua
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, param);
			}
		});
	}
	@Override
	public void init(Cocos2dxActivity context) {
		mActivity = context;
		FacebookSdk.sdkInitialize(mActivity);
        // Create the callbackManager
        fbCallbackManager = CallbackManager.Factory.create();
        // Track access token changes
        fbTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            }
        };
        fbAppEventsLogger = AppEventsLogger.newLogger(mActivity);
        // Starting logged out means the first login of each run begins with no stored token
        // instead of reusing one.
        LoginManager.getInstance().logOut();

        LoginManager.getInstance().registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("FacebookHelper", "facebook onSuccess");
                        AccessToken accessToken = loginResult.getAccessToken();
                        fbUid = accessToken.getUserId();
                        fbToken = accessToken.getToken();

                        if (FBLoginCB>0)
                        	callLua(FBLoginCB, Integer.toString(0));
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login leaves fbUid and fbToken unchanged and does not call
                        // Lua.
                        Log.d("FacebookHelper", "facebook onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("FacebookHelper", "facebook onError");
                        Log.d("facebook login", exception.toString());
                        // An authorization error while a token is still held is handled by logging
                        // out and starting a fresh login; every other error is only logged.
                        if (exception instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                                FacebookHelper.getInstance().onGameLogin();
                            }
                        }
                    }
                });
		

	}
	@Override
	public void onNewIntent(Intent intent) {
		
	}
	@Override
	public void onStart() {
		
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
		
	}
	@Override
	public void onDestroy() {
		if (fbTokenTracker != null) {
            fbTokenTracker.stopTracking();
        }
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Throws NullPointerException if init has not run, since fbCallbackManager is created
		// there.
		fbCallbackManager.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	
	public void onGameLogin(){
		// Reads the activity through the singleton, so init must have run; only the public_profile
		// permission is asked for.
		LoginManager.getInstance().logInWithReadPermissions(
                FacebookHelper.getInstance().mActivity, Arrays.asList("public_profile"));
	}
	
	public void onGameLogout(){
		LoginManager.getInstance().logOut();
	}
	public void setLoginCB(int callback){
		FBLoginCB = callback;
	}
	
	public String getFBToken(){
		return FacebookHelper.getInstance().fbToken;
	}
	public String getFBUid(){
		return FacebookHelper.getInstance().fbUid;
	}
}
