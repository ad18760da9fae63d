// Stand-in for the platform services' API client: connect() answers later on the main looper; it fails with an account
// picker to resolve until an account was chosen (a RESULT_OK picker result with extra "authAccount").
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public static final String ACTION_PICK_ACCOUNT = "com.google.android.gms.stub.PICK_ACCOUNT";
	private static String account;
	private final List<ConnectionCallbacks> callbacks;
	private final List<OnConnectionFailedListener> failed;
	private final List<String> apis;
	private boolean connecting, connected;

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	GoogleApiClient(Builder b) {
		callbacks = b.callbacks;
		failed = b.failed;
		apis = b.apis;
	}

	/** The account picker's answer, seen wherever the activity gets its results. */
	public static void onPickerResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("authAccount") != null) {
			account = data.getStringExtra("authAccount");
		}
	}

	public static String getAccount() { return account; }

	public static void forgetAccount() { account = null; }

	public void connect() {
		if (connected || connecting) return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!connecting) return;
			connecting = false;
			// Success rests only on the static account, not on a services connection as in the
			// real client.
			if (account == null) {
				Intent pick = new Intent(ACTION_PICK_ACCOUNT).putExtra("apis", apis.toString());
				for (OnConnectionFailedListener l : failed) l.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, pick));
			} else {
				connected = true;
				Log.d("ApiClient", "connected as " + account + " to " + apis);
				for (ConnectionCallbacks c : callbacks) c.onConnected(null);
			}
		});
	}

	public void disconnect() { connecting = connected = false; }

	public boolean isConnected() { return connected; }

	public boolean isConnecting() { return connecting; }

	public void checkConnected() {
		if (!connected) throw new IllegalStateException("API client is not connected.");
	}

	public static class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
		private final List<OnConnectionFailedListener> failed = new ArrayList<>();
		private final List<String> apis = new ArrayList<>();

		public Builder(Context context) {}

		public Builder addConnectionCallbacks(ConnectionCallbacks c) { callbacks.add(c); return this; }

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) { failed.add(l); return this; }

		/**
		 * APIs and scopes are plain strings in one list, whereas the real builder takes Api and
		 * Scope objects.
		 */
		public Builder addApi(String api) { apis.add(api); return this; }

		public Builder addScope(String scope) { apis.add(scope); return this; }

		public GoogleApiClient build() { return new GoogleApiClient(this); }
	}
}
