/*
 * Background service whose only work is a receiver for ACTION_SCREEN_OFF. The receiver is
 * registered in onCreate and removed in onDestroy, so the lock screen is launched only while the
 * service exists. START_STICKY asks the system to recreate the service after killing it, and
 * binding is refused by returning null.
 */
package com.app.screenvoicelock.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.app.screenvoicelock.Activity.VoiceLockScreen;

/**
 * While it runs, each time the screen goes off it opens VoiceLockScreen in a new task, unless the
 * lock is already up.
 */
public class ServiceForVoiceLock extends Service {

    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the launch while VoiceLockScreen.locked is true, so a second screen-off does
            // not stack another lock screen.
            if (!VoiceLockScreen.locked) {
                Intent lock = new Intent(context, VoiceLockScreen.class);
                // NEW_TASK is needed to start an activity from a non-activity context such as this
                // service.
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(lock);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
