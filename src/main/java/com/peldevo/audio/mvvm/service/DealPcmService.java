/*
 * Runs noise reduction on one audio file named by the "path" extra, shows a notification while the
 * work runs, writes the result into the download folder and records it in the database. onCreate
 * registers the "messages" channel that the notification is built on, and onStartCommand starts
 * the job. The SDK callbacks remove the notification and stop the service. onDestroy cancels the
 * notification and any running job, so stopping the service from outside also aborts the work. The
 * job and the manager are kept in fields so that onDestroy can reach them.
 */
package com.peldevo.audio.mvvm.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.peldevo.audio.mvvm.activity.MainActivity;
import com.peldevo.audio.utils.CommonUtils;
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.HAENoiseReductionFile;

import com.peldevo.audio.R;

public class DealPcmService extends Service {
    /**
     * A new job is created on each start with a non-empty path, and onDestroy can cancel only the
     * one held here.
     */
    public HAENoiseReductionFile noiseReductionFile;
    public NotificationManager notificationManager;
    public PendingIntent pendingIntent;
    public String path;

    /**
     * Notification channels exist only from API 26 (O). On older versions this does nothing, and
     * notificationManager stays null until onStartCommand sets it.
     */
    public final void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
            // The id "messages" must match the channel id given to NotificationCompat.Builder in
            // onStartCommand, or the notification has no channel on API 26 and above.
            NotificationChannel channel = new NotificationChannel("messages", channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }



    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotificationChannel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is null if onStartCommand never ran on a device below API 26.
        if (ObjectUtils.isNotEmpty(notificationManager)){
            notificationManager.cancel(10988);
        }
        if (ObjectUtils.isNotEmpty(noiseReductionFile)) {
            noiseReductionFile.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of the sticky service after its process was killed brings no intent: the
        // work it ran is gone with the process, so there is nothing to do.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        path = intent.getStringExtra("path");
        // A missing or empty path skips all the work, and in that case the service is not stopped
        // in this method.
        if (ObjectUtils.isNotEmpty(path)) {
            noiseReductionFile = new HAENoiseReductionFile();
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Intent mainIntent = new Intent(DealPcmService.this, MainActivity.class);
            // Tapping the notification opens MainActivity.
            pendingIntent = PendingIntent.getActivity(DealPcmService.this, 0, mainIntent, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(DealPcmService.this, "messages");
            builder.setSmallIcon(R.drawable.ic_launcher_notice)
                    .setContentTitle(AppUtils.getAppName())
                    .setContentText("音频降噪中")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(false);
            Notification notification = builder.build();
            String filePath = path;
            String targetPath = CommonUtils.getDownPath(DealPcmService.this);
            // Takes the text after the last "/". For example "/sdcard/a/song.mp3" gives
            // "song.mp3". A path with no "/" gives index -1 + 1 = 0, which keeps the whole string.
            String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
            notificationManager.notify(10988, notification);
            try {
                // The output goes into the download folder under a fixed prefix joined to the
                // source file name.
                noiseReductionFile.applyAudioFile(filePath, targetPath, "背景音乐提取"+filename, new ChangeSoundCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        // The result is stored in the database before the notification is removed
                        // and the service stops. onFail also removes the notification and stops,
                        // while onCancel, which onDestroy causes, leaves it for onDestroy.
                        CommonUtils.saveDbMusic(filePath);
                        notificationManager.cancel(10988);
                        stopSelf();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress is only logged, and the notification text stays the same.
                        LogUtils.d(progress);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        notificationManager.cancel(10988);
                        stopSelf();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (Exception e) {
                // If applyAudioFile throws at once, no callback runs, so the notification shown
                // above is removed here and the service stops.
                e.printStackTrace();
                notificationManager.cancel(10988);
                stopSelf();
            }


        }
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to restart the service after its process is killed. Such a
        // restart comes with a null intent, which the check at the top handles.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent intent) {
        return super.stopService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only and offers no binding.
        return null;
    }
}
