/*
 * Downloads the update package described by the "UpdateBean" extra, shows its progress in a custom
 * notification, and hands the finished file to ToolHelper for installation. onCreate builds the
 * HTTP client and sets mIsCreate. The first onStart that carries an intent builds the
 * notification, reads the bean and calls downloadApk, then clears the flag, so later start
 * requests are ignored while this instance lives. The download callbacks write into the shared
 * mNotification, and the success, null-result and failure paths all cancel it and stop the
 * service.
 */
package com.valvavia.game.libao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valvavia.game.libao.MainActivity;
import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.UpdateBean;
import com.valvavia.game.libao.help.ToolHelper;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 下载更新包的服务
 */
public class DownloadApkService extends Service {
    private UpdateBean mUpdateBean;
    private FinalHttp mFinalHttp;
    private String mApkLocalPath;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Every notify and cancel uses this one id, so each progress update replaces the same
     * notification entry.
     */
    private int mNotificationId = 4402;
    /**
     * True only between onCreate and the first onStart that carries a non-null intent.
     */
    private boolean mIsCreate = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFinalHttp = new FinalHttp();
        mIsCreate = true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            // initNotification must run before updateNotification, which uses the manager it sets,
            // and before downloadApk, which writes into mNotification.contentView.
            if (mUpdateBean == null && mIsCreate) {
                initNotification();
                updateNotification();
                mUpdateBean = (UpdateBean)intent.getSerializableExtra("UpdateBean");
                downloadApk(mUpdateBean);
            }
            // Cleared for any non-null intent, so a second start request cannot begin a second
            // download.
            mIsCreate = false;
        }
    }

    /**
     * 下载apk文件
     * 
     * @param version
     *            版本更新实体bean
     */
    private void downloadApk(UpdateBean version) {
        // A missing extra yields null, and then nothing further happens here.
        if (version != null) {
        	mNotification.contentView.setTextViewText(R.id.tv_apk_name, version.getResName());
            updateNotification();
            if (ToolHelper.isSDcardEnable()) {
            	// Both choices end with a separator, so the resource name can be appended directly
            	// to form the download target.
            	mApkLocalPath = Environment.getExternalStorageDirectory() + "/card/";
            } else {
                mApkLocalPath = getBaseContext().getCacheDir().toString() + File.separator;
            }
            System.out.println("下载地址：" + version.getResPath() + "本地地址：" + mApkLocalPath);
            File savePath = new File(mApkLocalPath);
            if (!savePath.exists()) {
                // mkdir creates only the last directory level of the path.
                savePath.mkdir();
            }
            System.out.println("version.getResName()" + version.getResName());
            mFinalHttp.download(version.getResPath(), mApkLocalPath + version.getResName(), false,
                    new AjaxCallBack() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onLoading(long count, long current) {
                            String size = ToolHelper.formatSize(count);
                            // The float cast avoids integer division. For example, current 512000
                            // of count 2048000 gives 0.25 * 100 = 25. A count of 0 makes the
                            // quotient infinite or NaN, which the int cast turns into
                            // Integer.MAX_VALUE or 0.
                            int loading = (int)((float)current / count * 100);
                            mNotification.contentView.setProgressBar(R.id.pb_download, 100, loading, false);
                            mNotification.contentView.setTextViewText(R.id.tv_progress, String.valueOf(loading) + "%");
                            mNotification.contentView.setTextViewText(R.id.tv_size, size);
                            // Each progress event re-posts the whole notification under the same
                            // id.
                            updateNotification();
                        }

                        @Override
                        public void onSuccess(Object t) {
                        	// Cancelled before the branch, so the progress notification disappears
                        	// on both outcomes.
                        	mNotificationManager.cancel(mNotificationId);
                            if (t == null) {
                                Toast.makeText(getBaseContext(), "下载错误", Toast.LENGTH_SHORT).show();
                                stopSelf();
                                onDestroy();
                            } else {
                                System.out.println("onSuccess" + t);
                                // Storage availability is checked again at completion to pick the
                                // install route: the result is cast to File for external storage,
                                // or used as a path string for the cache directory.
                                if (ToolHelper.isSDcardEnable()) {
                                    File file = (File)t;
                                    System.out.println("下载完成：" + (t == null ? "null" : file.getAbsoluteFile()
                                            .toString()));
                                    ToolHelper.installApk(getBaseContext(), file);
                                } else {
                                    String filePath = t.toString();
                                    ToolHelper.installApkFromInternal(getBaseContext(), filePath);
                                }
                                stopSelf();
                                onDestroy();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // Same cleanup as the null-result branch: cancel the notification,
                            // toast, and stop.
                            mNotificationManager.cancel(mNotificationId);
                            System.out.println("download error" + errorNo + "   " + strMsg);
                            Toast.makeText(getBaseContext(), "下载错误", Toast.LENGTH_SHORT).show();
                            stopSelf();
                            onDestroy();
                        }
                    });
        }
    }

    // 初始化通知
    private void initNotification() {
        // Sets the manager that updateNotification depends on.
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        mNotification = new Notification(R.drawable.ic_launcher, "开始下载" + getString(R.string.app_name),
                System.currentTimeMillis());
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification);
        // Max 100 matches the percentage computed in onLoading. The bar starts at 0 and is
        // determinate.
        mNotification.contentView.setProgressBar(R.id.pb_download, 100, 0, false);
        mNotification.contentView.setTextViewText(R.id.tv_app_name, getString(R.string.app_name));
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity. Request code and flags are both 0.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        mNotification.contentIntent = contentIntent;
    }

    // 更新通知
    private void updateNotification() {
        mNotificationManager.notify(mNotificationId, mNotification);
    }
}
