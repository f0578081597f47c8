/*
 * Shows one notification when started with an intent whose INTENT_NOTIFY extra is true, taking its
 * title and text from the Title and Text extras that AlarmTask puts into its PendingIntent. Each
 * start copies those extras into static fields, and showNotification reads them from there, so it
 * shows the most recent start's values. On Android O and later a channel is created before the
 * notification is built, and every notification is posted under id 0. Clients that bind get a
 * ServiceBinder whose getService returns this instance.
 */
package com.tordelor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tordelor.R;

public class NotifyService extends Service {
    /**
     * A start posts a notification only when its intent carries this extra as true; without it,
     * the start just overwrites the static title and text.
     */
    public static final String INTENT_NOTIFY = "com.blundell.tut.service.INTENT_NOTIFY";

    private NotificationManager mNM;

    public static String NotificationTitle, NotificationText;

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new ServiceBinder();

    /**
     * Class for clients to access.
     */
    public class ServiceBinder extends Binder {
        NotifyService getService() {
            return NotifyService.this;
        }
    }

    @Override
    public void onCreate() {
        Log.i("NotifyService", "onCreate()");
        // Set once per instance; showNotification depends on it, and onCreate always runs before
        // onStartCommand.
        mNM = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);

        // Under START_STICKY the system may restart the service with a null intent, which has
        // nothing to show.
        if (intent == null)
            return Service.START_STICKY;
        NotificationTitle = intent.getStringExtra("Title");
        NotificationText = intent.getStringExtra("Text");
        System.out.println("On StartCommand valuesare. . " + NotificationText + " " + NotificationText);
        if (intent.getBooleanExtra(INTENT_NOTIFY, false))
            showNotification();


        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void showNotification() {
        System.out.println("INside Show Notification. . " + NotificationTitle + " " + NotificationText);
        int icon = R.drawable.notification_logo;
        long when = System.currentTimeMillis();
        // The notify_1 channel id given here is replaced by the created channel on O and later, so
        // it only stands on versions that ignore channels.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Notification";
            String channelId = "com.tordelor.NOTIFY_CHANNEL";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mNM.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(channelId);
        }
        notificationBuilder.setSmallIcon(icon).setWhen(when).setContentTitle(NotificationTitle).setContentText(NotificationText).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification notification = notificationBuilder.build();
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Send the notification.
        int id = 0;
        // The fixed id 0 makes each notification replace any earlier one still showing.
        mNM.notify(id, notification);
        // Calling onDestroy directly only runs super.onDestroy; it does not stop the service.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
