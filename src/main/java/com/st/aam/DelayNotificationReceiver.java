/*
 * Turns a delayed broadcast into a status-bar notification, unless the app named in its extras is
 * already in front. The extras carry package_name, id, icon, msg and app_name as CharSequences: id
 * and icon are parsed to ints, msg becomes the body and app_name the title. Tapping the
 * notification opens aamActivity, and an intent with no extras is ignored.
 */
package com.st.aam;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.List;

public class DelayNotificationReceiver extends BroadcastReceiver{
	@TargetApi(Build.VERSION_CODES.O)
	@Override
	public void onReceive(Context context, Intent intent){

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Bundle extras = intent.getExtras();

		if( extras != null ){
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
			// Only the single most recent task is asked for; if package_name is missing, the
			// equals test below is false and the notification is posted.
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

			if( runningTaskInfo.size()>0 &&
					runningTaskInfo.get(0).topActivity.getPackageName().equals(extras.getCharSequence("package_name")) ){

				Log.e("testerr:","app is running!");

			}else{
				Intent openintent = new Intent(context, aamActivity.class);

				// PendingIntent.FLAG_CANCEL_CURRENT : 現在の PendingIntent をキャンセルして新しい PendingIntent を生成します
				PendingIntent pi = PendingIntent.getActivity(context, 0, openintent, PendingIntent.FLAG_CANCEL_CURRENT);

				// Integer.parseInt throws NumberFormatException for a non-numeric id or icon, and
				// a missing key fails on toString of null, so the sender must supply all four
				// values; a later broadcast with the same id replaces the earlier notification.
				int id = Integer.parseInt( extras.getCharSequence("id").toString() );
				int icon = Integer.parseInt( extras.getCharSequence("icon").toString() );
				String msg = extras.getCharSequence("msg").toString();
				String ticker= extras.getCharSequence("app_name").toString();

				Notification notification=null;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// The channel id doubles as its user-visible name; creating a channel whose id
					// already exists does not add a second one, so repeating this on every
					// broadcast leaves a single channel.
					String channelId = SDKManager.getInstance().getBroadcastChanellID();
					NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);

					channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);

					notificationManager.createNotificationChannel(channel);

					notification= new Notification.Builder(context, channelId)
							.setContentTitle(ticker)
							.setContentText(msg)
							.setWhen(System.currentTimeMillis())
							.setSmallIcon(icon)
							.setContentIntent(pi)
							.setAutoCancel(true)
							.build();
				}else {

					// Below Android O there are no channels, so sound and lights are requested
					// through the notification defaults instead.
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
					notification =  builder
							.setContentTitle( ticker )
							.setContentText( msg )
							.setWhen(System.currentTimeMillis())
							// 通知エリアに表示されるアイコン画像
							.setSmallIcon(icon)
							// 通知を押下時にPendingIntentする
							.setContentIntent(pi)
							.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
							.setAutoCancel(true)
							.build();
				}
				// ステータスバーに通知を表示
				notificationManager.notify( id, notification );
			}
		}

	}
}
