// Stand-in for the LiveOps popup deep-link listener.
package com.igaworks.liveops.livepopup;

public interface LiveOpsDeepLinkEventListener {
	void onReceiveDeeplinkData(String deepLinkData);
}
