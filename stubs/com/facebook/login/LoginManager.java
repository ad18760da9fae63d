// Stand-in for the social sign-in SDK's login: starts a login activity for a result; the result's extras
// (user_id + access_token, or error) decide success, cancel or error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {
	public static final int REQUEST_CODE = 0xFB01;
	public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
	private static LoginManager instance;

	public static LoginManager getInstance() {
		if (instance == null) instance = new LoginManager();
		return instance;
	}

	public void logOut() { AccessToken.setCurrentAccessToken(null); }

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (FacebookSdk.appContext == null) throw new FacebookException("sdkInitialize was not called");
		// Permissions are only joined into an extra and never checked; the SDK rejects publish
		// permissions here and opens its own login screen.
		activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("permissions", String.join(",", permissions)), REQUEST_CODE);
	}

	public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
		manager.register(REQUEST_CODE, (resultCode, data) -> {
			String error = data == null ? null : data.getStringExtra("error");
			if (error != null) {
				callback.onError(new FacebookAuthorizationException(error));
			} else if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else if (data == null || data.getStringExtra("user_id") == null || data.getStringExtra("access_token") == null) {
				callback.onError(new FacebookException("login result without a token"));
			} else {
				AccessToken t = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
				AccessToken.setCurrentAccessToken(t);
				callback.onSuccess(new LoginResult(t));
			}
		});
	}
}
