/*
 * Shows three tabs ("推荐", "找卡", "妹子") above one shared holder and swaps which content view fills
 * that holder. Clicking a tab logs an analytics event, updates the tabs' selected state and
 * replaces the holder's child with that tab's view. Each tab's view is created the first time it
 * is needed and reused on later visits. mTabIndex records the chosen tab so that key-ups are
 * passed on only while the girl tab is showing.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.help.Constant;
import com.umeng.analytics.MobclickAgent;

public class MainContent extends RelativeLayout implements OnClickListener{
	
	private IndexView mIndex;
	private TextView mRecommand,mAmoy,mGirlText;
	private LinearLayout mMainContent;
	private CardListContainer mCardContainer;
	private GirlView mGirlView;
	/**
	 * 0 for the recommend tab, 1 for the amoy tab and 2 for the girl tab; only onMainContentKeyUp
	 * reads it.
	 */
	private int mTabIndex;
	
	private LayoutInflater mInflater;
	
	public MainContent(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		init();
	}
	
	public MainContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		init();
	}
	
	private void init(){
		mInflater.inflate(R.layout.view_main_content, this);
		mRecommand = (TextView) findViewById(R.id.main_tab_recommend);
		mAmoy = (TextView) findViewById(R.id.main_tab_amoy);
		mGirlText = (TextView) findViewById(R.id.main_tab_girl);
		//默认选中"推荐"页
		mRecommand.setSelected(true);
		//添加点击事件
		mRecommand.setOnClickListener(this);
		mAmoy.setOnClickListener(this);
		mGirlText.setOnClickListener(this);
		//"推荐"、"找卡"、"妹子"下面对应的视图
		mMainContent = (LinearLayout) findViewById(R.id.main_tab_content);
		//设置"推荐"视图
		addIndexView(Constant.card_type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_recommend:
			MobclickAgent.onEvent(getContext(), "id_new_card");
			changeTabState(true, false, false);
			addIndexView(Constant.card_type);
			break;
		case R.id.main_tab_amoy:
			MobclickAgent.onEvent(getContext(), "id_tao_card");
			changeTabState(false, true, false);
			addFindCardView();
			break;
		case R.id.main_tab_girl:
			MobclickAgent.onEvent(getContext(), "id_day_girl");
			changeTabState(false, false, true);
			addGirlView();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only a flag that is true writes mTabIndex, so a call with all three false would leave the
	 * old index. Every caller passes exactly one true.
	 */
	private void changeTabState(boolean recommandState,boolean amoyState,boolean girlState){
		if(recommandState)
			mTabIndex = 0;
		if(amoyState)
			mTabIndex = 1;
		if(girlState)
			mTabIndex = 2;
		mRecommand.setSelected(recommandState);
		mRecommand.setPressed(recommandState);
		mAmoy.setSelected(amoyState);
		mAmoy.setPressed(amoyState);
		mGirlText.setSelected(girlState);
	}
	
	/**
	 * The first call creates the IndexView without using cardType. Later calls hand cardType to
	 * reload on the cached view. The holder is cleared first because a view that already has a
	 * parent cannot be added again.
	 */
	private void addIndexView(String cardType){
		mMainContent.removeAllViews();
		if(mIndex == null)
			mIndex = new IndexView(getContext());
		else
			mIndex.reload(cardType);
		mMainContent.addView(mIndex);
	}
	
	private void addFindCardView(){
		mMainContent.removeAllViews();
		if(mCardContainer == null)
			mCardContainer = new CardListContainer(getContext(), Constant.card_type, "new", "find");
		mMainContent.addView(mCardContainer);
	}
	
	
	private void addNewCardView(){
		mMainContent.removeAllViews();
		mCardContainer = new CardListContainer(getContext(), Constant.card_type, "new", "get");
		mMainContent.addView(mCardContainer);
	}
	
	
	private void addGirlView(){
		mMainContent.removeAllViews();
		if(mGirlView == null)
			mGirlView = new GirlView(getContext());
		mMainContent.addView(mGirlView);
	}

	/**
	 * Always returns to the recommend tab, whichever tab was showing.
	 */
	public void reload(String cardType) {
		System.out.println("main reload");
		changeTabState(true, false, false);
		addIndexView(cardType);
	}
	
	public boolean onMainContentKeyUp(int keyCode,KeyEvent event){
		// mGirlView is non-null here because index 2 is set only by the girl click, which creates
		// that view right after. Any other tab reports the key as unhandled.
		if(mTabIndex == 2){
			return mGirlView.onKeyUp(keyCode, event);
		}
		return false;
	}
}
