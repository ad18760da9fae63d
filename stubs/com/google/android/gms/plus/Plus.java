// Stand-in for the platform services' profile API: the connected account's person; clearing or revoking forgets the account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

import java.util.UUID;

public class Plus {
	public static final String API = "Plus.API";
	public static final String SCOPE_PLUS_LOGIN = "plus.login";
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	public static class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			if (!client.isConnected()) return null;
			// Id is a UUID of the account name, not a real profile id.
			return new Person(UUID.nameUUIDFromBytes(GoogleApiClient.getAccount().getBytes()).toString());
		}
	}

	public static class Account {
		public void clearDefaultAccount(GoogleApiClient client) {
			client.checkConnected();
			GoogleApiClient.forgetAccount();
		}

		public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
			client.checkConnected();
			GoogleApiClient.forgetAccount();
			client.disconnect();
			// Success; nothing is revoked server-side.
			return new PendingResult<>(new Status(0));
		}
	}
}
