/*
 * Fetches the loading-screen image whose URL the application object holds and stores it in the
 * database as the only image row. onStart reads the URL, and downloadPic fetches the bytes on a
 * new thread into mImageData, then posts DOWNLOAD_FINISH to mHandler. Because mHandler is created
 * in onCreate, the database write runs on the thread that created it. A null or empty URL, or
 * empty data, simply stops the service. convertInputStreamToByteArray is a standalone static
 * helper that the other methods here do not call.
 */
package com.valvavia.game.libao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.valvavia.game.libao.CardApplication;
import com.valvavia.game.libao.database.CardDBHelper;
import com.valvavia.game.libao.entity.LoadingImageBean;
import com.valvavia.game.libao.http.GetBytePhotoTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载加载页图片
 */
public class DownloadLoadingPicService extends Service {
    private Handler mHandler;
    private final static int DOWNLOAD_FINISH = 0x2201;
    private String mImageUrl;
    /**
     * Written by the worker thread and read in handleMessage. The message is sent only after the
     * assignment.
     */
    private byte[] mImageData;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_FINISH:
                        CardDBHelper mCardDBHelper = new CardDBHelper(getBaseContext());
                        // Existing rows are deleted only when new bytes arrived, so a failed fetch
                        // keeps the previous image.
                        if (mImageData != null && mImageData.length != 0) {
                            LoadingImageBean image = new LoadingImageBean();
                            image.setData(mImageData);
                            image.setImage(mImageUrl);
                            // Deleting before inserting keeps at most one stored image.
                            mCardDBHelper.deleteAll(getBaseContext());
                            mCardDBHelper.insertImage(getBaseContext(), image);
                            mCardDBHelper.close();
                            stopSelf();
                        } else {
                            stopSelf();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The URL is read again on every start, and each start launches its own download thread.
        mImageUrl = ((CardApplication)getApplication()).getLoadingImage();
        Log.e("下载图片", "下载图片服务启动");
        System.out.println("下载图片服务启动");
        downloadPic();
    }

    /**
     * 下载加载页图片
     */
    private void downloadPic() {
        if (mImageUrl != null && mImageUrl.length() != 0) {
            System.out.println("开始下载图片：" + mImageUrl);
            new Thread() {
                @Override
                public void run() {
                    GetBytePhotoTask photoTask = new GetBytePhotoTask(mImageUrl);
                    mImageData = photoTask.execute();
                    // The message carries no data. The handler reads the result from the
                    // mImageData field.
                    Message msg = mHandler.obtainMessage(DOWNLOAD_FINISH);
                    mHandler.sendMessage(msg);
                }
            }.start();
        } else {
            stopSelf();
        }
    }

    public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int buffersize = 4096;
        // Reads in chunks of up to 4096 bytes until read returns -1. Since read may return fewer
        // bytes, only size bytes are copied each time; for example, 10000 bytes read fully arrive
        // as 4096, 4096 and 1808. The stream is not closed here.
        byte[] temp = new byte[buffersize];
        int size = 0;
        while ((size = inputStream.read(temp)) != -1) {
            buffer.write(temp, 0, size);
        }
        return buffer.toByteArray();
    }
}
