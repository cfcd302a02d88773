/*
 * Shows one gift package and lets the user claim it or view an already claimed code. onCreate
 * reads the card id and mode from the launching intent, then asks the server for the card info. A
 * response with state 200 fills the views and only then enables the two middle tabs. Tab clicks
 * swap the content text between the description and the redeem steps, and the bottom buttons open
 * the "com.valvavia.cardcode" screen, the login screen or the activation URL. When the code screen
 * returns RESULT_OK, the counts change locally by one and the list or index screen that opened
 * this one is told to refresh.
 */
package com.valvavia.game.libao.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.CardInfo;
import com.valvavia.game.libao.entity.DsspBean;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.view.AutoScrollTextView;
import com.valvavia.game.libao.view.CardListContainer;
import com.valvavia.game.libao.view.IndexView;
import com.valvavia.game.libao.view.STImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 礼包详情
 */
public class CardDetailsActivity extends Activity implements View.OnClickListener {

	/*** 顶部信息滚动栏 */
	private AutoScrollTextView mHeadCardName;
	/*** 顶部按钮 */
	private ImageView mBackIcon;
	/*** 礼包图标加载网络图标 */
	private STImageView mCardIconImage;
	/*** 剩余礼包码 */
	private TextView mMiddleCardRemaining;
	/*** 已领取礼包码 */
	private TextView mMiddleCardAlreadyGet;
	/*** 礼包内容 */
	private TextView mCardContent;
	/*** 中间tab－礼包信息 */
	private TextView mMiddleTabInfo;
	/*** 中间tab－兑换方式 */
	private TextView mMiddleTabWay;
	/*** 领取礼包码按钮 */
	private TextView mFindCard;
	/*** 领取按钮 */
	private TextView mMyCode;
	/*** 礼包ID */
	private int cardId = -1;
	/*** 礼包名 */
	private String cardName;
	/*** JSON数据解析实体类 */
	private ResponseObject<CardInfo> mResponse = new ResponseObject<CardInfo>();
	/*** 内存中存储的礼包具体信息Bean */
	private CardInfo mCardInfo;

	private TextView mCorpText;
	private TextView mDateText;
	/** 礼包码 **/
	private String card_code = null;
	/** 领取类型：find 或 get **/
	private String get_type = "find";
	/** 详情类型 */
	private int details_type = 0;
	/** 礼包码生效时间 */
	private int taotime = 0;
	
	/** 关联界面 **/
	private String from = null;
	
	/** 前往官网按钮 **/
	private Button mGoWebsiteBtn;
	
	/** 礼包下方是否存在活动官网 **/
	private boolean mWebSiteExist = false;
	
	/**
	 * init must run before getCardInfo, because init reads cardId from the intent extras and the
	 * request uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_details);
		init();
		getCardInfo();
	}

	/**
	 * Binds the views and reads the launch extras; Bundle.getInt gives 0 for a missing key, so a
	 * missing "cardid" leaves 0 rather than the field's -1.
	 */
	private void init() {
		mMiddleTabInfo = (TextView) findViewById(R.id.details_middle_tab_info);
		mMiddleTabWay = (TextView) findViewById(R.id.details_middle_tab_way);
		// 默认选中礼包介绍
		mMiddleTabInfo.setSelected(true);
		mHeadCardName = (AutoScrollTextView) findViewById(R.id.details_head_card_name);
		mCardIconImage = (STImageView) findViewById(R.id.details_package_icon);
		mMiddleCardRemaining = (TextView) findViewById(R.id.details_middle_remaining_num);
		mMiddleCardAlreadyGet = (TextView) findViewById(R.id.details_middle_get_num);
		mCardContent = (TextView) findViewById(R.id.details_cardcontent_text);
		mGoWebsiteBtn = (Button) findViewById(R.id.btn_go_website);
		mGoWebsiteBtn.setOnClickListener(this);
		mBackIcon = (ImageView) findViewById(R.id.details_head_back);
		mBackIcon.setOnClickListener(this);
		mFindCard = (TextView) findViewById(R.id.details_bottom_get_package_button);

		mCorpText = (TextView) findViewById(R.id.details_coperation);
		mDateText = (TextView) findViewById(R.id.details_date);
		mMyCode = (TextView) findViewById(R.id.details_bottom_get_code_button);

		// Starts with an empty title; initView replaces it with the card name once the data
		// arrives.
		mHeadCardName.initScrollTextView(getWindowManager(), "");
		mHeadCardName.startScroll();// 开始滚动

		Bundle b = getIntent().getExtras();

		cardId = b.getInt("cardid");
		cardName = b.getString("cardname");
		details_type = b.getInt("detailtype");
		from = b.getString("from");
		taotime = b.getInt("taotime");
		
		// 如果是我的礼包详情
		if (details_type == 1) {
			mMyCode.setText(R.string.details_card_look_my_card);
			mMyCode.setVisibility(View.VISIBLE);
			mMyCode.setOnClickListener(this);
			card_code = b.getString("cardcode");
		}
	}

