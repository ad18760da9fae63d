// Stand-in for the social sign-in SDK's token tracker: told of each change of the current token while tracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
	private static final List<AccessTokenTracker> tracking = new ArrayList<>();

	public AccessTokenTracker() { tracking.add(this); }

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

	public void stopTracking() { tracking.remove(this); }

	static void changed(AccessToken oldToken, AccessToken newToken) {
		for (AccessTokenTracker t : new ArrayList<>(tracking)) t.onCurrentAccessTokenChanged(oldToken, newToken);
	}
}
