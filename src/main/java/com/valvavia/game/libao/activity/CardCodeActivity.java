/*
 * Shows a gift card code under a scratch-off EraseView, over a background picked at random from
 * the girl pictures that SplashActivity stored on CardApplication. The extras decide the source of
 * the code: claim a new one with getCardCode, look one up with findCardCode, or show the one
 * passed in "cardcode". Both network paths parse the reply in onSuccess into a response field and
 * act on it in onFinish. There they fill the views through initView, send a report through
 * startDssp and set getCardSuccess. Back and copy return RESULT_OK to the caller for "get" cards.
 * On the first visit a guide overlay covers the screen until the user taps it.
 */
package com.valvavia.game.libao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.game.libao.CardApplication;
import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.CardCodeBean;
import com.valvavia.game.libao.entity.DsspBean;
import com.valvavia.game.libao.entity.FindCard;
import com.valvavia.game.libao.entity.GirlImageBean;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.help.STTools;
import com.valvavia.game.libao.help.ToolHelper;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.service.TimeNoticeService;
import com.valvavia.game.libao.view.EraseView;
import com.valvavia.game.libao.view.STImageView;
import com.valvavia.game.libao.view.blur.Blur;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;

import net.tsz.afinal.FinalDb;

public class CardCodeActivity extends Activity implements View.OnClickListener {

    private TextView mCardCodeText;
    private TextView mCopyButton;
    private ImageView mHeadBack;
    /**
     * Parsed claim reply, replaced in onSuccess; it starts as an empty object so onFinish and
     * onFailure can read it when nothing was parsed.
     */
    private ResponseObject<CardCodeBean> mResponse = new ResponseObject<CardCodeBean>();
    /**
     * Parsed lookup reply, with the same lifecycle as mResponse.
     */
    private ResponseObject<FindCard> mFindCardResponse = new ResponseObject<FindCard>();
    private int cardId;
    private String cardName;
    /**
     * Compared with "get" and "find" to pick the flow, and sent as the card type in every report.
     */
    private String gettype;
    /**
     * Deadline in Unix seconds, since initView compares it with currentTimeMillis()/1000.
     * Bundle.getInt gives 0 for a missing extra, and only values above 0 show the tip.
     */
    private int activetime = -1;
    /**
     * A value of 1 means the code comes from the server; any other value means it arrives in the
     * "cardcode" extra.
     */
    private int codetype = 1;
    private TextView mTipText;
    private String mCardCode;
    /**
     * Set once a server reply has been shown; the back button then reports RESULT_OK for "get"
     * cards.
     */
    private boolean getCardSuccess = false;
    private FindCard mCard = null;
    private EraseView mEraseView;
    private STImageView mGirlImageView;
    private List<GirlImageBean> mGirlImageList;
    /**
     * Keeps the scraping report to one per activity instance, however many scraping events the
     * EraseView sends.
     */
    private boolean mScraping = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks the window manager to blur whatever is behind this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setContentView(R.layout.activity_card_code);
        init();
        // Runs after setContentView, because addGuideImage looks up layout_card_code in the decor
        // view.
        addGuideImage();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void init() {
        mCardCodeText = (TextView) findViewById(R.id.find_card_code_text);
        mEraseView = (EraseView) findViewById(R.id.eraseview);
        mHeadBack = (ImageView) findViewById(R.id.find_card_head_back);
        mHeadBack.setOnClickListener(this);
        mCopyButton = (TextView) findViewById(R.id.find_card_copy_btn);
        mTipText = (TextView) findViewById(R.id.card_code_tips);

        mGirlImageView = (STImageView) findViewById(R.id.iv_girl);

        mGirlImageList = ((CardApplication) getApplication()).getGirlImagelist();
        findViewById(R.id.layout_card_code).setOnClickListener(this);
        // nextInt(size) picks an index in [0, size); with 5 pictures it picks 0 to 4. With a null
        // or empty list, the picture set in the layout stays.
        if (mGirlImageList != null && mGirlImageList.size() != 0) {

            Random random = new Random();
            int index = random.nextInt(mGirlImageList.size());
            System.out.println("领卡背景图：" + mGirlImageList.get(index).getImage());
            mGirlImageView.setImageUrl(mGirlImageList.get(index).getImage(), R.drawable.girl_bg_default);
        }
        // A tap on the scratch area counts as a copy, and the first scraping gesture sends one
        // "scraping" report.
        mEraseView.setOnEraseViewClickListener(new EraseView.OnEraseViewClickListener() {

            @Override
            public void onClick() {
                mCopyButton.performClick();
            }

            @Override
            public void onScraping() {
                if (!mScraping) {
                    startDssp(null, "scraping", null);
                    mScraping = true;
                }
            }
        });

        Bundle b = getIntent().getExtras();
        cardId = b.getInt("cardid");
        cardName = b.getString("cardname");
        System.out.println("传过来的cardname：" + cardName);
        gettype = b.getString("gettype");
        activetime = b.getInt("activetime");
        codetype = b.getInt("codetype");
        // The extras pick the flow. For example, "get" with a login and codetype 1 claims a code,
        // "get" without a login falls to the lookup, and codetype 0 shows the passed code, hides
        // the scratch layer and reports "check".
        if (gettype.equals("get") && Tools.isLogin() && codetype == 1) {
            getCardCode();
        } else if (codetype == 1) {
            findCardCode();
        } else {
            mCardCode = b.getString("cardcode");
            mEraseView.setVisibility(View.GONE);
            initView();
            startDssp("check", null, null);
        }
    }