	@Override
	protected void onResume() {
		// Each onResume is paired with onPause so the analytics agent can measure the session.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 点击事件<br>
	 * 中间信息tab－礼包信息<br>
	 * 中间信息tab－礼包兑换方式<br>
	 * 底部按钮礼包码领取界面<br>
	 * 领取礼包码领取次数统计界面<br>
	 */
	@Override
	public void onClick(View v) {
		// Any click id not listed, such as the back icon, falls through to default and closes the
		// screen.
		switch (v.getId()) {
		case R.id.details_middle_tab_info:

			MobclickAgent.onEvent(this, "id_card_detail");// 统计点击
			changeTabState(true, false);
			// The website button belongs only to the redeem-steps tab, so it is hidden on the info
			// tab.
			mGoWebsiteBtn.setVisibility(View.GONE);
			if (mCardInfo.getCardcontent() != null
					&& !mCardInfo.getCardcontent().equals("")) {
				// The server text holds a literal backslash followed by n; for example "a\nb" as
				// typed turns into two lines.
				mCardContent.setText(mCardInfo.getCardcontent()
						.replace("\\n", "\n").trim());
				System.out.println("礼包详情："
						+ mCardInfo.getCardcontent().replace("\\n", "\n")
								.trim());
				System.out.println("礼包详情");
			} else {
				mCardContent.setText("");
			}
			break;
		case R.id.details_middle_tab_way:
			MobclickAgent.onEvent(this, "id_get_way");// 统计点击
			changeTabState(false, true);
			if (mCardInfo.getCardactivation() != null
					&& !mCardInfo.getCardactivation().equals("")) {
				mCardContent.setText(mCardInfo.getCardactivation()
						.replace("\\n", "\n").trim());
				System.out.println("礼包详情："
						+ mCardInfo.getCardactivation().replace("\\n", "\n")
								.trim());
				System.out.println("兑换方式");
				if (mWebSiteExist) {
					mGoWebsiteBtn.setVisibility(View.VISIBLE);
				} else {
					mGoWebsiteBtn.setVisibility(View.GONE);
				}
			} else {
				mCardContent.setText("");
			}
			break;
		case R.id.details_bottom_get_code_button:
			MobclickAgent.onEvent(this, "id_check_card");// 统计点击
			//判断是否大于当时时间
			if(taotime > System.currentTimeMillis()/1000){
				Intent intent = new Intent();
				intent.setAction("com.valvavia.cardcode");
				intent.putExtra("cardid", cardId);
				intent.putExtra("cardname", cardName);
				intent.putExtra("gettype", get_type);
				// codetype 0 marks viewing an existing code and is the only path that passes
				// card_code; the claim paths below send codetype 1.
				intent.putExtra("codetype", 0);
				intent.putExtra("cardcode", card_code);
				intent.putExtra("activetime", taotime);
	            startActivityForResult(intent , 0);
			}else{
				Toast.makeText(this, "礼包等不到你的兑换又进入淘卡区啦，点击淘卡赶快把它找回来！", Toast.LENGTH_SHORT).show();
			}
			
            
			break;
		case R.id.details_bottom_get_package_button:

			MobclickAgent.onEvent(this, "id_find_card");// 统计点击
			
			// In the own-package mode the bottom button always acts as a find, whatever the loaded
			// get type was.
			if(details_type==1){
				get_type="find";
			}
			
			// In list mode a card that is already claimed only shows a toast and opens nothing.
			if (mCardInfo.getHave() == 1 && details_type == 0) {
				// 已经存入我的礼包
				Toast.makeText(this, R.string.details_card_to_my_box,
						Toast.LENGTH_LONG).show();
			} else if (get_type.equals("find")) {
				// 不是立即领取的，可以直接打开按钮
				Intent intent = new Intent();
				intent.setAction("com.valvavia.cardcode");
				intent.putExtra("cardid", cardId);
				intent.putExtra("cardname", cardName);
				intent.putExtra("gettype", get_type);
				intent.putExtra("codetype", 1);
				intent.putExtra("activetime", taotime);
	            startActivityForResult(intent , 0);
				
			} else {
				// A "get" claim needs a logged-in user; otherwise the login screen opens and this
				// screen stays on the back stack.
				if (Tools.isLogin()) {
					// 立即领取是登录状态可以直接打开按钮
					Intent intent = new Intent();
					intent.setAction("com.valvavia.cardcode");
					intent.putExtra("cardid", cardId);
					intent.putExtra("cardname", cardName);
					intent.putExtra("gettype", get_type);
					intent.putExtra("codetype", 1);
					intent.putExtra("activetime", taotime);
                    startActivityForResult(intent , 0);
				} else {
					// 立即领取非登录状态跳转到登录界面
					Intent loginIntent = new Intent();
					loginIntent.setAction("com.valvavia.login");
					startActivity(loginIntent);
					Toast.makeText(this, R.string.details_get_card_toast,
							Toast.LENGTH_LONG).show();
				}
			}
			
			break;
			
		case R.id.btn_go_website:
			/** 前往活动 **/
			MobclickAgent.onEvent(this, "id_go_website");// 统计点击
			// A null or empty URL shows a toast instead of starting a VIEW intent.
			String url = mCardInfo.getActivationurl();
			if (url != null && url.length() != 0) {
				
				Intent intent_website = new Intent();
				intent_website.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(mCardInfo.getActivationurl());
				intent_website.setData(content_url);
				startActivity(intent_website);		
				
			}else{
				Toast.makeText(this, "官网地址不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			finish();
			break;
		}
	}

	/* 处理领取礼包码之后返回界面的事件 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Without the info (a rebuilt screen still loading it, or a failed load) the counts are left as they are.
			if (mCardInfo != null) {
				// The counts are shifted locally instead of reloaded: with total 100 and residual
				// 40, remaining shows 39 and claimed shows 61; with residual 1, remaining becomes
				// 0 and the none text shows.
				if (mCardInfo.getResidualnum() -1 < 1) {
					mMiddleCardRemaining.setText(R.string.details_card_none);
				} else {
					mMiddleCardRemaining.setText(String
							.valueOf(mCardInfo.getResidualnum() - 1));
				}
				mMiddleCardAlreadyGet.setText(String.valueOf(mCardInfo
						.getTotalnum() - mCardInfo.getResidualnum() + 1));
				mFindCard.setText(R.string.details_card_already_get);
			}
			/** 若来源存在 **/
			if(from != null && !from.equals("")){
				/** 如果来源为列表 **/
				if(from.equals("container")){
					// Both refreshes go through static instances of the calling screens, keyed by
					// the "from" extra.
					CardListContainer.mCardList.refreshData(cardId);
				}
				
				/** 如果来源为主页 **/
				if(from.equals("index")){
					IndexView.mIndex.refreshData(cardId);
				}
			}
		}
	}

	private void changeTabState(boolean infoState, boolean wayState) {
		mMiddleTabInfo.setSelected(infoState);
		mMiddleTabWay.setSelected(wayState);
	}

	private void getCardInfo() {
		// A logged-out request sends an empty passport.
		String passport = "";
		if (Tools.isLogin()) {
			passport = Constant.passport;
		}
		CardRequestHttp.getCardInfo(this, cardId, passport,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						// Reads the result that onSuccess parsed into mResponse; on any other
						// state the views stay empty and the tabs stay disabled.
						if (mResponse.getState() == 200) {
							mCardInfo = mResponse.getData();
							initView();
							mMiddleTabInfo.setOnClickListener(CardDetailsActivity.this);
							mMiddleTabWay.setOnClickListener(CardDetailsActivity.this);
						}
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						mResponse = GSonHelpder.json2CardInfo(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}

				});
	}

