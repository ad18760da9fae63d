package com.st.aam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBilling
{
    private IabHelper mHelper = null;
    private String TAG = "GoogleBilling";
    private Context mContext;
    private int mLuaCallback = -1;
    
    
    private int RESULT_OK = -1;//Activity.RESULT_OK;
    
    private String PAY_TIMEOUT = "-1";
    private String PAY_SUCCESS = "1";
    
    
    //랜덤함수로 변경필요
    private int RC_REQUEST = 10001; // It can be any number.
    
    private boolean initBilling = false;
    
    private String mProductSKU;
    private String mPurchaseData;
    private String mSignatureData;
    
    private String[] mProductIDList = null;

    public void init(Cocos2dxActivity context, String key)
    {
        mContext = context;

        mHelper = new IabHelper(mContext, key);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            public void onIabSetupFinished(IabResult result)
            {
                if (!result.isSuccess())
                {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    
                }
                else
                {
                	initBilling = true;
                }
            }
        });
    }

    public String getSignatureData()
    {
    	if(mSignatureData != null)
    	{
    		return Base64.encodeToString(mSignatureData.getBytes(), Base64.NO_WRAP);    		
    	}
    	else
    	{
    	return "Error SignatureData";
    	}
    }
    
    public String getPurchaseData()
    {
    	if(mPurchaseData != null)
    		return mPurchaseData;  
    	else
    		return "Error PurchaseDat";
    }

    public void setCallBackFun(int callback)
    {
        mLuaCallback = callback;
    }

    public void payForGoogleBilling(String productSKU)
    {
        mProductSKU = productSKU;
        complain("payForGoogleBilling" + productSKU);
        
        
        if (mHelper != null)
        {
        	try
        	{
        		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            	{
            		new Thread() 
        			{
        				public void run() 
        				{
        					Looper.prepare();

        					mHelper.launchPurchaseFlow((Activity) mContext, mProductSKU, RC_REQUEST, mPurchaseFinishedListener, "0");

        					Looper.loop();	// activity flow중 쓰레드로 써질 경우 이런식으로 핸들러를 붙이면 된다.
        				}
        			}.start();
        			
            	}
            	else
            	{
            		mHelper.launchPurchaseFlow((Activity) mContext, mProductSKU, RC_REQUEST, mPurchaseFinishedListener, "0");
            	}
        		
        	}
        	 catch (IllegalStateException e)
        	 {
        		 complain("Please retry in a few seconds.");
        		 KRGOOGLEHelper.getInstance().callLua(mLuaCallback, PAY_TIMEOUT);
        		 mHelper.flagEndAsync();
        	 }
        	 
            
        }
    }
    
    
    public void complain(String message)
    {
        Log.d(TAG , "**** complain Error: " + message);
    }
    
    public void setGBProductIDList(String product)
    {
    	if(product != null && product.length() > 0)
    	{
    		mProductIDList = product.split(",");
    	}
    }
    
    public void checkUnfinishedTransactions()
    {
    	if(initBilling && mProductIDList != null && mProductIDList.length > 0)
    	{
    		
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        	{
        		new Thread() 
    			{
    				public void run() 
    				{
    					Looper.prepare();

    	    			mHelper.queryInventoryAsync(mGotInventoryListener);
    	    			

    					Looper.loop();	// activity flow중 쓰레드로 써질 경우 이런식으로 핸들러를 붙이면 된다.
    				}
    			}.start();
    			
        	}
        	else
        	{
        		mHelper.queryInventoryAsync(mGotInventoryListener);
        	}

    		
    	}
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mHelper != null)
        {
            Log.d(TAG, "onActivityResult: " + requestCode + ", resultCode: " + resultCode);
            
            // Pass on the onActivityResult message to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
            }

            if (requestCode == RC_REQUEST && data != null)
            {
                data.getIntExtra("RESPONSE_CODE", 0);
                mPurchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                mSignatureData = data.getStringExtra("INAPP_DATA_SIGNATURE");
                
                if (resultCode == RESULT_OK && mPurchaseData != null)
                {
                    // product purchased successfully

                    // try to decode the purchase data
                    try
                    {
                        new JSONObject(mPurchaseData).getString("productId");
                    }
                    catch (JSONException e)
                    {
                        complain("Failed to parse purchase data.");
                        e.printStackTrace();
                        
                    }

                }
            }
        }
    }

    // Listener that's called when we finish querying the items and
    // subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
    {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
        {
            Log.d(TAG, "Query inventory finished.");
            boolean myConsume = false;

            // Is it a failure?
            if (result.isFailure())
            {
                complain("Failed to query inventory: " + result);
                return;
            }
            else
            {
                Log.d(TAG, "Query inventory was successful.");
                
                /*
                 * Check for items we own. Notice that for each purchase, we check
                 * the developer payload to see if it's correct! See
                 * verifyDeveloperPayload().
                 */

            	
	            //이전 거래중 버텍스리트에 있는 거래는 모두 컨슘한다.
            	if(mProductSKU !=null && mProductSKU !="")
            	{
            		Purchase gasPurchase = inventory.getPurchase(mProductSKU);
                    if (gasPurchase != null && verifyDeveloperPayload(gasPurchase))
                    {
                    	myConsume = true;
                        Log.d(TAG, "We have productID. Consuming it:"+mProductSKU);
                        mHelper.consumeAsync(inventory.getPurchase(mProductSKU), mConsumeFinishedListener);
                		return;
                    }
            	}
            	
            	if(!myConsume)
            	{	

	            	
	            	List<Purchase>productList = inventory.getAllPurchases();
	            	for(int i = 0 ; i < productList.size() ; i++)
	            	{
	            		Purchase gasPurchase = productList.get(i);
	                    if (gasPurchase != null && verifyDeveloperPayload(gasPurchase))
	                    {
	                        Log.d(TAG, "We have productID. Consuming it:"+gasPurchase.getSku());
	                        mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
	                    }
	            	}
            	}
            	
                
            }
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;
            
            if (result.isFailure())
            {
                if (result.getResponse() == 7)
                {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                    Log.d(TAG , "Setup successful. Querying inventory.");
                }

                //API 3에 의해 코드매칭
                KRGOOGLEHelper.getInstance().callLua(mLuaCallback, ""+result.getResponse()); 
                complain("Error purchasing: " + result);
                return;	//결재 실패
            }
            
            if (!verifyDeveloperPayload(purchase))
            {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }
            else
            {
	            Log.d(TAG, "Purchase successful.");
	            
	            if (purchase.getSku().equals(mProductSKU))
	            {
	                Log.d(TAG, "Purchase is Product. Starting Procut consumption.");
	                //Consme
	                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	            }
	            
            }
        }
    };
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
    {
        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;
            
            if (result.isSuccess())
            {
                // successfully consumed, so notify Lua of the completed purchase
                Log.d(TAG, "Consumption successful. Provisioning.");
                
                
                if(mPurchaseData != null && mSignatureData != null)
                {
                	
                	mProductSKU = null;
                	
	                if(mLuaCallback > 0)
	                {
	                	KRGOOGLEHelper.getInstance().callLua(mLuaCallback, PAY_SUCCESS);
	                }
	                else
	                {
	                    complain("mLuaCallback is Null ");
	                }
                }

            }
            else
            {
                complain("Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    public boolean verifyDeveloperPayload(Purchase p)
    {
        p.getDeveloperPayload();
        return true;
        /*
         * TODO: verify that the developer payload of the purchase is correct. It will be
         * the same one that you sent when initiating the purchase.
         * 
         * WARNING: Locally generating a random string when starting a purchase and
         * verifying it here might seem like a good approach, but this will fail in the
         * case where the user purchases an item on one device and then uses your app on
         * a different device, because on the other device you will not have access to the
         * random string you originally generated.
         * 
         * So a good developer payload has these characteristics:
         * 
         * 1. If two different users purchase an item, the payload is different between
         * them, so that one user's purchase can't be replayed to another user.
         * 
         * 2. The payload must be such that you can verify it even when the app wasn't the
         * one who initiated the purchase flow (so that items purchased by the user on one
         * device work on other devices owned by the user).
         * 
         * Using your own server to store and verify developer payloads across app
         * installations is recommended.
         */
    }
    
    public void onDestroy()
    {
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

}
