/*
 * Downloads one file from the URL in the "path" extra into the app's download folder and shows
 * progress in a notification. When the download completes, it saves the passed MusicBean as a
 * record of the file and posts a "reload_work" event. The local file name is chosen by the URL's
 * host, and the same name is used for the download and for the saved path. onCreate registers the
 * notification channel. The download callbacks remove the notification and stop the service, and
 * onDestroy cancels the downloads, the notification and any EventBus registration.
 */
package com.peldevo.audio.mvvm.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.mvvm.activity.MainActivity;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.MediaFile;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.peldevo.audio.R;

public class WorkService extends Service {
    public NotificationManager notificationManager;
    public PendingIntent pendingIntent;
    public String filePath;
    /**
     * Holds the id returned by start. The value 0 means no download has been started, which
     * onDestroy checks.
     */
    public int downloadId = 0;


    public WorkService() {
        new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                int type = msg.what;
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        //拿到发出去的指令messageEvent
        String message = messageEvent.getMessage();
    }

    /**
     * Only on API 26 and above, and the id "messages" must match the builder's channel id below.
     * Below API 26 the manager stays null until onStartCommand sets it.
     */
    public final void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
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
        // Cancels the tracked download first, then every other download in the downloader.
        if (downloadId != 0) {
            PRDownloader.cancel(downloadId);
            PRDownloader.cancelAll();
        }
        if (ObjectUtils.isNotEmpty(notificationManager)) {
            notificationManager.cancel(10988);
        }

        // Unregisters only when registered, so onDestroy runs the same whether or not the service
        // was ever registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of the sticky service after its process was killed brings no intent: the
        // download it ran is gone with the process, so there is nothing to do.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        filePath = intent.getStringExtra("path");
        // Each start intent must carry a "pojo" Bundle holding "musicBean". It is read before the
        // path is checked.
        Bundle bundle = intent.getBundleExtra("pojo");
        MusicBean musicBean = (MusicBean) bundle.get("musicBean");
        if (ObjectUtils.isNotEmpty(filePath)) {
            // Uses notification id 10988, the same id DealPcmService uses.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Intent mainIntent = new Intent(WorkService.this, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(WorkService.this, 0, mainIntent, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(WorkService.this, "messages");
            builder.setSmallIcon(R.drawable.ic_launcher_notice)
                    .setContentTitle("正在下载")
                    .setContentText("我正在下载Android相关资料")
                    .setSound(null)
                    .setVibrate(null)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true);
            String url = filePath;
            String downPath = CommonUtils.getDownPath(WorkService.this);
            String filename;
            if (filePath.contains("storage.cloudconvert.com")) {
                String name = CommonUtils.getNameToUrl(filePath);
                filename = name.substring(name.lastIndexOf("/") + 1);
            } else if (filePath.contains("alltoall.net")) {
                filename = CommonUtils.getNameToAll(filePath);
            } else if (filePath.contains("text-to-speech.cn")) {
                // Here the file is saved under the bean's title, so the bean must carry one.
                filename = musicBean.getTitle();
            } else {
                String name = url;
                filename = name.substring(name.lastIndexOf("/") + 1);
            }
            // A final copy that the download listener below can capture.
            String finalFilename = filename;

            DownloadRequest downloadTask = PRDownloader.download(url, downPath, filename).build();
            downloadTask.setOnProgressListener(progress -> {
                // Each update posts the same id again, which replaces the earlier notification and
                // shows the percentage followed by "%".
                String percentage = CommonUtils.getPercent(progress.currentBytes, progress.totalBytes);
                LogUtils.d(percentage);
                builder.setContentText("进度：" + percentage + "%");
                notificationManager.notify(10988, builder.build());
            });
            // The returned id is kept so that onDestroy can cancel this download.
            downloadId = downloadTask.start(new OnDownloadListener() {
                @Override
                public void onError(Error error) {
                    if (ObjectUtils.isNotEmpty(notificationManager)) {
                        notificationManager.cancel(10988);
                    }
                    ToastUtils.showShort("下载失败");
                    // On error the bean is not saved and no reload event is posted.
                    stopSelf();
                }

                @Override
                public void onDownloadComplete() {
                    if (ObjectUtils.isNotEmpty(notificationManager)) {
                        notificationManager.cancel(10988);
                    }
                    // Rebuilds the path from the same folder and name given to the downloader, so
                    // size and duration are read from the file just written.
                    String filePath = downPath + "/" + finalFilename;
                    File file = new File(filePath);
                    musicBean.setSize(file.length());
                    musicBean.setPath(filePath);
                    // Only audio types are probed for a duration. The metadata value is a string
                    // in milliseconds; without one the duration stays unset.
                    if (MediaFile.isAudioFileType(MediaFile.getFileTypeForMimeType(filePath))) {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(filePath);
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        try {
                            mediaMetadataRetriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (duration != null) {
                            // For example, "183000" is stored as 183000 ms.
                            long fDuration = Long.parseLong(duration);
                            musicBean.setDuration(fDuration);
                        }
                    }
                    musicBean.clearSavedState();
                    // A title containing that marker is kept, and any other title is replaced by
                    // the file name.
                    if (!musicBean.getTitle().contains("文字转语音")) {
                        musicBean.setTitle(finalFilename);
                    }
                    musicBean.setTime(System.currentTimeMillis());
                    // The value 1 equals the argument WorksFragment passes to its second
                    // DownFragment page.
                    musicBean.setPtype(1);
                    musicBean.save();
                    MessageEvent event = new MessageEvent();
                    event.setMessage("reload_work");
                    // Posted after save, so a subscriber that reloads sees the new record.
                    EventBus.getDefault().post(event);
                    stopSelf();
                }
            });
        }
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks for a restart after the process is killed. That restart brings a null
        // intent, handled at the top.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent intent) {
        return super.stopService(intent);
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only and offers no binding.
        return null;
    }
}
