// Stand-in for the social sign-in SDK's callback manager: hands activity results to the handler registered for their request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	interface Handler {
		void onResult(int resultCode, Intent data);
	}

	void register(int requestCode, Handler handler);

	class Factory {
		public static CallbackManager create() {
			final SparseArray<Handler> handlers = new SparseArray<>();
			return new CallbackManager() {
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					Handler h = handlers.get(requestCode);
					if (h == null) return false;
					h.onResult(resultCode, data);
					return true;
				}

				public void register(int requestCode, Handler handler) { handlers.put(requestCode, handler); }
			};
		}
	}
}
