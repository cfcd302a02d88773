/*
 * Lists the signed-in user's cards in an XListView with pull-to-refresh and load-more paging.
 * Requests send the session fields stored in Constant. onSuccess and onFailure store the reply in
 * mResponse, and onFinish then updates the error view and hands the cards to setCardAdapter.
 * Refresh and load-more run after a 2-second delay. The refreshing and loading flags turn away a
 * new request while one is pending, and onFinish clears them once a reply has been stored. An
 * expired-login reply clears the session and notifies the handler given to the constructor.
 * Tapping a card opens a details screen through an intent action.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.adapter.MyCardListAdapter;
import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.entity.CardCodeBean;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.help.STTools;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 卡包视图
 */
public class MyCardBoxView extends LinearLayout implements XListView.IXListViewListener {
	
	/**
	 * 1-based number of the last loaded page. Each page holds up to 20 cards.
	 */
	private int page = 1;
	private XListView xListView;
	/**
	 * True only when the last page came back full, so more pages may exist.
	 */
	private boolean needLoadMore = false;
	private Handler mHandler,mLoginHandler;
	private List<Card> data;
	private MyCardListAdapter adapter;
	private ErrorView mErrorView ;
	private static final Object objLock = new Object();

	private boolean refreshing = false , loading = false;
	/**
	 * Shared by every request: onSuccess overwrites it, and onFailure reuses it and marks it
	 * failed. After the first reply it never goes back to null.
	 */
	private ResponseObject<List<Card>> mResponse;
	private LayoutInflater mInflater;

