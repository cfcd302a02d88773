/*
 * Runs one screen that switches between login and registration modes, tracked by isLoginFlag. The
 * confirm button validates input through checkInput and checkInputIsValid, then sends a login or
 * register request through CardRequestHttp using the single handler built in initData. That
 * handler resets responseObject when a request starts, fills it on success, and acts on its state
 * in onFinish. On state 200 it copies token, passport and uid into Constant, then saves or blanks
 * the stored credentials according to isAutoLoginFlag. The checkbox state is an Integer tag of 0
 * or 1 on mAutoLoginLayout, and both modes read it.
 */
package com.valvavia.game.libao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.entity.User;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.view.HeadViewSearch;
import com.umeng.analytics.MobclickAgent;

import java.net.UnknownHostException;

/**
 * @说明：登录设置页面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "LoginActivity";
	private HeadViewSearch mHead;
	private LinearLayout mAutoLoginLayout;
	private LinearLayout mConfirmPasswordLayout;
	private ImageView mAutoLoginTag;
	private TextView mRegisteButton;
	private TextView mLicenceText;
	private TextView mUserConfirmLogin;
	private TextView mAutoLoginText;
	private EditText mUserNameText;
	private EditText mPasswordText;
	private EditText mConfirmPasswordText;
	private TextView mConfirmErrorText;
	private AsyncHttpResponseHandler handler;
	/**
	 * Replaced at the start of each request and again after a successful parse, so onFinish only
	 * ever sees the latest request's result.
	 */
	private ResponseObject<User> responseObject = new ResponseObject<User>();
	/**
	 * True means login mode and false means registration mode; the register button, the default
	 * click branch and a successful registration change it.
	 */
	private boolean isLoginFlag = true;
	/**
	 * Loaded from the stored "autologin" preference in initView and recomputed on each login
	 * attempt; onFinish uses it to decide whether the credentials are saved or blanked.
	 */
	private boolean isAutoLoginFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Both setup steps finish inside onCreate, so the handler exists before any click can pass
		// it to a request.
		initView();
		/**
		 * 数据请求结果回调处理逻辑
		 * */
		initData();
	}

	private void initData() {
		handler = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// A fresh object here keeps a previous request's result from carrying into this
				// one when no success callback follows.
				responseObject = new ResponseObject<User>();
				super.onStart();
			}

			/*
			 * 数据获取成功，解析服务器返回的数据
			 */
			@Override
			public void onSuccess(String content) {
				// onFinish reads the state, the description and the data of this parsed object.
				responseObject = GSonHelpder.json2User(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				/* 此处作异常处理 */
				if (error instanceof UnknownHostException) {
					Toast.makeText(getApplicationContext(), "网络不给力，请检查网络后重试", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), content, Toast.LENGTH_LONG).show();
				}
				error.printStackTrace();
				super.onFailure(error, content);
			}

			/*
			 * 数据获取结束
			 */
			@Override
			public void onFinish() {
				// Only state 200 counts as success; every other state, including a failed
				// request's fresh object, goes to the error branch.
				if (responseObject.getState() == 200) {
					if (isLoginFlag) {
						Toast.makeText(LoginActivity.this, R.string.login_login_success, Toast.LENGTH_LONG)
								.show();
						finish();
					} else {
						Toast.makeText(LoginActivity.this, R.string.login_registe_success, Toast.LENGTH_LONG)
								.show();
						// After a successful registration the screen returns to login mode; the
						// fields are not cleared, so the new account can be used to log in at
						// once.
						changeUIState(View.GONE, View.GONE, View.VISIBLE, getResources().getString(
								R.string.login_autologin_text), getResources().getString(
								R.string.login_head_text), getResources().getString(
								R.string.login_login_text));
						isLoginFlag = true;
					}
					// Assumes getData is non-null whenever the state is 200.
					Constant.user_token = responseObject.getData().getToken();
					Constant.passport = responseObject.getData().getPassport();
					Constant.uid = responseObject.getData().getUid();
					// When the flag is true, the trimmed username and password and the flag are
					// stored; otherwise all three are reset to blank or false.
					if (isAutoLoginFlag) {
						Tools.sharedPreferenceSaveString(LoginActivity.this, mUserNameText
								.getEditableText().toString().trim(), "username");
						Tools.sharedPreferenceSaveString(LoginActivity.this, mPasswordText
								.getEditableText().toString().trim(), "password");
						Tools.sharedPreferenceSaveBoolean(LoginActivity.this, isAutoLoginFlag,
								"autologin");
					} else {
						Tools.sharedPreferenceSaveString(LoginActivity.this, "", "username");
						Tools.sharedPreferenceSaveString(LoginActivity.this, "", "password");
						Tools.sharedPreferenceSaveBoolean(LoginActivity.this, false, "autologin");
					}

				} else {
					// A null or empty description falls back to the generic failure message;
					// otherwise the server's own text is shown.
					if (responseObject.getDescription() == null
							|| responseObject.getDescription().length() == 0) {
						Toast.makeText(LoginActivity.this,
								getString(R.string.login_login_failure), Toast.LENGTH_LONG).show();
						return;
					} else {
						Toast.makeText(LoginActivity.this, responseObject.getDescription(),
								Toast.LENGTH_LONG).show();
					}
				}
				super.onFinish();
			}
		};
	}

	@Override
	protected void onResume() {
		// The MobclickAgent calls are paired in onResume and onPause so the analytics library can
		// track this screen's sessions.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	private void initView() {
		mHead = (HeadViewSearch) findViewById(R.id.login_head_view);
		// The header starts in login mode with a return icon in place of the menu image.
		mHead.changeHeadState(View.GONE, View.GONE, View.VISIBLE, getResources().getString(
				R.string.login_head_text));
		mHead.changeHeadMenuImage(R.drawable.ic_return);
		mAutoLoginLayout = (LinearLayout) findViewById(R.id.login_autologin_layout);
		mAutoLoginLayout.setOnClickListener(this);
		mAutoLoginTag = (ImageView) findViewById(R.id.login_autologin_check_img);
		mRegisteButton = (TextView) findViewById(R.id.login_registe);
		mRegisteButton.setOnClickListener(this);
		mConfirmPasswordLayout = (LinearLayout) findViewById(R.id.login_password_confirm_layout);
		mLicenceText = (TextView) findViewById(R.id.login_licence_text);
		mUserConfirmLogin = (TextView) findViewById(R.id.login_user_confirm_login);
		mUserConfirmLogin.setOnClickListener(this);
		mAutoLoginText = (TextView) findViewById(R.id.login_autologin_text);
		// Head clicks reach onClick and fall into its default branch.
		mHead.setOnTextHeadClickListener(this);
		// Restores the checkbox from preferences, using tag 1 for checked and 0 for unchecked;
		// later code parses this tag as an int.
		isAutoLoginFlag = Tools.sharedPreferenceGetBoolean(this, "autologin");
		if (isAutoLoginFlag) {
			mAutoLoginTag.setImageResource(R.drawable.ic_menu_login_check);
			mAutoLoginLayout.setTag(1);
		} else {
			mAutoLoginTag.setImageResource(R.drawable.ic_menu_login_choose);
			mAutoLoginLayout.setTag(0);
		}

		mUserNameText = (EditText) findViewById(R.id.login_username);
		mPasswordText = (EditText) findViewById(R.id.login_password);
		mConfirmPasswordText = (EditText) findViewById(R.id.login_password_confirm);
		mConfirmErrorText = (TextView) findViewById(R.id.login_registe_confirm_password_msg);
		// The fields are prefilled only when a non-empty username is stored; the cursor moves to
		// the end of the name, and the password is filled alongside it.
		String userNamePre = Tools.sharedPreferenceGetString(this, "username");
		String passwordPre = Tools.sharedPreferenceGetString(this, "password");
		if (userNamePre != null && userNamePre.length() != 0) {
			mUserNameText.setText(userNamePre);
			Editable etext = mUserNameText.getText();
			Selection.setSelection(etext, etext.length());
			mPasswordText.setText(passwordPre);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_autologin_layout:
			// Toggles the tag between 0 and 1 and swaps the icon; the new state is persisted only
			// after a successful login.
			int flag = Integer.parseInt(mAutoLoginLayout.getTag().toString());
			if (flag == 0) {
				mAutoLoginTag.setImageResource(R.drawable.ic_menu_login_check);
				mAutoLoginLayout.setTag(1);
			} else {
				mAutoLoginTag.setImageResource(R.drawable.ic_menu_login_choose);
				mAutoLoginLayout.setTag(0);
			}
			break;
		case R.id.login_registe:
			// Registration can only be entered from login mode; the fields are cleared so login
			// text does not carry over.
			if (isLoginFlag) {
				changeUIState(View.VISIBLE, View.VISIBLE, View.GONE, getResources().getString(
						R.string.login_registe_licence), getResources().getString(
						R.string.login_registe_head_text), getResources().getString(
						R.string.login_registe_button_text));
				clearInput();
				isLoginFlag = false;
			}
			break;
		case R.id.login_user_confirm_login:
			String username = mUserNameText.getEditableText().toString();
			String password = mPasswordText.getEditableText().toString();
			if (isLoginFlag) {
				if (checkInput()) {
					isAutoLoginFlag = Integer.parseInt(mAutoLoginLayout.getTag().toString()) == 1 ? true
							: false;
					CardRequestHttp.userLogin(this, username, password, handler);
				}
			} else {
				if (checkInput()) {
					// Registration shares the login handler, and onFinish tells the two apart by
					// isLoginFlag.
					CardRequestHttp.registUser(this, username, password, handler);
				}
			}
			break;
		// Any other id, such as a click delivered by the head view, closes the screen in login
		// mode or returns to login mode from registration.
		default:
			if (isLoginFlag) {
				finish();
			} else {
				changeUIState(View.GONE, View.GONE, View.VISIBLE, getResources().getString(
						R.string.login_autologin_text), getResources().getString(
						R.string.login_head_text), getResources().getString(R.string.login_login_text));
				isLoginFlag = true;
			}
			break;
		}

	}

	/**
	 * 
	 * @说明：切换登录界面和注册界面关键视图控件的状态
	 * @参数：@param confirmPasswordLayoutState 重复密码栏的状态（显示或者不显示）
	 * @参数：@param licenceState 协议说明的状态（显示或者不显示）
	 * @参数：@param registeButtonState 注册按钮的状态（显示或者不显示）
	 * @参数：@param autoLoginButtonText 自动登录按钮的文字内容
	 * @参数：@param headText 抬头文字内容
	 * @参数：@param buttonText 注册或者登录按钮内容
	 * @返回值：void
	 */
	private void changeUIState(int confirmPasswordLayoutState, int licenceState,
			int registeButtonState, String autoLoginButtonText, String headText, String buttonText) {
		// Arguments are applied in order: confirm-password row, licence text and register button
		// visibility, then the checkbox label, header text and button text.
		mConfirmPasswordLayout.setVisibility(confirmPasswordLayoutState);
		mLicenceText.setVisibility(licenceState);
		mRegisteButton.setVisibility(registeButtonState);
		mAutoLoginText.setText(autoLoginButtonText);
		mHead.setHeaderText(headText);
		mUserConfirmLogin.setText(buttonText);
	}

	/**
	 * 说明：检查输入控件内容是否合理（免责声明或者自动登录为选中状态）， 如果是登录，只要用户名和密码栏不为空，则可以登录；
	 * 如果是注册，只要用户名和密码栏不为空，而且两次密码内容相同且勾选免责声明；
	 * 
	 * @返回值：true代表可以发起异步请求，false不请求
	 */
	private boolean checkInput() {
		// In login mode valid input is enough, and the checkbox only sets isAutoLoginFlag; in
		// registration mode the checkbox, labelled as the licence, must also be checked, or a
		// toast is shown and false is returned.
		boolean result = false;
		if (checkInputIsValid()) {
			if (isLoginFlag) {
				if (checkLicenceOrAutoLogin()) {
					isAutoLoginFlag = true;
				} else {
					isAutoLoginFlag = false;
				}
				result = true;
			} else {
				if (!checkLicenceOrAutoLogin()) {
					Toast.makeText(LoginActivity.this, R.string.login_licence_toast, Toast.LENGTH_LONG)
							.show();
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * @说明：检查界面输入是否合理合法，其中 1、如果是登陆，只要检查用户名和密码是否为空； 2、如果是注册，则检查以上两个输入和重复密码输入是否合理合法，即两次密码是否一致；
	 * @返回值：true 代表输入合法，false 违规或者不合法；
	 */
	private boolean checkInputIsValid() {
		// Any previous mismatch message is hidden first, so it only reflects the current attempt.
		boolean isValid = true;
		if (mConfirmErrorText.getVisibility() == View.VISIBLE) {
			mConfirmErrorText.setText("");
			mConfirmErrorText.setVisibility(View.GONE);
		}
		String username = mUserNameText.getEditableText().toString();
		String password = mPasswordText.getEditableText().toString();
		String confirmPassword = mConfirmPasswordText.getEditableText().toString();

		if (isLoginFlag) {
			// Whitespace-only input counts as empty, so "  " is rejected.
			if (username == null || username.trim().equals("") || password == null
					|| password.trim().equals("")) {
				Toast.makeText(this, R.string.login_input_avaliable, Toast.LENGTH_LONG).show();
				isValid = false;
			}
		} else {
			if ((username == null || username.trim().equals("")) || (password == null || password.trim().equals(""))) {
				Toast.makeText(this, R.string.login_input_avaliable, Toast.LENGTH_LONG).show();
				isValid = false;
			} else {
				// Passwords are compared exactly and untrimmed, so "abc" against "abc " fails and
				// shows the mismatch text.
				if (!password.equals(confirmPassword)) {
					mConfirmErrorText.setVisibility(View.VISIBLE);
					mConfirmErrorText.setText(R.string.login_confirm_password_error);
					isValid = false;
				}
			}
		}
		return isValid;
	}

	/**
	 * @说明：检查免责说明或者自动登录是否被选， 如果是登录，检查是否自动登录是否被选；如果是注册,检查免责说明是否被选
	 * @返回值：boolean true为选中状态，false反之
	 */
	private boolean checkLicenceOrAutoLogin() {
		// Any nonzero tag counts as checked.
		int flag = Integer.parseInt(mAutoLoginLayout.getTag().toString());
		return flag == 0 ? false : true;
	}

	/**
	 * @说明：清除输入框输入内容
	 * @返回值：void
	 */
	private void clearInput() {
		// The error text is emptied but its visibility is left as it was.
		mUserNameText.setText("");
		mPasswordText.setText("");
		mConfirmPasswordText.setText("");
		mConfirmErrorText.setText("");
	}

}
