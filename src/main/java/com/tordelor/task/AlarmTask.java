package com.tordelor.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tordelor.service.NotifyService;

import java.util.Calendar;

/**
 * Schedules or cancels the alarm that starts NotifyService, using the static values from
 * setValues.
 */
public class AlarmTask implements Runnable {
    private static String notificationTitle, notificationText;
    private static Boolean alramFlag = false;
    private final Context context;
    private final AlarmManager am;
    private final Calendar date;

    /**
     * Must be called before run; the values are shared by every AlarmTask instance.
     */
    public static void setValues(String notifyTitle, String notifyText, Boolean flag) {
        notificationTitle = notifyTitle;
        notificationText = notifyText;
        alramFlag = flag;
        System.out.println("Alram set value are " + notificationTitle + " " + notificationText);
    }

    public AlarmTask(Context context, Calendar date) {
        this.context = context;
        this.am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        this.date = date;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.context, NotifyService.class);
        intent.putExtra(NotifyService.INTENT_NOTIFY, true);
        intent.putExtra("Title", notificationTitle);
        intent.putExtra("Text", notificationText);
        System.out.println("Inside Run Code. . values are" + intent.getStringExtra("Title") + " " + intent.getStringExtra("Text"));
        // The request code is the alarm's time in minutes since the epoch, so each prayer time has
        // its own PendingIntent; a row's set and its cancel use the same Calendar and meet on it.
        PendingIntent pendingIntent = PendingIntent.getService(this.context, (int) (date.getTimeInMillis() / 60000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        System.out.println("After pending Intent. . values are" + intent.getStringExtra("Title") + " " + intent.getStringExtra("Text"));
        // A false flag cancels the pending alarm for this date instead of setting one.
        if (alramFlag) {
            System.out.println(date.getTimeInMillis());
            // From API 19 plain set() may be delayed in batches, so setExact is used to fire on
            // time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), pendingIntent);
            }
        } else {
            System.out.println("INside Cancel alram. . . ");
            am.cancel(pendingIntent);
        }
    }
}
