package com.st.aam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.igaworks.coupon.IgawCoupon;
import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.coupon.model.ValidationResultModel;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Singleton that forwards game events to the IGAWorks SDKs; every method uses the activity stored
 * by init, so init must run first.
 */
public class AdbrixHelper implements SDKHelperInterface {
	protected static final String TAG = "AdbrixHelper";
	private static AdbrixHelper adbrixHelper = null;
	private Cocos2dxActivity mActivity = null;
	/**
	 * Set to true by the first setUserId call and back to false by clearState.
	 */
	private Boolean isLogining = false;

	/**
	 * Created lazily on first call, and the same instance is returned after that.
	 */
	public static AdbrixHelper getInstance() {
		if (adbrixHelper == null) {
			adbrixHelper = new AdbrixHelper();
		}
		return adbrixHelper;
	}

	public void init(Cocos2dxActivity context) {
		mActivity = context;

		IgawCommon.startApplication(mActivity);

		IgawLiveOps.initialize(mActivity);
		IgawLiveOps.setLiveOpsPopupEventListener(new LiveOpsPopupEventListener() {
			@Override
			public void onPopupClick() {
				// PopUp 버튼으로 클릭한 이벤트를 확인합니다.
			}

			@Override
			public void onCancelPopupBtnClick() {
				// PopUp 의 취소버튼을 클릭한 이벤트를 확인합니다.
			}
		});
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
		// Sessions start on every resume and end on every pause, so one session covers one
		// foreground period.
		IgawCommon.startSession(mActivity);
		IgawLiveOps.resume(mActivity);
	}

