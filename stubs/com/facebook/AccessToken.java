// Stand-in for the social sign-in SDK's access token: user id and token, one current token told to trackers.
package com.facebook;

public class AccessToken {
	private static AccessToken current;
	private final String token;
	private final String userId;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public String getToken() { return token; }

	public String getUserId() { return userId; }

	public static AccessToken getCurrentAccessToken() { return current; }

	public static void setCurrentAccessToken(AccessToken t) {
		AccessToken old = current;
		current = t;
		AccessTokenTracker.changed(old, t);
	}
}
