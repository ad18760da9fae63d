// Stand-in for the platform services' advertising id: an id made once on this device (random UUID); tracking not limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	private static String id;

	public static synchronized Info getAdvertisingIdInfo(Context c)
			throws IOException, IllegalStateException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		if (id == null) id = UUID.randomUUID().toString();
		return new Info(id, false);
	}

	public static class Info {
		private final String id;
		private final boolean limited;

		public Info(String id, boolean limited) {
			this.id = id;
			this.limited = limited;
		}

		public String getId() { return id; }

		public boolean isLimitAdTrackingEnabled() { return limited; }
	}
}
