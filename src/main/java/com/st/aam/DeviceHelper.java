/*
 * Static device queries for the game: build model and OS strings, a device identifier, internal
 * and external storage in mebibytes, the locale language and plain-text clipboard access. init
 * must run first, since getDeviceId, the clipboard methods and the permission calls use the stored
 * activity or clipboard manager. Permission state is split: setPermission feeds the flag that
 * getDeviceId checks, while getHavePermission, requestPermis and gotoSetting pass straight to
 * aamActivity.
 */
package com.st.aam;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class DeviceHelper {
	private static aamActivity activity = null;
	private static ClipboardManager mClipboard;
	/**
	 * Set by setPermission and read only by getDeviceId, where it matters only on Android M and
	 * above.
	 */
	private static Boolean havePermission = false;
	
	public static void init(aamActivity context){
		activity = context;
		mClipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	public static String buildInfo(){
		String info = "";
		String board = android.os.Build.BOARD;
		String cpuabi = android.os.Build.CPU_ABI;
		String cpuabi2 = android.os.Build.CPU_ABI2;
		String manu = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String serial = android.os.Build.SERIAL;
		
		return info;
	}
	
	public static String getManufacturer(){
		return android.os.Build.MANUFACTURER;
	}
	
	public static String getModel(){
		return android.os.Build.MODEL; 
	}
	
	public static String getOSVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	public static String getDeviceType(){
		// For example, manufacturer "Google" and model "Pixel" give "Google_Pixel".
		return getManufacturer() + "_" + getModel();
	}
	
	public static void setPermission(Boolean hp){
		havePermission = hp;
	}
	
	
	@TargetApi(Build.VERSION_CODES.O)
	public static String getDeviceId(){
		
		String rid = null;
		// Below Android M the identifier is read without checking havePermission; from M on it is
		// read only after setPermission(true), otherwise rid stays null.
		if((isNeedPermission() && havePermission) || (!isNeedPermission())){
			TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				rid = telephonyManager.getImei();
			}else{
				rid = telephonyManager.getDeviceId();
			}
		}
		return rid;
	}
	
	public static String getDeviceUUID(){
		String deviceId = getDeviceId();
		if(deviceId==null){
			deviceId = getUUID();
		}
		// The result always ends with a fresh random UUID, so two calls return different strings;
		// when no device id is available it is two random UUIDs joined together.
		return deviceId + getUUID();
	}
	
	public static String getUUID(){
		return UUID.randomUUID().toString();
	}
	
	@SuppressLint("NewApi")
	public static int getAvailableInternalStorageSize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long availableBlocks = stat.getAvailableBlocksLong();
		long blockSize = stat.getBlockSizeLong();
		long bytesAvailable = availableBlocks * blockSize;
		// Shifting right by 10 twice divides by 1,048,576: 262,144 free blocks of 4,096 bytes are
		// 1,073,741,824 bytes, which gives 1024.
		int megAvailable = (int) (bytesAvailable >> 10 >> 10);
		return megAvailable;
	}
	
	@SuppressLint("NewApi")
	public static int getTotalInternalStorageSize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long totalBlocks = stat.getBlockCountLong();
		long blockSize = stat.getBlockSizeLong();
		long totalBytes = totalBlocks * blockSize;
		int megTotal = (int) (totalBytes >> 10 >> 10);
		return megTotal;
	}
	
	public static boolean externalStorageAvailable() { 
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
	}
	
	@SuppressLint("NewApi")
	public static int getAvailableExternalStorageSize(){
		// Stays 0 when external storage is not mounted, so 0 can mean either unmounted or full.
		int megAvailable = 0;
		if (externalStorageAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long availableBlocks = stat.getAvailableBlocksLong();
			long blockSize = stat.getBlockSizeLong();
			long bytesAvailable = availableBlocks * blockSize;
			megAvailable = (int) (bytesAvailable >> 10 >> 10);
		}
		return megAvailable; 
	}
	
	@SuppressLint("NewApi")
	public static int getTotalExternalStorageSize(){
		int megTotal =0;
		if (externalStorageAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long totalBlocks = stat.getBlockCountLong();
			long blockSize = stat.getBlockSizeLong();
			long totalBytes = totalBlocks * blockSize;
			megTotal = (int) (totalBytes >> 10 >> 10);
		}
		return megTotal; 
	}
	
	public static String getDeviceLanguage(){
		Locale locale = Locale.getDefault();
		// Returns the language code of the default locale, e.g. "en" for en_US.
		return locale.getLanguage();
	}
	
	public static String getClipboardText(){
		// Stays "" when there is no primary clip or it is not plain text; only the first item of
		// the clip is read.
		String resultString = "";
		if ( mClipboard.hasPrimaryClip() &&  
	            mClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) { 
			ClipData.Item item = mClipboard.getPrimaryClip().getItemAt(0); 
            // Gets the clipboard as text. 
            resultString = item.getText().toString();
		}
		return resultString; 
	}
	
	public static void setClipboardText(String text){
		// The "text" string is the clip's label, not its content; the new clip replaces whatever
		// was on the clipboard.
		ClipData clip = ClipData.newPlainText("text", text); 
        mClipboard.setPrimaryClip(clip); 
	}
	
	public static Boolean isNeedPermission(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	
	public static String getIsNeedPermission(){
		// Booleans are passed on as "1" or "0" strings, matching getHavePermission.
		return isNeedPermission() ? "1":"0";
	}
	
	public static String getHavePermission(){
		return activity.getHavePermission() ? "1":"0";
	}
	
	public static void requestPermis(int ok,int no){
		activity.requestPermis(ok, no);
	}
	
	public static void gotoSetting(int no){
		activity.gotoSetting(no);
	}
}
