/*
 * Keeps the app running as a foreground service with an ongoing notification for as long as it is
 * started. Each onStartCommand calls startForegroundNotification, but the foregroundStarted flag
 * lets only the first call post the notification. onDestroy clears the flag and removes the
 * notification. Binding is not supported, and START_NOT_STICKY means the system does not recreate
 * the service after killing it.
 */
package com.minevan.gnetviewlite;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class MyService extends Service {

    private static final String CHANNEL_ID = "working";

    /**
     * Set only after startForeground succeeds, so a failed attempt is retried on the next start
     * command.
     */
    private boolean foregroundStarted = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForegroundNotification();
    }

    private void startForegroundNotification() {
      try{
        if (!foregroundStarted) {
            // Android 8 and later show a notification only through a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, MainActivity.appName, NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_ns)
                    .setContentTitle(MainActivity.appName)
                    .setContentText(MainActivity.appName+" is working...");
            Intent i = new Intent(this, MainActivity.class);
            // Tapping the notification brings back an existing MainActivity instead of stacking a
            // new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE));
            Notification notification = builder.build();
            // 1007 is the notification id; the same notification is removed by
            // stopForeground(true).
            startForeground(1007, notification);
            foregroundStarted = true;
        }
      } catch (Exception e){}
    }    
    
    private void stopForegroundNotification() {
      try{if (foregroundStarted) {
           foregroundStarted = false;
            stopForeground(true); 
    	} 
      } catch (Exception e){}
    }
}