	public void onPause() {
		IgawCommon.endSession();
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public static void endSession() {
		IgawCommon.endSession();
	}

	public static void startSession() {
		// Reads the activity from the singleton, so before init this passes null to the SDK.
		IgawCommon.startSession(getInstance().mActivity);
	}

	public static void setNormalClientPushEvent(int time, String msg, int jobid, int showPopup) {
		// A showPopup of 1 maps to true; any other value, including 0 and 2, maps to false.
		IgawLiveOps.setNormalClientPushEvent(getInstance().mActivity, time, msg, jobid, showPopup == 1);
	}
	
	public void purchase(String orderID,String productID,String productName, double productPrice , double discountPrice , int quantity , String categoryName) {
		// Currency is always KRW and payment method always MobilePayment, whatever product is
		// passed.
		IgawAdbrix.purchase(this.mActivity, orderID, IgawCommerceProductModel.create(
				productID, productName, productPrice, discountPrice, quantity, IgawCommerce.Currency.KR_KRW, IgawCommerceProductCategoryModel.create(categoryName), null),
				IgawCommerce.IgawPaymentMethod.MobilePayment);
	}

	// Big Text 형 Push 메시지입니다. 화면에 BigTextView 형 Push 메시지가 나타납니다. 추가 입력값이 필요하고, 수신시간,
	// Push 메시지, 1개의 결과 코드명과 TextView에서 Big TextView로 변경되어 보여지는 메시지를 입력합니다.
	public static void setBigTextClientPushEvent() {
		IgawLiveOps.setBigTextClientPushEvent(getInstance().mActivity, 1, "contentText", "bigContentTitle",
				"Let's play now! WoooooooW!!", "summaryText", 1, false);
	}

	// (대쉬보드에서 설정한 PopUp을 실행합니다.)
	// 스페이스 키를 이용해서 팝업을 실행합니다.

	public static void showPopups(String popupKey) {
		IgawLiveOps.showPopUp(getInstance().mActivity, popupKey, new LiveOpsDeepLinkEventListener(){
			@Override
			public void onReceiveDeeplinkData(String deepLinkData) {
				// PopUp 에서 딥링크 이름을 확인합니다.
				
			}
		});
	}

	// (대쉬보드에서 설정한 PopUp을 아예 없애고 싶을때 사용합니다.)
	// LiveOpsSDK에서 알아서 정해진 timeout 이후에 웹뷰를 제거하지만 즉시 웹뷰를 없애고 싶은경우 사용하시면 됩니다.
	public static void destroyPopup() {
		IgawLiveOps.destroyPopup();
	}

	// (대쉬보드에서 설정한 모든 PopUp을 아예 제거하고 싶을때 사용합니다.)
	// LiveOpsSDK에서 알아서 정해진 timeout 이후에 웹뷰를 제거하지만 즉시 웹뷰를 없애고 싶은경우 사용하시면 됩니다.
	public static void destroyAllPopups() {
		IgawLiveOps.destroyAllPopups();
	}

	// UI 스레드에서 쿠폰 입력 다이얼로그를 띄우고 결과를 로그로 남깁니다.
	public static void showCoupon() {
		// The coupon dialog is a view, so it is posted to the UI thread; this method may be called
		// from the game thread.
		getInstance().mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IgawCoupon.showCouponDialog(getInstance().mActivity, true, new CouponCallbackListener() {
					@Override
					public void run(Dialog dialog, ValidationResultModel couponResult) {
						Log.d(TAG, "showCouponDialog.Result ::: " + couponResult.getResult());
						Log.d(TAG, "showCouponDialog.Message ::: " + couponResult.getMessage());
						Log.d(TAG, "showCouponDialog.ItemKey ::: " + couponResult.getItemKey());
						Log.d(TAG, "showCouponDialog.ItemName ::: " + couponResult.getItemName());
						Log.d(TAG, "showCouponDialog.Quantity ::: " + couponResult.getQuantity());
					}
				});
			}
		});
	}

	public static void firstTimeExperience(String activityName) {
		IgawAdbrix.firstTimeExperience(activityName);
	}

	public static void buy(String activityName) {
		IgawAdbrix.buy(activityName);
	}

	public static void retention(String activityName) {
		IgawAdbrix.retention(activityName);
	}

	public void setUserId(String userId) {
		IgawCommon.setUserId(mActivity, userId);
		// isLogining makes the LiveOps setup below run only on the first setUserId after start or
		// after clearState; the user id itself is sent on every call.
		if (!isLogining) {
			isLogining = true;
			// 푸쉬 메시지가 1개이상 쌓여 있을 때, Pop Up을 띄우고 팝업의 문구를 설정하는
			// 설정값입니다.
			IgawLiveOps.setStackingNotificationOption(mActivity, // activity
					true, // 푸쉬메시지가 2개 이상이 쌓일경우 팝업을 띄울것인지 여부 (기본값:false) true면 팝업을 띄웁니다.
					false, // 팝업의 Summary 메시지 유무를 결정 할지 여부 (기본값:false) true면 하단에 작은 글씨로
										// Summary를 표시합니다.
					"More events are waiting for you", // 팝업의 제목
					"See detail", // 상세 보기 메시지
					"All events", // 취소 메시지
					"For Summary Text"); // Summary 메시지

			// LiveOps SDK를 사용 여부를 결정합니다. enable 값을 true를 전달하면 서비스 사용,
			// false를 전달하면 서비스 미사용입니다.
			IgawLiveOps.enableService(mActivity, true);

			// 노티피케이션 아이콘에서 사용되는 이미지의 이름을 세팅합니다. 두 개의 이미지를 필요로 하며 드로어블에 추가되어있어야 합니다.
			// 첫번째 아이콘 이미지는 5.0 롤리팝 이하에서 사용되고 두번째 아이콘 이미지는 5.0 롤리팝 이상에서 사용됩니다.
			// resourceSmallIcon - 롤리팝 이하 버전에서 사용되는 아이콘
			// resourceLargeIcon - 롤리팝 이상 버전에서 사용되는 아이콘
			IgawLiveOps.setNotificationIconStyle(mActivity, "icongrey", "icongrey", 0xffe90f0f);

			// LiveOps팝업에 필요한 리소스(이미지,HTML)를 프리로딩하기 위해 호출합니다.

			IgawLiveOps.requestPopupResource(mActivity, new LiveOpsPopupResourceEventListener() {
				@Override
				public void onReceiveResource(boolean isReceivePopupResource) {
					// 디바이스에 팝업 메시지가 있는지 확인합니다.
					Log.d("liveops", "isReceivePopupResource? :: " + isReceivePopupResource);
					if (isReceivePopupResource) {
						// The popup with key "test" is shown only when the preload reports that
						// resources arrived.
						IgawLiveOps.showPopUp(mActivity, "test", null);
					}
				}
			});
		}

	}

	/**
	 * Resetting the flag makes the next setUserId repeat the whole LiveOps setup, including the
	 * popup preload.
	 */
	public static void clearState() {
		getInstance().isLogining = false;
	}
	

}
