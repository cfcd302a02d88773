/*
 * Builds the side menu panel from a layout. It handles the update-check and feedback items itself
 * and passes the card box, game gifts and login image clicks to a listener supplied from outside.
 * An update check first tests the network, then sends the installed version code to the SDK
 * version service behind a progress dialog. A reply meaning a newer version exists is parsed into
 * an UpdateBean and used to build a dialog. Its "更新" button starts DownloadApkService with that
 * bean. Its "取消" button finishes the activity when the update is marked as enforced.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.suileyoo.opensdk.common.STCallBack;
import com.android.suileyoo.opensdk.version.SDKVersion;
import com.valvavia.game.libao.MainActivity;
import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.UpdateBean;
import com.valvavia.game.libao.help.ToolHelper;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.service.DownloadApkService;
import com.umeng.fb.FeedbackAgent;

public class MenuView extends RelativeLayout implements
		SlidingPaneLayout.PanelSlideListener,OnClickListener {
	private RelativeLayout mCardBoxLayout,mGameGiftLayout;
	private ImageView mUserCenter;
	private UpdateBean mUpdateBean;
	
	LayoutInflater mInflater;
	public MenuView(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		init();
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		init();
	}
	
	private void init(){
		mInflater.inflate(R.layout.view_menu, this);
		mCardBoxLayout = (RelativeLayout) findViewById(R.id.menu_card_box_layout);
		mGameGiftLayout = (RelativeLayout) findViewById(R.id.menu_game_gifts_layout);
		mUserCenter = (ImageView) findViewById(R.id.menu_login_img);
		// Only these two items get this view as their listener; the other three get theirs from
		// setOnMenuItemClickListener.
		findViewById(R.id.menu_update_button).setOnClickListener(this);
		findViewById(R.id.menu_feedback).setOnClickListener(this);
	}

	/**
	 * The slide callbacks do nothing.
	 */
	@Override
	public void onPanelClosed(View arg0) {

	}

	@Override
	public void onPanelOpened(View arg0) {

	}

	@Override
	public void onPanelSlide(View arg0, float arg1) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The login image reaches this method only if the listener passed to
		// setOnMenuItemClickListener is this view.
		case R.id.menu_login_img:
			Intent loginIntent = new Intent();
		      loginIntent.setAction("com.valvavia.login");
		      getContext().startActivity(loginIntent);
			break;
		case R.id.menu_update_button:
			checkUpdate();
			break;
		case R.id.menu_feedback:
			//意见反馈
			FeedbackAgent agent = new FeedbackAgent(getContext());
			agent.startFeedbackActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * A null listener is ignored and leaves the earlier listeners in place.
	 */
	public void setOnMenuItemClickListener(OnClickListener listener){
		if(listener != null){
			mCardBoxLayout.setOnClickListener(listener);
			mUserCenter.setOnClickListener(listener);
			mGameGiftLayout.setOnClickListener(listener);
		}
	}
	
	private void checkUpdate(){
		boolean isNetWorkEnable = ToolHelper.isNetWorkEnable(getContext());
		// When offline, only a toast is shown and no request is sent.
		if(!isNetWorkEnable){
			ToolHelper.Toast(getContext(), "网络连接失败，请检查网络");
		}else{
			PackageInfo packageInfo = ToolHelper.getPackageInfo(getContext());
			// Stays 0 when package info cannot be read, so the server sees version 0.
			long versionCode = 0;
			if(packageInfo != null){
				versionCode = packageInfo.versionCode;
			}
			
			// The dialog opens before the asynchronous call, and the callback closes it whatever
			// code comes back.
			ToolHelper.showProgressDialog(getContext(), "正在检查更新...");
			
			SDKVersion.checkVersion(versionCode, getContext().getPackageName(), new STCallBack() {

				@Override
				public void onFinished(int code, String paramString) {
					System.out.println("升级返回:"+paramString);
					ToolHelper.dissProgressDialog();
			         //2101：表示有新版本可升级。
			 		if(code == 2101){
			 			mUpdateBean = GSonHelpder.jsonToUpdateBean(paramString);
			 			showUpdateDialog(mUpdateBean);
			 		} else {
			 			// Any other code shows the raw reply string as a long toast.
			 			Toast.makeText(getContext(), paramString, Toast.LENGTH_LONG).show();
			 		}
				}
			});
		}
	}
	
	private void showUpdateDialog(final UpdateBean version){
		// A null bean, for example when the reply cannot be parsed, builds no dialog.
		if(version != null){
			final ValvaviaDialog upDateDialog = new ValvaviaDialog(getContext());
			upDateDialog.setTitle("更新提示");
			upDateDialog.setMessage(version.getUpinfo());
			upDateDialog.setPositiveButton("更新", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					upDateDialog.dismiss();
					Toast.makeText(getContext(), "开始下载...", Toast.LENGTH_SHORT)
							.show();
					// 开始下载新版本
					Intent intent_updateService = new Intent(getContext(), DownloadApkService.class);
					// 用于版本信息传递
					intent_updateService.putExtra("UpdateBean",version);
					// 启动服务
					getContext().startService(intent_updateService);
				}
			});
			
			upDateDialog.setNegativeButton("取消",   new OnClickListener() {
				@Override
				public void onClick(View v) {
					String isforceUpdate = version.getIsEnforcement();
					// Only the string "1" counts as enforced. The cast means the context must be a
					// MainActivity when this branch runs.
					if ("1".equals(isforceUpdate)) {
						((MainActivity)getContext()).finish();
					}
					upDateDialog.dismiss();
				}
			});
		}
	}
}
