/*
 * Counts down to the latest future taotime among the stored cards and keeps a reminder
 * notification and a count broadcast in step with it. Each onStart reloads every CardCodeBean
 * through FinalDb and keeps those whose taotime (seconds since the epoch) is still ahead. It sorts
 * them to find the latest one, broadcasts the usable count with action "notice_action", and shows
 * or cancels the notification. It then replaces any running TimeCount with one lasting until that
 * latest taotime; when the timer finishes, it broadcasts a count of 0, hides the notification and
 * stops the service.
 */
package com.valvavia.game.libao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.valvavia.game.libao.MainActivity;
import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.CardCodeBean;
import com.valvavia.game.libao.help.STTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 时间提醒
 */
public class TimeNoticeService extends Service {
    private int mNotificationId = 4386;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private FinalDb mFinalDb;
    private List<CardCodeBean> mAllCardCodeLists;// 所有的记录
    private List<CardCodeBean> mCardCodeLists;// 能用的记录
    private CardCodeBean mNewestCard;// 最新的一个
    /**
     * Seconds until the latest usable card's taotime, or 0 when none remains.
     */
    private int mTime = 0;
    private TimeCount mTimeCount;
    /**
     * Set true on each tick and false when the countdown finishes.
     */
    private boolean mTimeCountRuning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFinalDb = FinalDb.create(getBaseContext());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // 要通知的记录--最新的
        mAllCardCodeLists = mFinalDb.findAll(CardCodeBean.class);// 所有的记录
        // The order matters: getCanUseCard reads mAllCardCodeLists, getNewestCard sorts
        // mCardCodeLists in place, and getCountdownTime reads mNewestCard.
        mCardCodeLists = getCanUseCard();// 能用卡券
        mNewestCard = getNewestCard();// 进入淘卡时间最晚的卡券
        mTime = getCountdownTime();
        System.out.println("服务刷新");
        Intent sendIntent = new Intent();
        sendIntent.setAction("notice_action");
        sendIntent.putExtra("cardcount", mCardCodeLists.size());
        sendBroadcast(sendIntent);
        // The notification is shown while at least one card is usable. Otherwise it is cancelled
        // only if an earlier showNotification created a manager.
        if (mCardCodeLists.size() != 0) {
            showNotification();
        } else if (mNotificationManager != null) {
            mNotificationManager.cancel(mNotificationId);
        }
        System.out.println("进入淘卡时间为：" + mTime + "秒     " + STTools.formatMinutes(mTime));
        // 取消上一次的倒计时，避免旧计时器提前结束服务
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // For example, mTime 90 gives 90000 ms ticking every 1000 ms. The long literal keeps large
        // second counts from overflowing int milliseconds. With mTime 0 the timer finishes at
        // once, so a start with no usable cards ends the service.
        mTimeCount = new TimeCount(mTime * 1000L, 1000);
        mTimeCount.start();
    }

    private CardCodeBean getNewestCard() {
        if (mCardCodeLists == null || mCardCodeLists.size() == 0) {
            return null;
        }
        int size = mCardCodeLists.size();
        for (int i = 0; i < size; i++) {
        	int taotime = mCardCodeLists.get(i).getTaotime();
        	int gettime = mCardCodeLists.get(i).getGettime();
            System.out.println("排序前：" + STTools.secondsToDate(taotime) + "---------" + STTools.secondsToDate(gettime));
        }
        // Ascending taotime puts the latest last. For example, taotimes 300, 100 and 200 become
        // 100, 200, 300, and the card with 300 is returned. This reorders the field's list itself.
        Collections.sort(mCardCodeLists, new ComparatorCard());

        return mCardCodeLists.get(size - 1);
    }

    /**
     * 得到可以使用的卡片（尚未进入淘卡时间）
     */
    private ArrayList<CardCodeBean> getCanUseCard() {
        ArrayList<CardCodeBean> lists = new ArrayList<CardCodeBean>();
        for (int i = 0; i < mAllCardCodeLists.size(); i++) {
            CardCodeBean bean = mAllCardCodeLists.get(i);
            long taotime =  bean.getTaotime();
            System.out.println("进入淘卡时间：" + STTools.secondsToDate(taotime) + "---------系统时间"
                    + STTools.msSecondsToDate(System.currentTimeMillis()));
            // Strictly greater, so a card whose taotime equals the current second already counts
            // as unusable. The int taotime is widened to long before comparing.
            if (taotime > System.currentTimeMillis() / 1000) {
                lists.add(bean);
            }
        }
        return lists;
    }

    /**
     * 得到距离进入淘卡的剩余秒数
     */
    private int getCountdownTime() {
        // For example, taotime 1000 and current time 940 seconds give 60. The guard returns 0 when
        // there is no card or its time has passed.
        return mNewestCard != null && mNewestCard.getTaotime() > System.currentTimeMillis() / 1000 ? (int)(mNewestCard
                .getTaotime() - System.currentTimeMillis() / 1000) : 0;
    }

    private void showNotification() {
        // Kept in a field so hideNotification and later starts can cancel this notification.
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        String info = "您的礼包将要进入淘卡区，赶快去兑换吧";
        mNotification = new Notification(R.drawable.ic_launcher, info, System.currentTimeMillis());
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.card_time_notification);
        mNotification.contentView.setTextViewText(R.id.tv_app_name, getString(R.string.app_name));
        mNotification.contentView.setTextViewText(R.id.tv_info, info);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(mNotificationId, mNotification);
        System.out.println("开始通知");
    }

    /**
     * 隐藏通知
     */
    private void hideNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(mNotificationId);
        }
    }

    /**
     * 按进入淘卡时间升序比较卡券的比较器
     */
    public class ComparatorCard implements Comparator<CardCodeBean> {
        @Override
        public int compare(CardCodeBean info0, CardCodeBean info1) {
            int flag = 0;
            try {
                // Orders cards by the sign of the taotime comparison. Any exception leaves flag at
                // 0, which treats the pair as equal.
                flag = Integer.valueOf(info0.getTaotime()).compareTo(Integer.valueOf(info1.getTaotime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            System.out.println("计时器完毕");
            mTimeCountRuning = false;
            Intent sendIntent = new Intent();
            sendIntent.setAction("notice_action");
            sendIntent.putExtra("cardcount", 0);
            sendBroadcast(sendIntent);
            hideNotification();
            stopSelf();
            onDestroy();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTimeCountRuning = true;
        }
    }
}
