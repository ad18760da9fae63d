// Stand-in for the social sign-in SDK's login (authorization) error.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
	public FacebookAuthorizationException(String message) { super(message); }
}
