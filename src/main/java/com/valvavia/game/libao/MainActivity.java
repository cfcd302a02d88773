/*
 * Runs the app's main screen: a sliding side menu beside a content area that holds one child at a
 * time, swapped between the main gift list, the card box, a hot-word list and search results. init
 * wires the header, the side menu and the two bottom tabs to listener objects. Each listener calls
 * one of the changeTo* methods, which replaces the content child and then resets the header's
 * visible parts, menu icon and click listener. A broadcast carrying a card count drives the unread
 * dot and count tip, and mHasNew keeps that state across screen changes. At creation it also
 * starts the reminder service, checks for an update and writes device and version details into
 * shared static fields.
 */
package com.valvavia.game.libao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SlidingPaneLayout;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.android.suileyoo.opensdk.common.STCallBack;
import com.android.suileyoo.opensdk.version.SDKVersion;
import com.valvavia.game.libao.entity.UpdateBean;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.help.STTools;
import com.valvavia.game.libao.help.ToolHelper;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.service.DownloadApkService;
import com.valvavia.game.libao.service.TimeNoticeService;
import com.valvavia.game.libao.view.HeadViewSearch;
import com.valvavia.game.libao.view.HotWordView;
import com.valvavia.game.libao.view.MainContent;
import com.valvavia.game.libao.view.MenuView;
import com.valvavia.game.libao.view.MyCardBoxView;
import com.valvavia.game.libao.view.SearchResultView;
import com.valvavia.game.libao.view.ValvaviaDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity itself handles the two bottom tabs through onClick and swallows touches on the main
 * layout through onTouch.
 */
