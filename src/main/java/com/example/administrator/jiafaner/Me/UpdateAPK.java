/*
 * Downloads an APK whose URL comes in the start intent and saves it under a "jiafaner" folder on
 * external storage, named after the installed versionName. Progress is shown in an ongoing custom
 * notification while a worker thread reads the stream. The field mark is both the progress shown
 * and the success flag: it reaches 100 only after the stream has been read to its end. On success
 * the worker messages the main-thread handler. That handler installs only an APK whose package
 * name and signatures match this app; otherwise it deletes the file. SettingActivity.isUpdating is
 * cleared on both install paths.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateAPK extends Service {

    private File updateFile;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteView;
    private PendingIntent pendingIntent;


    /**
     * Bytes received so far; the progress ratio is derived from it.
     */
    private int downLoadCount = 0;
    private String loadingUrl;

    int updateCount = 0;
    //已通知的下载进度百分比
    int mark = 0;
    private String size;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is only started.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent must carry extras with "loadingUrl".
        loadingUrl = intent.getExtras().getString("loadingUrl");
        size = intent.getExtras().getString("size");
        //判断是否有sd卡
        //已挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String packageName = getPackageName();
            String versionName = null;
            try {
                versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            File updateDir = new File(Environment.getExternalStorageDirectory() + "/jiafaner");
            // The file name comes from the installed app's version, so a later download with the
            // same version reuses and overwrites the same file.
            updateFile = new File(updateDir + "/" + versionName + ".apk");
            if (!updateDir.exists()) {
                //如果不存在则创建文件夹
                updateDir.mkdirs();
            }
            //判断当前本地版本是否已经存在了
            if (!updateFile.exists()) {
                //不存在，去新建这个文件
                try {
                    updateFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //建立通知栏样式
            createNotification();
            //开启一个线程，步骤写在线程中
            createThread(updateFile);

        } else {
            Toast.makeText(UpdateAPK.this, "下载失败", Toast.LENGTH_SHORT).show();
        }

        // If the system kills the service, it is not restarted and the download is not resumed.
        return START_NOT_STICKY;
    }

    //创建线程
    private void createThread(final File updateFile) {
        // Network and file I/O run off the main thread; results go back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //下载
                downLloading(loadingUrl, updateFile);
                // mark below 100 means the read loop was left by an exception or never started, so
                // the notification is removed and the service stops.
                if (mark < 100) {
                    //表示下载不成功
                    notificationManager.cancelAll();
                    // Toast needs a Looper thread, so it is posted to the main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateAPK.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    stopSelf();
                } else {
                    //下载成功才去安装
                    Message message = handler.obtainMessage();
                    // what 0 is the one code handleMessage acts on; it installs and then stops the
                    // service.
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    /*
    * 下载完成后安装
    * */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created while the service is built on the main thread, so install and
            // toasts run on the main thread.
            switch (msg.what) {
                case 0:
                    //下载完成后就去安装操作了
                    installApk();
                    stopSelf();
                    break;
            }
        }
    };

    /*
    * 下载文件
    * */
    private long downLloading(String loadingUrl, File file) {
        // Both counters are reset so each call starts from zero progress.
        downLoadCount = 0;
        mark = 0;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(loadingUrl);
            urlConnection = (HttpURLConnection) url.openConnection();//获取链接
            // totalSize is -1 when the server sends no length. progress then goes negative and
            // the bar stops at 5% until the read finishes.
            final int totalSize = urlConnection.getContentLength();
            inputStream = urlConnection.getInputStream();
            // Opened with append=false, so an older or partial file at this path is truncated.
            fileOutputStream = new FileOutputStream(file, false);

            // Each read fills at most this 5 MB buffer, so a small file can finish in one or two
            // reads.
            byte[] buffer = new byte[1024 * 5 * 1024];//5M
            int blockCount = totalSize / 1024 + 1;//块数
            int readsize = 0;//每次读取字节
            //判断是否下载完成
            while ((readsize = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, readsize);
                downLoadCount += readsize;
                // Integer percent of the expected length. For example, 300 KB of 1000 KB gives 30.
                int progress = (int) (((float) downLoadCount / totalSize) * 100);

                // mark grows by at most 5 per read, so it can lag behind progress. For example,
                // with progress already at 30 after one read, mark only goes from 0 to 5, then to
                // 10 on the next read.
                if ((mark == 0) || (progress >= mark)) {
                    mark += 5;
                    remoteView.setProgressBar(R.id.progressBarInUpdate, 100, mark, false);
                    remoteView.setTextViewText(R.id.updateNumber, mark + "%");
                    notification.contentView = remoteView;
                    notificationManager.notify("tag", R.layout.tongzhi_layout, notification);
                }
            }
            // The end of the stream counts as complete whatever mark had reached, and the bar is
            // forced to 100%.
            mark = 100;
            remoteView.setTextViewText(R.id.updateNumber, "100%");
            remoteView.setProgressBar(R.id.progressBarInUpdate, 100, 100, false);
            notification.contentView = remoteView;
            notificationManager.notify("tag", R.layout.tongzhi_layout, notification);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Connection and streams are closed on every path, including after a caught exception.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return downLoadCount;
    }


    /**
     * Creates the ongoing progress notification. Posting it with the same tag "tag" and id as the
     * later updates lets each update replace this entry instead of adding a new one.
     */
    private void createNotification() {

        // 新建状态栏通知
        notification = new Notification(R.drawable.ic_launcher, "家范儿"+"正在下载……", System.currentTimeMillis());
        // 常驻通知
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // 定义布局与数据绑定
        remoteView = new RemoteViews(getPackageName(), R.layout.tongzhi_layout);
        // 设置ProgressBar的样式，最大值，当前值；
        remoteView.setProgressBar(R.id.progressBarInUpdate, 100, 0, false);
        // 设置通知栏显示内容
        notification.contentView = remoteView;
        // 启动通知栏
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify("tag", R.layout.tongzhi_layout, notification);
    }


    /**
     * True only if the archive parses, carries signatures, names this app's package and has
     * exactly the same signature array as the installed app; any other result, including a missing
     * package, gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A file that fails the signature check is deleted, its notification removed and the update
     * flag cleared, and nothing is installed.
     */
    private void installApk() {
        if (!isSignedLikeThisApp(updateFile)) {
            notificationManager.cancelAll();
            updateFile.delete();
            Toast.makeText(UpdateAPK.this, "下载失败", Toast.LENGTH_SHORT).show();
            SettingActivity.isUpdating = false;
            return;
        }
        Uri fileUri = Uri.fromFile(updateFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is started from a service context, which requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent);
        SettingActivity.isUpdating = false;
    }
}
