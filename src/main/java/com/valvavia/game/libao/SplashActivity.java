/*
 * Shows the splash screen, using a launch image cached in the local card database as its
 * background, and after two seconds opens MainActivity, or ErrorActivity when there is no
 * connection. Meanwhile it can log in again with stored credentials, putting the token, passport
 * and uid into static Constant fields that later screens read. It also fetches the launch picture
 * and the list of girl pictures, stores both on CardApplication, and starts
 * DownloadLoadingPicService when the launch picture differs from the cached one. The delayed
 * navigation runs on mHandler, which onDestroy clears.
 */
package com.valvavia.game.libao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvavia.game.libao.database.CardDBHelper;
import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.entity.GirlImageBean;
import com.valvavia.game.libao.entity.LoadingImageBean;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.entity.User;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.help.STTools;
import com.valvavia.game.libao.help.ToolHelper;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.service.DownloadLoadingPicService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Created in init and holds only the delayed navigation runnable, so clearing it in onDestroy
     * keeps a destroyed splash from starting another screen.
     */
    private Handler mHandler;
    /**
     * Replaced by the parsed login reply in onSuccess and read in onFinish; it starts as an empty
     * object so onFinish has something to read when no reply was parsed.
     */
    private ResponseObject<User> mResponse = new ResponseObject<User>();
    /**
     * Launch image cached from an earlier run; getLaunchPic compares its URL with the server's to
     * decide whether to download again.
     */
    private LoadingImageBean mSaveImageBean;
    private ImageView mLoadingImage;
    private ResponseObject<List<Card>> mCardResponse;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // init must come first: it looks up mLoadingImage, which is used just below, and it starts
        // the two-second timer whatever happens next.
        init();
        CardDBHelper db = new CardDBHelper(getBaseContext());

        mSaveImageBean = db.getLoadingImage(SplashActivity.this);
        if (mSaveImageBean != null && mSaveImageBean.getData() != null) {
            byte[] data = mSaveImageBean.getData();
            System.out.println("设置启动图片");
            mLoadingImage.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(data,
                    0, data.length)));
        }
        // The early return skips auto-login and both picture requests, but the navigation that
        // init scheduled still fires.
        if (Tools.sharedPreferenceGetBoolean(this, "autologin")) {
            if (!ToolHelper.isNetWorkEnable(this)) {
                Toast.makeText(this, "网络连接失败，请检查网络是否连接", Toast.LENGTH_SHORT).show();
                return;
            }
            userAutoLogin();
        }

        // Both requests are asynchronous, so their results reach CardApplication even after the
        // splash has moved on.
        getLaunchPic();
        getGirlPic();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the navigation
        // runnable if it has not run yet.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        mLoadingImage = (ImageView) findViewById(R.id.splash_image);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // With no connection, ErrorActivity opens and the splash stays on the back stack;
                // otherwise MainActivity opens and finish removes the splash.
                if (!STTools.isConnected(SplashActivity.this)) {
                    Intent intent = new Intent(SplashActivity.this, ErrorActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 2000); // 2秒后跳转

    }

    private void userAutoLogin() {
        if (Tools.sharedPreferenceGetBoolean(this, "autologin")) {
            CardRequestHttp.userLogin(this, Tools.sharedPreferenceGetString(this, "username"), Tools.sharedPreferenceGetString(this, "password"),
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            // This reads the reply that onSuccess stored, so it relies on the
                            // handler calling onSuccess before onFinish. State 200 is success; the
                            // three Constant fields then mark the user as logged in for other
                            // screens.
                            if (mResponse.getState() == 200) {
                                Toast.makeText(SplashActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                                Constant.user_token = mResponse.getData().getToken();
                                Constant.passport = mResponse.getData().getPassport();
                                Constant.uid = mResponse.getData().getUid();
                            }
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(String content) {
                            mResponse = GSonHelpder.json2User(content);
                            super.onSuccess(content);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                        }

                    });
        }
    }

    private void getLaunchPic() {
        CardRequestHttp.getAppLaunchPic(this, 1, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);
                System.out.println("获取app启动图片：" + content);
                ResponseObject<List<LoadingImageBean>> response = GSonHelpder.json2StartupPic(content);
                // Only the first entry of the list is used; a failed state, a null list or an
                // empty list does nothing.
                if (response.getState() == 200 && response.getData() != null
                        && response.getData().size() != 0) {
                    LoadingImageBean bean = response.getData().get(0);
                    if (bean != null) {
                        if (bean.getImage() != null && bean.getImage().length() != 0) {
                            String imageurl = bean.getImage();
                            System.out.println("获取loading图成功" + bean.getImage());
                            ((CardApplication) getApplication()).setLoadingImage(imageurl);

                            // The download runs when nothing is cached or the URL changed. For
                            // example, a cached "a.png" and a server "b.png" start the service,
                            // and the same URL does not. The intent has no extras; the URL was
                            // stored on the application just above.
                            if (mSaveImageBean == null || !imageurl.equals(mSaveImageBean.getImage())) {
                                Intent intent = new Intent(SplashActivity.this, DownloadLoadingPicService.class);
                                startService(intent);
                            }
                        }
                    }
                }
            }
        });

    }

    private void getGirlPic() {
        CardRequestHttp.getGirlPic(this, 20, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);
                System.out.println("获取领卡图片：" + content);
                ResponseObject<List<GirlImageBean>> response = GSonHelpder.json2GirlPic(content);
                // A failed or empty reply leaves the list already stored on the application
                // unchanged.
                if (response.getState() == 200 && response.getData() != null
                        && response.getData().size() != 0) {
                    List<GirlImageBean> list = response.getData();
                    ((CardApplication) getApplication()).setGirlImagelist(list);
                }
            }
        });
    }

}