public class MainActivity extends Activity implements OnClickListener,
        OnTouchListener {

    /**
     * Set in init from the application context; used only to hide the soft keyboard, using the
     * window token of whichever header search field was active.
     */
    private InputMethodManager inputManager;

    /**
     * 上一次按返回键的时间
     */
    private long firstTime = 0;

    private HeadViewSearch mHead;
    private SlidingPaneLayout mSlidingLayout;
    private MenuView mMenu;
    private LinearLayout mBottomPhone;
    private LinearLayout mBottomPc;
    private RelativeLayout mMainContent;
    /**
     * Replaced by a new instance on every addMainContent call, while the card box, search result
     * and hot-word views are each created once and then reused.
     */
    private MainContent mContent;
    private MyCardBoxView mMyCards;
    private SearchResultView mSearchResult;
    private HotWordView mHotword;
    private LinearLayout mBottomContainer;
    /**
     * Assigned only inside the update-check callback, from the JSON the version check returns.
     */
    private UpdateBean mUpdateBean;
    /**
     * These listeners are created lazily in init or on first use and then reused; the search focus
     * listener is the exception and is built unconditionally in init.
     */
    private DefaultHeadClickListener mDefaultHeadClickListener;
    private SearchFocusChangeListener mSearchFocusChangeListener;
    private MenuViewItemClickListener mMenuListener;
    private HotwordsOnClickListener mHotwordListener;
    private SearchResultListener mSearchResultListener;
    private TextHeadOnClickListener mTextHeadListener;
    /**
     * Registered in init and unregistered in onDestroy; nulling it afterwards keeps a repeated
     * onDestroy from unregistering it twice.
     */
    private NoticeDotBroadcastReceiver mNoticeDotBroadcastReceiver;
    /**
     * Action the notice receiver listens for; a sender must put the count in the int extra
     * "cardcount".
     */
    public static final String ACTION_CARD_NOTICE = "notice_action";

    /**
     * 搜索关键词
     */
    private String mKeyword;
    /**
     * True while the last received card count was nonzero; lets refreshNoticeDot and the search
     * header's return button restore the unread dot after the search screen has hidden it.
     */
    private boolean mHasNew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.sliding_pane_layout);
        init();
        // 启动抢卡提醒服务
        Intent intent = new Intent(this, TimeNoticeService.class);
        startService(intent);
    }

    @Override
    public void onClick(View v) {
        // Each tab marks its own selected state and writes the shared card type before
        // changeToMainIndex builds a fresh MainContent, so the new content is created after the
        // type has changed.
        switch (v.getId()) {
            case R.id.main_bottom_phone_game:
                changeState(false, true);
                Constant.card_type = "mobi";
                changeToMainIndex();
                MobclickAgent.onEvent(this, "id_card_phone");
                break;
            case R.id.main_bottom_pc_game:
                changeState(true, false);
                Constant.card_type = "pc";
                changeToMainIndex();
                MobclickAgent.onEvent(this, "id_card_pc");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        System.out.println("main onResume");
        // Reapplies the unread dot from mHasNew each time the activity returns to the foreground.
        this.refreshNoticeDot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mNoticeDotBroadcastReceiver != null) {
            unregisterReceiver(mNoticeDotBroadcastReceiver);
            mNoticeDotBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open side pane takes the first back press; only with the pane closed does the
        // double-press exit rule apply.
        if (mSlidingLayout.isOpen()) {
            mSlidingLayout.closePane();
        } else {
            long secondTime = System.currentTimeMillis();
            // With firstTime at 0, a press at t=10000 gives 10000 > 2000, so it shows the toast
            // and stores 10000. A press at 11500 gives 1500 and exits. A press at 12500 instead
            // gives 2500, so the toast shows again and firstTime moves to 12500.
            if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, R.string.str_press_back_twice, 2000).show();
                firstTime = secondTime;// 更新firstTime
            } else { // 两次按键小于2秒时，退出应用
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With the pane closed, the back key-up goes to MainContent first. If it returns true,
        // super.onKeyUp is skipped, and with it Activity's default back handling, so onBackPressed
        // and the double-press exit do not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mSlidingLayout.isOpen()) {
            if (!mContent.onMainContentKeyUp(keyCode, event)) {
                return super.onKeyUp(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        mSlidingLayout = (SlidingPaneLayout) findViewById(R.id.sliding_pane_layout);
        mMenu = (MenuView) findViewById(R.id.id_left_menu);
        // onTouch consumes every touch that reaches the main layout.
        findViewById(R.id.layout_main).setOnTouchListener(this);
        mHead = (HeadViewSearch) findViewById(R.id.id_head_view);
        if (mDefaultHeadClickListener == null) {
            mDefaultHeadClickListener = new DefaultHeadClickListener();
        }
        mHead.setOnDefaultHeadClickListener(mDefaultHeadClickListener);
        mBottomPhone = (LinearLayout) findViewById(R.id.main_bottom_phone_game);
        mBottomPc = (LinearLayout) findViewById(R.id.main_bottom_pc_game);
        mBottomPhone.setSelected(true);
        mBottomPhone.setOnClickListener(this);
        mBottomPc.setOnClickListener(this);
        mMainContent = (RelativeLayout) findViewById(R.id.main_content);
        Constant.card_type = "pc";
        // The card type is written before the first MainContent is built.
        addMainContent(Constant.card_type);
        mBottomContainer = (LinearLayout) findViewById(R.id.id_tab_btn_container);
        inputManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mMenuListener == null) {
            mMenuListener = new MenuViewItemClickListener();
        }
        if (mTextHeadListener == null) {
            mTextHeadListener = new TextHeadOnClickListener();
        }
        mMenu.setOnMenuItemClickListener(mMenuListener);
        // When the header search box gains focus, the screen switches straight to search, showing
        // the hot-word list if the box is blank.
        mSearchFocusChangeListener = new SearchFocusChangeListener();
        mHead.setOnSearchFocusChangeListener(mSearchFocusChangeListener);
        // The update check answers through a callback, so the rest of init does not wait for it.
        checkUpdate();
        // 注册卡盒提醒广播
        mNoticeDotBroadcastReceiver = new NoticeDotBroadcastReceiver();
        registerReceiver(mNoticeDotBroadcastReceiver, new IntentFilter(
                ACTION_CARD_NOTICE));
        // 设置IMEI信息
        TelephonyManager mTelephonyMgr = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        Constant.USER_IMEI = mTelephonyMgr.getDeviceId();
        // 设置版本信息
        String version = null;
        PackageInfo packageInfo = ToolHelper.getPackageInfo(this);
        if (packageInfo != null) {
            version = packageInfo.versionName;
        }
        // The shared version name is overwritten only when the package reports a non-empty name;
        // otherwise the field keeps whatever value it already held.
        if (version != null && version.length() != 0) {
            Constant.APP_VERSION_NAME = version;
        }
    }

    /**
     * 改变底部按钮
     * 
     * @param phoneSelected
     * @param pcSelected
     */
    private void changeState(boolean phoneSelected, boolean pcSelected) {
        mBottomPhone.setSelected(phoneSelected);
        mBottomPc.setSelected(pcSelected);
    }

    /**
     * 添加MainContent
     * 
     * @param cardType
     */
    private void addMainContent(String cardType) {
        // The previous MainContent is always discarded, so nothing inside it survives a tab switch
        // or a return from another screen.
        mMainContent.removeAllViews();
        mContent = new MainContent(this);
        mMainContent.addView(mContent);
    }

    /**
     * 添加卡盒
     */
    private void addMyCardBoxContent() {
        mMainContent.removeAllViews();
        if (mMyCards == null) {
            // The handler is passed at first creation so the card box can post NEED_LOGIN back
            // here; later visits reuse the view and reload its cards.
            mMyCards = new MyCardBoxView(this, mHandler);
        } else {
            mMyCards.reloadMyCards();
        }
        mMainContent.addView(mMyCards);
    }

    /**
     * 添加搜索结果
     */
    private void addSearchResult() {
        mMainContent.removeAllViews();
        if (mSearchResult == null) {
            // The first search hands mKeyword to the constructor; later searches reuse the same
            // view and call search with the current mKeyword.
            mSearchResult = new SearchResultView(this, mKeyword);
        } else {
            mSearchResult.search(mKeyword, 1);
        }
        mMainContent.addView(mSearchResult);
    }

    private void addHotwordView() {
        mMainContent.removeAllViews();
        // The hot-word click listener is attached only when the view is created, since later
        // visits show that same instance.
        if (mHotword == null) {
            mHotword = new HotWordView(this);
            if (mHotwordListener == null) {
                mHotwordListener = new HotwordsOnClickListener();
            }
            mHotword.setHotwordListener(mHotwordListener);
        }
        mMainContent.addView(mHotword);
    }

    /**
     * 切换Main
     */
    private void changeToMainIndex() {
        addMainContent(Constant.card_type);
        mBottomContainer.setVisibility(View.VISIBLE);
        // This listener only toggles the side pane. Restoring the ic_menu icon also lets the
        // unread dot show again, because the notice methods hide the dot while the icon is
        // ic_return.
        mHead.setOnTextHeadClickListener(mTextHeadListener);
        mHead.changeHeadState(View.VISIBLE, View.GONE, View.GONE, "");
        mHead.changeHeadMenuImage(R.drawable.ic_menu);
    }

    /**
     * 切换到卡盒
     */
    private void changeToMyCardBox() {
        addMyCardBoxContent();
        mBottomContainer.setVisibility(View.GONE);
        // The card box hides the bottom tabs and uses the default header listener, whose menu icon
        // toggles the pane.
        mHead.setOnDefaultHeadClickListener(mDefaultHeadClickListener);
        mHead.changeHeadState(View.GONE, View.GONE, View.VISIBLE,
                getResources().getString(R.string.head_my_card));
        mHead.changeHeadMenuImage(R.drawable.ic_menu);
    }

    /**
     * 切换到搜索界面
     */
    private void changeToSearchResult(boolean isHotwordView) {
        // isHotwordView picks which header field is read: false reads the default search box, true
        // reads the hot-word search box. A null or whitespace-only entry such as "  " trims to ""
        // and shows the hot-word list with mKeyword unchanged; anything else becomes mKeyword and
        // is searched.
        if (!isHotwordView) {
            if (mHead.getSearchContent() == null
                    || mHead.getSearchContent().trim().equals("")) {
                addHotwordView();
            } else {
                mKeyword = mHead.getSearchContent();
                addSearchResult();
            }
        } else {
            if (mHead.getHotwordSearchContent() == null
                    || mHead.getHotwordSearchContent().trim().equals("")) {
                addHotwordView();
            } else {
                mKeyword = mHead.getHotwordSearchContent();
                addSearchResult();
            }
        }
        mHead.changeHeadState(View.GONE, View.VISIBLE,
                View.GONE, "");
        // Besides changing the icon, ic_return is the marker refreshNoticeState and
        // refreshNoticeDot check to keep the dot hidden on the search screen.
        mHead.changeHeadMenuImage(R.drawable.ic_return);
        findViewById(R.id.iv_unread).setVisibility(View.GONE);
        if (mSearchResultListener == null) {
            mSearchResultListener = new SearchResultListener();
        }
        mHead.setOnSearchHeadClickListener(mSearchResultListener);
        // Copies mKeyword into the hot-word field, so text typed into the default box carries over
        // to the search header.
        mHead.setHotwordSearchContent(mKeyword);
        // A new editor listener replaces the old one on every call. Any of the listed IME actions
        // hides the keyboard and re-runs this method with true, reading the hot-word field. It
        // returns false, so the action is not reported as consumed.
        mHead.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId,
                    KeyEvent arg2) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NONE:
                    case EditorInfo.IME_ACTION_GO: // 前往
                    case EditorInfo.IME_ACTION_SEARCH: // 搜索
                    case EditorInfo.IME_ACTION_NEXT: // 下一步
                    case EditorInfo.IME_ACTION_DONE: { // 完成
                        System.out.println("监听到确定按钮");
                        inputManager.hideSoftInputFromWindow(
                                mHead.getHotwordSearchToken(), 0);
                        changeToSearchResult(true);
                        break;
                    }
                }
                return false;
            }

        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The check runs only when a network is available. A null package info sends versionCode
        // 0.
        boolean isNetWorkEnable = ToolHelper.isNetWorkEnable(this);
        if (isNetWorkEnable) {
            PackageInfo packageInfo = ToolHelper.getPackageInfo(this);
            long versionCode = 0;
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
            SDKVersion.checkVersion(versionCode, getPackageName(),
                    new STCallBack() {
                        @Override
                        public void onFinished(int paramInt,
                                String paramString) {
                            System.out.println("升级返回:" + paramString);
                            // Only result code 2101 parses the JSON and shows the dialog; every
                            // other code is ignored.
                            if (paramInt == 2101) { // 有新版本更新
                                mUpdateBean = GSonHelpder
                                        .jsonToUpdateBean(paramString);
                                showUpdateDialog(mUpdateBean);
                            }
                        }
                    });
        }
    }

    private void showUpdateDialog(final UpdateBean version) {
        // A null bean produces no dialog.
        if (version != null) {
            final ValvaviaDialog upDateDialog = new ValvaviaDialog(this);
            upDateDialog.setTitle("更新提示");
            upDateDialog.setMessage(version.getUpinfo());
            upDateDialog.setPositiveButton("更新", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    upDateDialog.dismiss();
                    Toast.makeText(MainActivity.this, "开始下载...", Toast.LENGTH_SHORT).show();
                    Intent intent_updateService = new Intent(MainActivity.this,
                            DownloadApkService.class);
                    // The whole bean travels to the download service as an intent extra under the
                    // key "UpdateBean".
                    intent_updateService.putExtra("UpdateBean", version);
                    startService(intent_updateService);

                }
            });
            upDateDialog.setNegativeButton("取消", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String isforceUpdate = version.getIsEnforcement();
                    // When the bean marks the update as enforced ("1"), cancelling closes this
                    // activity instead of only dismissing the dialog.
                    if ("1".equals(isforceUpdate)) {
                        finish();
                    }
                    upDateDialog.dismiss();
                }
            });
        }
    }

    /**
     * 刷新新消息状况
     * 
     * @param cardCount
     */
    public void refreshNoticeState(int cardCount) {
        // A count of 0 clears the flag and hides both the dot and the tip. A nonzero count always
        // shows the tip with the number, but shows the dot only outside the search screen. For
        // example, a count of 3 arriving during a search shows "3" in the tip, and the dot stays
        // hidden until the search header's return button restores it.
        if (cardCount == 0) {
            mHasNew = false;
            findViewById(R.id.iv_unread).setVisibility(View.GONE);
            findViewById(R.id.tv_card_count_tip).setVisibility(View.GONE);
        } else {
            mHasNew = true;
            if (mHead.getHeadMenuImage() != R.drawable.ic_return) {
                findViewById(R.id.iv_unread).setVisibility(View.VISIBLE);
            }
            TextView tip = (TextView) findViewById(R.id.tv_card_count_tip);
            tip.setVisibility(View.VISIBLE);
            tip.setText(String.valueOf(cardCount));
        }
    }

    public void refreshNoticeDot() {
        // Uses the stored flag instead of a count, so it can only show or hide the dot, never
        // change the tip.
        if (!mHasNew) {
            findViewById(R.id.iv_unread).setVisibility(View.GONE);
        } else {
            if (mHead.getHeadMenuImage() != R.drawable.ic_return) {
                findViewById(R.id.iv_unread).setVisibility(View.VISIBLE);
            }
        }
    }

    class DefaultHeadClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_menu:
                case R.id.head_menu_icon:
                    // The same control opens a closed pane and closes an open one.
                    if (!mSlidingLayout.isOpen()) {
                        mSlidingLayout.openPane();
                    } else {
                        mSlidingLayout.closePane();
                    }
                    break;
                case R.id.head_search_btn:
                    // changeToSearchResult(false) reads the search box again and decides between
                    // the hot-word list and results, so a blank box still leads to the hot-word
                    // list.
                    mKeyword = mHead.getSearchContent();
                    inputManager.hideSoftInputFromWindow(mHead.getSearchToken(),
                            0);
                    changeToSearchResult(false);
                    MobclickAgent.onEvent(MainActivity.this, "id_btn_search");
                    break;
            }
        }
    }

    class SearchFocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus gained by an EditText triggers the switch; losing focus does nothing.
            if (v instanceof EditText) {
                if (hasFocus) {
                    changeToSearchResult(false);
                }
            }
        }
    }

    class MenuViewItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu_login_img:
                    // Logging in goes through an implicit intent with the action
                    // "com.valvavia.login", which another activity must handle.
                    if (Tools.isLogin()) {
                        Toast.makeText(MainActivity.this,
                                "帐号：" + Constant.passport + "已登录！",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Intent loginIntent = new Intent();
                        loginIntent.setAction("com.valvavia.login");
                        startActivity(loginIntent);
                    }
                    break;
                case R.id.menu_game_gifts_layout:
                    changeToMainIndex();
                    if (mSlidingLayout.isOpen()) {
                        mSlidingLayout.closePane();
                    }
                    break;
                case R.id.menu_card_box_layout:
                    MobclickAgent.onEvent(MainActivity.this, "id_my_cardbox");
                    // The card box needs a connection first, then a login. Without a connection it
                    // shows a toast; without a login it opens the login screen and stays on the
                    // current content.
                    if (STTools.isConnected(MainActivity.this)) {
                        if (!Tools.isLogin()) {
                            Intent loginIntent = new Intent();
                            loginIntent.setAction("com.valvavia.login");
                            startActivity(loginIntent);
                        } else {
                            // Once logged in, it switches the content, starts the reminder service
                            // again and then closes the pane.
                            changeToMyCardBox();
                            // 启动抢卡提醒服务
                            Intent intent = new Intent(MainActivity.this,
                                    TimeNoticeService.class);
                            startService(intent);
                            if (mSlidingLayout.isOpen()) {
                                mSlidingLayout.closePane();
                            }
                        }
                    } else {
                        Toast.makeText(MainActivity.this,
                                R.string.splash_network_avaliable,
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built in a field initializer without a looper argument, so it binds to the thread that
     * creates the activity, and the view changes in handleMessage run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // NEED_LOGIN sends the user to login, resets the content to the main list and opens
                // the side menu.
                case Constant.NEED_LOGIN: // 需要重新登录
                    Intent loginIntent = new Intent();
                    loginIntent.setAction("com.valvavia.login");
                    startActivity(loginIntent);
                    changeToMainIndex();
                    mSlidingLayout.openPane();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    class HotwordsOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Only TextView children carry a word: the word becomes mKeyword, fills the hot-word
            // field and is searched at once.
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                mKeyword = t.getText().toString();
                mHead.setHotwordSearchContent(mKeyword);
                addSearchResult();
                inputManager.hideSoftInputFromWindow(
                        mHead.getHotwordSearchToken(), 0);
            }
        }
    }

    class TextHeadOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Installed on the main list, where the menu icon only toggles the side pane.
            switch (v.getId()) {
                case R.id.layout_menu:
                case R.id.head_menu_icon:
                    if (!mSlidingLayout.isOpen()) {
                        mSlidingLayout.openPane();
                    } else {
                        mSlidingLayout.closePane();
                    }
                    break;
            }
        }

    }

    class SearchResultListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_menu:
                case R.id.head_menu_icon:
                    // The dot is restored from mHasNew before changeToMainIndex puts the ic_menu
                    // icon back, since it was hidden on entry to search. The field is cleared
                    // afterwards so the next search starts empty.
                    if (mHasNew) {
                        findViewById(R.id.iv_unread).setVisibility(
                                View.VISIBLE);
                    }
                    changeToMainIndex();
                    mHead.setHotwordSearchContent("");
                    break;
                case R.id.head_hotword_search_btn:
                    // Re-runs the search from the hot-word field, then hides the keyboard.
                    changeToSearchResult(true);
                    inputManager.hideSoftInputFromWindow(
                            mHead.getHotwordSearchToken(), 0);
                    break;
                case R.id.head_hotword_search_cancel_btn:
                    // Clears the field and keyword but leaves the current results or hot-word list
                    // on screen.
                    mHead.setHotwordSearchContent("");
                    mKeyword = "";
                    break;
            }
        }
    }

    private class NoticeDotBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which clears the flag and hides the dot and tip.
            int count = intent.getIntExtra("cardcount", 0);
            System.out.println("收到广播：" + count);
            refreshNoticeState(count);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        System.out.println("main layout touch");
        // Returning true consumes the event, so touches on the main layout go no further.
        return true;
    }
}