	/**
	 * 填充文本数据
	 */
	private void initView() {

		// Fills every view from mCardInfo and sets get_type, which the bottom-button click depends
		// on.
		if (mCardInfo != null) {
			
			System.out.println("官网地址：" + mCardInfo.getActivationurl());
			
			// mWebSiteExist is cached here so the redeem tab can decide whether to show the
			// website button.
			if (mCardInfo.getActivationurl() != null && mCardInfo.getActivationurl().length() != 0) {
				mWebSiteExist = true;
			}else{
				mWebSiteExist = false;
			}
			
			mHeadCardName.initScrollTextView(getWindowManager(),
					mCardInfo.getCardname());
			mHeadCardName.startScroll();// 开始滚动
			if (mCardInfo.getImage() != null && !mCardInfo.getImage().equals("")) {
				mCardIconImage.setImageUrl(mCardInfo.getImage(),
						R.drawable.package_default);
			} else {
				mCardIconImage.setImageResource(R.drawable.package_default);
			}

			// Claimed is total minus residual, for example 100 and 40 give 60; a residual below 1
			// shows the none text instead of a number.
			mMiddleCardAlreadyGet.setText(String.valueOf(mCardInfo
					.getTotalnum() - mCardInfo.getResidualnum()));
			if (mCardInfo.getResidualnum() < 1) {
				mMiddleCardRemaining.setText(R.string.details_card_none);
			} else {
				mMiddleCardRemaining.setText(String.valueOf(mCardInfo
						.getResidualnum()));
			}
			// 礼包详情文本
			if (mCardInfo.getCardcontent() != null
					&& !mCardInfo.getCardcontent().equals("")) {
				mCardContent.setText(mCardInfo.getCardcontent().replace("\\n",
						"\n"));
			} else {
				mCardContent.setText(mCardInfo.getCardcontent());
			}
			mCorpText.setText("运营商：" + mCardInfo.getCompany());
			mDateText.setText("有效日期："
					+ Tools.getTime(mCardInfo.getActivetime()*1000l, "yyyy-MM-dd"));

			mFindCard.setOnClickListener(this);

			/**
			 * 处理底部按钮文本
			 */
			if (details_type == 1) {
				mFindCard.setText(R.string.details_bottom_find_card);
				get_type = "find";
			} else {
				// Any get type other than "find" is treated as an immediate "get" claim.
				if (mCardInfo.getGettype().equals("find")) {
					mFindCard.setText(R.string.details_bottom_find_card);
					get_type = "find";
				} else {
					mFindCard.setText(R.string.details_bottom_get_button);
					get_type = "get";
				}
				// Already claimed overrides the button text but not get_type.
				if (mCardInfo.getHave() == 1) {
					mFindCard.setText(R.string.details_card_already_get);
				}
				// The tracking event is sent only for cards opened in list mode.
				startDssp(get_type, String.valueOf(mCardInfo.getCardid()));
			}
		}
	}

	
	/**
	 * 
	 * 礼包详情DSSP打点
	 * 
	 */
	private void startDssp(String getCardType, String cardId) {
		// User id, name and the login flag are set only for a logged-in user; the device id and
		// app version are always sent.
		DsspBean dsspBean = new DsspBean();
		dsspBean.setCard_type(getCardType);
		dsspBean.setCard_id(cardId);
		dsspBean.setIs_detail("detail");
		if (Tools.isLogin()) {
			dsspBean.setUser_is_login("login");
			dsspBean.setUser_id(String.valueOf(Constant.uid));
			dsspBean.setUser_name(Constant.passport);
		}
		dsspBean.setDevice_id(Constant.USER_IMEI);
		dsspBean.setApp_version_name(Constant.APP_VERSION_NAME);
		CardRequestHttp.dssp(this, dsspBean);
	}


}