	public MyCardBoxView(Context context,Handler loginHandler  ) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mLoginHandler = loginHandler;
		init();
	}
	
	public MyCardBoxView(Context context, AttributeSet attrs ,Handler loginHandler ) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mLoginHandler = loginHandler;
		init();
	}

	private void init() {
		mInflater.inflate(R.layout.view_xlist, this);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		xListView = (XListView)findViewById(R.id.id_xlist);
		xListView.setXListViewListener(this);
		mHandler = new Handler();
		mErrorView = new ErrorView(getContext());
		mErrorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMyCards(page);
			}
		});
		((ViewGroup)xListView.getParent()).addView(mErrorView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		xListView.setEmptyView(mErrorView);
		getMyCards(page);
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(data != null && !(view instanceof XListViewHeader) && !(view instanceof XListViewFooter)){
					Intent intent = new Intent();
				      intent.setAction("com.valvavia.details");
				    // The XListView header takes position 0, so the first card is at position 1
				    // and maps to data.get(0).
				    intent.putExtra("cardid", data.get(position -1).getCardid());
				      intent.putExtra("cardname", data.get(position -1).getCardname());
				      intent.putExtra("detailtype", 1);
				      intent.putExtra("taotime", data.get(position -1).getTaotime());
				      intent.putExtra("cardcode", data.get(position -1).getCardcode());
				      getContext().startActivity(intent);
				}
			}
		});
	}

	private void setCardAdapter(List<Card> cards) {
		
		stopOnLoad();
		if (cards != null && cards.size() != 0) {
			// For example, with 20-card pages a reply of 20 cards shows the footer and allows
			// another load, while 7 cards marks the last page.
			if(cards.size() < Constant.PAGE_SIZE){
				xListView.hideFooter();
				xListView.setPullLoadEnable(false);
	           	needLoadMore = false;
			}else{
				xListView.showFooter();
				xListView.setPullLoadEnable(true);
	           	needLoadMore = true;
			}
			
			// The first page becomes the list itself and later pages are appended to it. Page 1's
			// reply and reload null data so that page replaces the list.
			if (data == null) {
				data = cards;
			} else {
				data.addAll(cards);
			}
			if (adapter == null) {
				adapter = new MyCardListAdapter(getContext(), data);
				xListView.setAdapter(adapter);
			} else {
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}
		}else{
			// An empty or null page keeps the cards already shown and only turns off load-more.
			xListView.hideFooter();
			xListView.setPullLoadEnable(false);
           	needLoadMore = false;
		}
	}
	
	private void stopOnLoad(){
		xListView.stopRefresh();
	    xListView.stopLoadMore();
	    xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// A refresh ends any load-more animation first. If a request is pending, the gesture is
		// dropped and only its animation stops.
		xListView.stopLoadMore();
		if (refreshing || loading) {
			stopOnLoad();
			return;
		}
		// Page 1's reply starts a new list instead of being appended; a failed one keeps the cards.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getMyCards(1);
			}
		}, 2000);
		refreshing = true;
	}

	@Override
	public void onLoadMore() {
		xListView.stopRefresh();
		if (needLoadMore) {
			if (refreshing || loading) {
				stopOnLoad();
				return;
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The page advances only when the next page arrives, so a load that was turned
					// away or failed does not skip a page.
					getMyCards(page + 1);
				}
			}, 2000);
			loading = true;
		}
	}
	
	/**
	 * pageNum is final because the callback reads it when the reply arrives.
	 */
	private void getMyCards(final int pageNum){
		CardRequestHttp.getMyCards(getContext() , Constant.passport,
	    		Constant.uid, Constant.user_token, pageNum, Constant.PAGE_SIZE, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				// While a request is pending the error view shows a spinner and ignores taps, so
				// retries cannot stack up.
				mErrorView.setImageViewVisible(View.GONE);
				mErrorView.setProgressBarVisible(View.VISIBLE);
				mErrorView.setClickable(false);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Null only when no reply has been stored yet; the tip then offers a reload and
				// the flags stay set.
				if (mResponse == null) {
					mErrorView.setClickable(true);
					mErrorView.setImageViewVisible(View.VISIBLE);
					mErrorView.setProgressBarVisible(View.INVISIBLE);
					mErrorView.setTip( getResources().getString(R.string.reload));
				} else {
					
					mErrorView.setClickable(true);
					mErrorView.setImageViewVisible(View.VISIBLE);
					mErrorView.setProgressBarVisible(View.INVISIBLE);
					mErrorView.setTip(mResponse.getDescription());
					
					// State 200 delivers a page. State 202 is treated as an expired login: the
					// stored session fields are cleared and the login handler gets NEED_LOGIN.
					if (mResponse.getState() == 200) {
						if (pageNum == 1) {
							data = null;
						}
						// The page number moves only on success. For example, after page 2
						// arrives, the next load-more asks for page 3.
						page = pageNum;
						setCardAdapter(mResponse.getData());
					} else if (mResponse.getState() == 202) {
						Toast.makeText(getContext(), R.string.user_login_time_out, Toast.LENGTH_LONG).show();
						Constant.user_token = null ; Constant.uid = -1 ; Constant.passport = null;
						mLoginHandler.sendEmptyMessage(Constant.NEED_LOGIN);
					}

					
					// Every stored reply ends the animations and clears both flags, whatever its
					// state.
					stopOnLoad();
					refreshing = false;
					loading = false;
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);	
				// The library calls onSuccess or onFailure before onFinish, so onFinish sees this
				// parsed reply.
				mResponse = GSonHelpder.json2CardList(content);
			}
			
			@Override
			public void onFailure(Throwable error) {
				if (mResponse == null) {
					mResponse = new ResponseObject<List<Card>>();
				}
				mResponse.setData(null);
				mResponse.setDescription( getResources().getString(R.string.reload));
				// State -1 matches neither the 200 nor the 202 branch, so a failure only shows the
				// reload tip and keeps the current cards.
				mResponse.setState(-1);
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * Unlike onRefresh, this reloads at once and ignores the refreshing and loading flags.
	 * Clearing data makes the reply replace the list.
	 */
	public void reloadMyCards() {
		page = 1;
		data = null;
		getMyCards(page);
	}
	
	//获取没有过期卡券
	private ArrayList<CardCodeBean> getCanUseCard(ArrayList<CardCodeBean> list){
		
		ArrayList<CardCodeBean>  cardCodeLists =new ArrayList<CardCodeBean>();
		if(list != null){
			for(int i = 0 ; i < list.size(); i++){
			  	CardCodeBean bean = list.get(i);
			  	long taotime = bean.getTaotime();
 
			  	System.out.println("进入淘卡时间："+STTools.secondsToDate(taotime) + "---------系统时间"+STTools.msSecondsToDate(System.currentTimeMillis()));
			  	if(taotime > System.currentTimeMillis()/1000 ){
			  		cardCodeLists.add(bean);
			  	}	  	
			}
			
		}

		return cardCodeLists;
	}
	
}
