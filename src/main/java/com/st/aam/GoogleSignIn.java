package com.st.aam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GoogleSignIn implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	// #프라그먼트 사용시 부모 액티비티의 onActivityResult를 override 한다. 각각의 프라그먼트에서
	// onActivityResult를 받는 것이 아니라 리절트 요청을 했던 프라그먼트가 선 정되지 않기 때문이다.
	// 부모액티비티에서 프라그먼트의 리절트 함수를 연결해 주도록 해야한다.

	private String TAG = "GoogleSignIn";

	private static String LOGIN_SUCCESS = "1";

	private boolean signedInUser;
	private ConnectionResult mConnectionResult;
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_SIGN_OUT = 10001; // It can be any number.

	private Context mContext;

	private GoogleApiClient mGoogleApiClient = null;
	private boolean mIntentInProgress;

	private String mADID = ""; // 광고ID
	private boolean mIsLAT = false; // 광고 사용여부

	// 유저 아이디
	public String mUserID = null;
	private int mLuaCallback = -1;

	private boolean isSignin = false;

	public void init(Cocos2dxActivity context) {

		mContext = context;

		mGoogleApiClient = new GoogleApiClient.Builder(
				mContext.getApplicationContext()).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)

				.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

		new Thread(new Runnable() {
			public void run() {

				try {
					getIdThread();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public void setCallBackFun(int callback) {
		mLuaCallback = callback;
	}

	public void onStart() {
		mGoogleApiClient.connect();
	}

	public void onStop() {
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	private void reconnect() {

		mIntentInProgress = false;
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

		mGoogleApiClient.connect();

		KRGOOGLEHelper.getInstance().callLua(mLuaCallback, "20190311");
	}

	private void resolveSignInError() {
		if (mConnectionResult != null && mConnectionResult.hasResolution()) {
			try {
				mIntentInProgress = true;
				mConnectionResult
						.startResolutionForResult(((Activity) mContext),
								RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent. Return to the
				// default
				// state and attempt to connect to get an updated
				// ConnectionResult.
				mIntentInProgress = false;
				mGoogleApiClient.connect();
			}
		}
		// #미설치되어 있을 경우에 업데이트? 할 수 있는 방법으로 이거 말고 다른게 없는가?
		else {
			reconnect();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		if (!result.hasResolution()) {
			// show error dialog
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
					(Activity) mContext, 0).show();
			return;
		}

		if (!mIntentInProgress) {
			// Store the ConnectionResult for later usage
			mConnectionResult = result;

			if (signedInUser) {
				// The user has already clicked 'sign-in' so we attempt to
				// resolve all errors
				// until the user is signed in, or they cancel.
				resolveSignInError();
			}
		}
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		Log.d(TAG, "requestCode" + requestCode);
		Log.d(TAG, "responseCode" + responseCode);
		
		if (requestCode == RC_SIGN_IN) {
			if (responseCode != Cocos2dxActivity.RESULT_OK) {
				signedInUser = false;
			}

			mIntentInProgress = false;

			if (responseCode != Activity.RESULT_CANCELED) {
				if (!mGoogleApiClient.isConnecting()) {
					mGoogleApiClient.connect();
				}
			} else {
				isSignin = false;
			}
		}

		if (requestCode == 1 || requestCode == 9004) {
			if (responseCode == 10001) {
				mGoogleApiClient.disconnect();
			}
		}

	}

	private void getIdThread() {

		AdvertisingIdClient.Info adInfo = null;

		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);

		} catch (IOException e) {
			// Unrecoverable error connecting to Google Play services (e.g.,
			// the old version of the service doesn't support getting AdvertisingId).
			e.printStackTrace();

		} catch (GooglePlayServicesNotAvailableException e) {
			// Google Play services is not available entirely.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			// Unrecoverable error connecting to Google Play services (e.g.,
			// the old version of the service doesn't support getting AdvertisingId).
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			// Google Play services is not available entirely.
			e.printStackTrace();
		}

		if (adInfo != null) {
			mADID = adInfo.getId();
			mIsLAT = adInfo.isLimitAdTrackingEnabled();
		}
		
		Log.d(TAG, "mADID:"+mADID);
		Log.d(TAG, "mIsLAT:"+mIsLAT);
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		signedInUser = false;
		// Indicate that the sign in process is complete.

		getProfileInformation();

		if (isSignin) {
			KRGOOGLEHelper.getInstance().callLua(mLuaCallback, LOGIN_SUCCESS);
			isSignin = false;
		}

	}

	public void getProfileInformation() {

		try {
			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
				Person currentPerson = Plus.PeopleApi
						.getCurrentPerson(mGoogleApiClient);
				mUserID = currentPerson.getId();
				Log.d(TAG, "mUserID" + mUserID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
		mGoogleApiClient.connect();

	}

	public void onSignIn() {

		if (mUserID != null) {
			getProfileInformation();
			KRGOOGLEHelper.getInstance().callLua(mLuaCallback, LOGIN_SUCCESS);
		} else {
			isSignin = true;

			if (!mGoogleApiClient.isConnecting()) {
				signedInUser = true;
				resolveSignInError();
			}
		}
	}

	public void onSignOut() {

		// Clear default account so that GoogleApiClient will not automatically
		// connect in the future.
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			mGoogleApiClient.disconnect();

			// 접속자 정보가 없는 상태에서 다시 접속시도 하여 로그아웃 처리 될 수 있도록 처리함.
			mGoogleApiClient.connect();
		}

		mUserID = null;
		isSignin = false;
	}

	public void revokeGplusAccess() {
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient)
					.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status status) {
							Log.e(TAG, "User access revoked!");
							mGoogleApiClient.connect();
						}

					});
		}
	}

	public void openAchievementsView() {
		if (mGoogleApiClient.isConnected()) {
			try {
				KRGOOGLEHelper
						.getInstance()
						.mActivity
						.startActivityForResult(
								Games.Achievements
										.getAchievementsIntent(mGoogleApiClient),
								1);
			} catch (Exception ex) {
				ex.printStackTrace();
				reconnect();
			}

		} else {

			mUserID = null;
			onSignIn();
		}
	}

	public String getADID() {
		Log.d(TAG, "mADID:"+mADID);
		return mADID;
	}

	public boolean getIsLAT() {
		Log.d(TAG, "mIsLAT:"+mIsLAT);
		return mIsLAT;
	}

	// 업적 완료 처리 함수
	public void completeAchievements(String achID) {

		if (achID != null && !achID.isEmpty()) {
			if (mGoogleApiClient.isConnected()) {
				Games.Achievements.unlock(mGoogleApiClient, achID);

				Log.d(TAG, "completeAchievements >> achID:" + achID);
			}
		}

	}

	public void showLeaderboard() {

		if (mGoogleApiClient.isConnected()) {
			try {
				KRGOOGLEHelper
						.getInstance()
						.mActivity
						.startActivityForResult(
								Games.Leaderboards
										.getAllLeaderboardsIntent(mGoogleApiClient),
								9004);
			} catch (Exception ex) {
				ex.printStackTrace();
				reconnect();
			}
		} else {
			mUserID = null;
			onSignIn();
		}
	}

	// 리더보드 처리 함수
	public void updateLeaderboardScore(String leaderboardKey, String score) {
		// 접속자
		if (leaderboardKey != null && score != null) {
			if (mGoogleApiClient.isConnected()) {
				int updateScore = Integer.parseInt(score);
				Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardKey,
						updateScore);

				Log.d(TAG, "updateLeaderboardScore >> leaderboardKey:"
						+ leaderboardKey + " >> updateScore:" + updateScore);
			}
		}

	}

	public void onDestroy() {
		onStop();
		mLuaCallback = -1;
		mUserID = null;
	}
}
