/*
 * Bound service that wraps a Calendar in an AlarmTask and runs it at once on the calling thread;
 * starting it only logs and returns START_STICKY.
 */
package com.tordelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.tordelor.task.AlarmTask;

import java.util.Calendar;

public class ScheduleService extends Service {

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new ServiceBinder();

    /**
     * Class for clients to access.
     */
    public class ServiceBinder extends Binder {
        ScheduleService getService() {
            return ScheduleService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ScheduleService", "Received start id " + startId + ": " + intent);
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The title, text and set-or-cancel flag are static in AlarmTask, so AlarmTask.setValues must
     * run before this for the alarm to carry them.
     */
    public void setAlarm(Calendar c) {
        AlarmTask task = new AlarmTask(this, c);
        task.run();
    }
}
