// Stand-in for the LiveOps popup preload listener.
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
	void onReceiveResource(boolean isReceivePopupResource);
}