    /**
     * 启动Dssp
     * 
     * @param operation
     *            操作类型
     * @param scraping
     *            是否刮卡点刮一下
     * @param copy
     *            是否复制
     */
    private void startDssp(String operation, String scraping, String copy) {
        // Builds one report; is_detail is always "detail", and only the arguments passed are
        // non-null.
        DsspBean dsspBean = new DsspBean();
        dsspBean.setCard_type(gettype);
        dsspBean.setCard_id(String.valueOf(cardId));
        dsspBean.setIs_detail("detail");
        dsspBean.setIs_copy(copy);
        dsspBean.setOperation(operation);
        dsspBean.setIs_scraping(scraping);
        String cardcode = null;
        // A null or empty code is sent as null; otherwise every space is removed, so "ABCD EFGH"
        // becomes "ABCDEFGH".
        if (mCardCode == null || mCardCode.length() == 0) {
            cardcode = null;
        } else {
            cardcode = mCardCode.replace(" ", "");
        }
        dsspBean.setCard_number(cardcode);
        // User fields are filled only when logged in and are left unset otherwise.
        if (Tools.isLogin()) {
            dsspBean.setUser_is_login("login");
            dsspBean.setUser_id(String.valueOf(Constant.uid));
            dsspBean.setUser_name(Constant.passport);
        }
        dsspBean.setDevice_id(Constant.USER_IMEI);
        dsspBean.setApp_version_name(Constant.APP_VERSION_NAME);
        // Sent with no response handler, so the result never reaches this screen.
        CardRequestHttp.dssp(this, dsspBean);
    }

