/*
 * Binds ScheduleService for a screen and forwards Calendars to its setAlarm. Binding finishes
 * asynchronously: mBoundService is filled only when onServiceConnected runs, and it is cleared
 * again on disconnect. Callers must call doBindService, wait for the connection, call
 * setAlarmForNotification, and finally call doUnbindService.
 */
package com.tordelor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Binds ScheduleService for a screen and hands it the Calendars to schedule.
 */
public class ScheduleClient {
    private final Context mContext;
    private ScheduleService mBoundService;
    /**
     * Set as soon as the bind is requested, not when it connects; only doUnbindService reads it,
     * so a second unbind does nothing.
     */
    private boolean mIsBound;

    public ScheduleClient(Context context) {
        mContext = context;
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((ScheduleService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBoundService = null;
        }
    };

    public void doBindService() {
        mContext.bindService(new Intent(mContext, ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
        // BIND_AUTO_CREATE creates the service if it is not running, so no separate startService
        // call is needed.
        mIsBound = true;
    }

    public void setAlarmForNotification(Calendar c) {
        // Precondition: the connection must have arrived, because until then mBoundService is
        // null.
        mBoundService.setAlarm(c);
    }

    public void doUnbindService() {
        if (mIsBound) {
            mContext.unbindService(mConnection);
            mIsBound = false;
        }
    }
}
