/*
 * Shows a system notification for each incoming push message that carries a notification payload,
 * after logging the message id, notification and data parts. Messages with only a data part are
 * logged and then dropped.
 */
package com.bratazo.kolawoleo.jac_native.Service;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bratazo.kolawoleo.jac_native.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFMService";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
    Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
    Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());

    // Data-only messages carry no notification payload to display
    if (remoteMessage.getNotification() == null) {
      return;
    }

    // Title and body come straight from the payload. BigTextStyle lets a long body expand, the
    // default notification sound plays, and auto-cancel removes the entry once the user taps it.
    // The builder posts to the channel id "channel_id".
    NotificationCompat.Builder notificationBuilder =new NotificationCompat.Builder(this,"channel_id")
            .setContentTitle(remoteMessage.getNotification().getTitle())
            .setContentText(remoteMessage.getNotification().getBody())
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setStyle(new NotificationCompat.BigTextStyle())
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true);

    NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

    // The fixed id 0 means each new message replaces the one already shown instead of stacking.
    notificationManager.notify(0,notificationBuilder.build());


  }
}