    private void addGuideImage() {
        View focusView = getWindow().getDecorView().findViewById(R.id.layout_card_code);
        if (focusView != null) {
            boolean isCardCodeGuide = Tools.sharedPreferenceGetBoolean(this, "is_cardcode_guide");
            // The guide shows until the first tap, which removes the overlay and saves the flag so
            // it never shows again.
            if (!isCardCodeGuide) {
                ViewParent parent = focusView.getParent();
                // The overlay is added only when the parent is a FrameLayout, which stacks the
                // full-size ImageView on top of the content.
                if (parent instanceof FrameLayout) {
                    final FrameLayout frameLayout = (FrameLayout) parent;
                    final ImageView guideImage = new ImageView(this);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    guideImage.setLayoutParams(layoutParams);
                    guideImage.setScaleType(ImageView.ScaleType.CENTER);
                    guideImage.setImageResource(R.drawable.guide_main_img);
                    guideImage.setBackgroundColor(getResources().getColor(R.color.home_guide_bg));
                    guideImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frameLayout.removeView(guideImage);
                            Tools.sharedPreferenceSaveBoolean(CardCodeActivity.this, true, "is_cardcode_guide");
                        }
                    });
                    frameLayout.addView(guideImage);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    // 查询卡密码
    private void findCardCode() {

        CardRequestHttp.findCardCode(this, cardId, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {

                super.onStart();
            }

            @Override
            public void onFinish() {
                // mCard is set before initView because the "find" branch of initView reads it.
                if (mFindCardResponse.getState() == 200) {
                    mCard = mFindCardResponse.getData();
                    mCardCode = mFindCardResponse.getData().getCardcode();
                    initView();
                    startDssp("find_click", null, null);
                    getCardSuccess = true;
                } else {
                    // On a failed lookup, the server's description takes the place of the code.
                    mCardCodeText.setText(mFindCardResponse.getDescription());
                }

                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                mFindCardResponse = GSonHelpder.json2FindCard(content);
                System.out.println("淘卡返回：" + content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // If no reply was parsed, this shows the description of the initial empty object.
                Toast.makeText(CardCodeActivity.this, mFindCardResponse.getDescription(), Toast.LENGTH_LONG).show();
                super.onFailure(error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_card_head_back:
                // RESULT_OK only after a successful "get"; otherwise the default result is
                // returned.
                if (getCardSuccess) {
                    if (gettype.equals("get")) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                    }
                }
                finish();

                break;

            case R.id.find_card_copy_btn:
                copyText();

                // Copying a "get" card sets RESULT_OK even if the claim has not succeeded, and the
                // screen stays open.
                if (gettype.equals("get")) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                }
                startDssp(null, "scraping", "copy");
                break;
            // A tap anywhere on the layout copies. performClick does nothing until initView has
            // attached the copy listener.
            case R.id.layout_card_code:
                mCopyButton.performClick();
                break;
            default:
                break;
        }
    }

    // 复制卡号到剪切板
    private void copyText() {
        MobclickAgent.onEvent(CardCodeActivity.this, "id_copy_card");

        // With no code yet, only the analytics event is sent.
        if (mCardCode != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // trim removes only leading and trailing whitespace; inner spaces are copied.
            cmb.setText(mCardCode.trim());
            Toast.makeText(CardCodeActivity.this, getResources().getString(R.string.find_card_copy_toast_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 领卡
    private void getCardCode() {

        CardRequestHttp.getCardCode(this, Constant.passport, Constant.uid, Constant.user_token, cardId,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        // The progress dialog opened here is closed at the start of onFinish,
                        // whatever the outcome.
                        ToolHelper.showProgressDialog(CardCodeActivity.this);
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        ToolHelper.dissProgressDialog();
                        // State 200 is success: the bean gets id 1, the card id and the card name,
                        // is saved with FinalDb, and then TimeNoticeService starts. initView runs
                        // after mCardCode is set so the new code is shown.
                        if (mResponse.getState() == 200) {
                            CardCodeBean cardCodeBean = mResponse.getData();
                            mCardCode = mResponse.getData().getCardcode();
                            Toast.makeText(CardCodeActivity.this, "领取成功！", Toast.LENGTH_SHORT).show();
                            System.out.println("taotime：" + cardCodeBean.getGettime() + "------" + cardCodeBean.getTaotime());
                            cardCodeBean.setId(1);
                            cardCodeBean.setCardId(cardId);
                            cardCodeBean.setCardName(cardName);
                            FinalDb db = FinalDb.create(CardCodeActivity.this);
                            db.save(cardCodeBean);
                            Intent intent = new Intent(CardCodeActivity.this, TimeNoticeService.class);
                            startService(intent);
                            startDssp("get_click", null, null);
                            initView();
                            getCardSuccess = true;
                        } else if (mResponse.getState() == 202) {
                            mCardCodeText.setText(R.string.user_login_time_out);
                            Constant.user_token = null;
                            Constant.uid = -1;
                            Constant.passport = null;

                            Intent intent = new Intent();
                            intent.setAction("com.valvavia.login");
                            startActivity(intent);
                            finish();
                        } else {
                            mCardCodeText.setText(mResponse.getDescription());
                        }

                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        System.out.println("领卡成功：" + content);
                        mResponse = GSonHelpder.json2CardCode(content);

                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Toast.makeText(CardCodeActivity.this, mResponse.getDescription(), Toast.LENGTH_LONG).show();
                        super.onFailure(error);
                    }
                });
    }

    private void initView() {
        // A looked-up server code is shown raw from mCard; every other code is shown through
        // Tools.formatCardCode.
        if (gettype.equals("find") && codetype == 1) {
            if (mCard != null) {
                mCardCodeText.setText(mCard.getCardcode());
            }
        } else {
            mCardCodeText.setText(Tools.formatCardCode(mCardCode));
        }

        if (activetime > 0) {
            mTipText.setVisibility(View.VISIBLE);
            if (gettype.equals("get") || codetype == 0) {
                // A deadline earlier than now shows the message that the code has already moved to
                // the shared pool; a later one shows the remaining time.
                if (activetime < (System.currentTimeMillis() / 1000)) { // 已经进淘号区
                    mTipText.setText("该礼包已进入淘号区，可能礼包已被他人使用，建议您试试淘号。");
                    String message = "该礼包已进入淘号区，可能礼包已被他人使用，建议您试试淘号。";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                } else {
                    // Remaining seconds: a deadline of 5000 with a current time of 4400 gives 600,
                    // which STTools.formatMinutes0 formats.
                    int seconds = (int) (activetime - (System.currentTimeMillis() / 1000));
                    mTipText.setText("该礼包将在" + STTools.formatMinutes0(seconds) + "后进入淘号区，亲赶紧去兑换吧！");
                    String message = "此号码将在" + STTools.formatMinutes0(seconds) + "后进入淘号区，亲赶紧去兑换吧！";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            } else {

                // This branch reads mCard, which only findCardCode sets, so it expects a looked-up
                // card.
                mTipText.setText("此号码已被淘" + mCard.getTaoNum() + "次，，亲赶紧去兑换吧！");
                String message = "此号码已被淘" + mCard.getTaoNum() + "次，亲赶紧复制领取吧！";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }

        } else {
            // With no deadline, only a looked-up card shows how many times the code has been
            // taken.
            if (gettype.equals("find") && mCard != null) {
                String message = "此号码已被淘" + mCard.getTaoNum() + "次，亲赶紧复制领取吧！";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }

        // The copy button's listener is attached only here, so copying works only once a code is
        // on screen.
        mCopyButton.setOnClickListener(this);
    }

    /**
     * Decodes the default background with purgeable options, scales it to the full screen size and
     * passes it to Blur.fastblur with radius 12.
     */
    private void updateView() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        int width = ToolHelper.getScreenWidth(this);
        int height = ToolHelper.getScreenHeight(this);
        // 获取资源图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.girl_bg_default, opt);
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Blur.fastblur(this, bitmap2, 12);
    }
}
