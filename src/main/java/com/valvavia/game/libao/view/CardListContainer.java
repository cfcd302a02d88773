/*
 * Shows a pull-to-refresh XListView of cards fetched page by page through CardRequestHttp for the
 * current card type, sort order and get type. An ErrorView serves as the list's empty view,
 * showing progress during a request and a tap-to-retry tip after a failure. Each request's handler
 * stores the parsed reply, or a state -1 failure, in mResponse, and onFinish applies it: state 200
 * sets page, then setCardAdapter replaces or appends data and turns load-more on or off. Pull
 * gestures post delayed requests, and the refreshing and loading flags keep them from overlapping
 * until onFinish clears them. Attaching and detaching report page start and end to MobclickAgent.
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

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.adapter.CardListAdapter;
import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CardListContainer extends LinearLayout implements XListView.IXListViewListener {
	
	/**
	 * Assigned in init, so it refers to the most recently built container.
	 */
	public static CardListContainer mCardList = null;

	private LayoutInflater mInflater;
	
	private XListView xListView;
	
	private CardListAdapter adapter;
	/**
	 * Number of the last page applied; changed only when a state 200 reply arrives or by reload.
	 */
	private int page=1;
	/**
	 * Cards shown by the adapter; null means the next successful page replaces the list instead of
	 * appending to it.
	 */
	private List<Card> data;
	private Handler mHandler;
	private ErrorView mErrorView;
	/**
	 * Shared by every request: onSuccess or onFailure write it and onFinish reads it.
	 */
	private ResponseObject<List<Card>> mResponse;
	
	/**
	 * True only after a full page of Constant.PAGE_SIZE cards, which is what allows pull-up
	 * loading.
	 */
	private boolean needLoadMore=false;
	private boolean refreshing=false;
	private boolean loading=false;
	
	private String cardType;
	private String orderby;
	private String gettype;

	/**
	 * Fields are set before init because init requests page 1 at once using them.
	 */
	public CardListContainer(Context context,AttributeSet attributeSet,String cardtype,String orderby,String gettype) {
		super(context,attributeSet);
		mInflater=LayoutInflater.from(context);
		this.cardType=cardtype;
		this.orderby=orderby;
		this.gettype=gettype;
		init();
	}

	public CardListContainer(Context context, String cardtype,String orderby,String gettype) {
		super(context);
		mInflater=LayoutInflater.from(context);
		this.cardType=cardtype;
		this.orderby=orderby;
		this.gettype=gettype;
		init();
	}

	private void init(){
		
		// Inflating into this makes the layout's views children of this container, so findViewById
		// below can reach id_xlist.
		mInflater.inflate(R.layout.view_xlist, this);

		mCardList = this;

		setLayoutParams(new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);

		xListView = (XListView) findViewById(R.id.id_xlist);
        
		xListView.setXListViewListener(this);
		// Bound to the constructing thread's looper, so the delayed requests start on that thread.
		mHandler = new Handler();
		
		mErrorView = new ErrorView(getContext());
		
		mErrorView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retries the page held in page, which is 1 until a page arrives.
				getCardList(page, cardType, orderby);
			}
		});
		
		// mErrorView is created above because the handler's onStart and onFinish use it.
		getCardList(page,cardType,orderby);
		
		((ViewGroup) xListView.getParent()).addView(mErrorView,
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		
		// AdapterView shows mErrorView in place of the list while the adapter is null or empty.
		xListView.setEmptyView(mErrorView);
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Position counts the header row, so the card index is position - 1; tapping the
				// first card gives position 1 and index 0.
				if(data!=null&&!(view instanceof  XListViewHeader)&&!(view instanceof  XListViewFooter)){
					Intent intent=new Intent();
					intent.setAction("com.valvavia.details");
					intent.putExtra("cardid", data.get(position-1).getCardid());
					intent.putExtra("cardname", data.get(position-1).getCardname());
					intent.putExtra("detailtype", 0);
					intent.putExtra("from", "container");
					getContext().startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 加载数据
	 */
	private void setCardAdapter(List<Card> cardList) {
		
		// 停止刷新加载
		stopOnLoad();

		// A page shorter than Constant.PAGE_SIZE is taken as the last one; a null or empty page
		// leaves data and the adapter untouched and only turns load-more off.
		if (cardList != null && cardList.size()!=0) {
			//如果读取的数据没有20，则不在提供下拉加载更多
			if(cardList.size()<Constant.PAGE_SIZE){
				xListView.hideFooter();
				xListView.setPullLoadEnable(false);
				needLoadMore=false;
			}else{
				xListView.showFooter();//显示底部
				xListView.setPullLoadEnable(true);
				needLoadMore=true;
			}
			
			// data is null after reload(String) or when page 1 arrives, so the first page replaces the
			// list; later pages append. The first page's list object is kept as data itself.
			if (data == null) {
				data = cardList;
			}else{
				data.addAll(cardList);
			}
			
			// The adapter is created on the first non-empty page unless reload(String, String,
			// String) has already made one.
			if (adapter == null) {
				adapter = new CardListAdapter(getContext(), data);
				xListView.setAdapter(adapter);
			} else {
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}
		} else {
			xListView.hideFooter();
			xListView.setPullLoadEnable(false);
			needLoadMore=false;
		}
	}

	/**
	 * 停止刷新加载
	 */
	private void stopOnLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		
		//先停止载入更多
		xListView.stopLoadMore();
		
		// While another request is pending, the pull only stops the indicators and posts nothing.
		if(!refreshing&&!loading){
			
			// The request starts 2000 ms after the pull. data and page are reset when page 1 arrives,
			// so a failed refresh keeps the cards shown.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getCardList(1, cardType, orderby);
				}
			}, 2000);
		}else{
			stopOnLoad();
		}
		
		// Set in both branches; only a request's onFinish clears it.
		refreshing=true;
	}

	@Override
	public void onLoadMore() {
		
		//先停止下拉刷新
		xListView.stopRefresh();
		
		// Pull-up does nothing beyond stopping refresh unless the last page was full and no
		// request is pending.
		if(needLoadMore&&!refreshing&&!loading){
			
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					// page is advanced only when the next page arrives, so a failed load asks for it again.
					getCardList(page + 1,cardType,orderby);
				}
			}, 2000);

			// Set before the delayed request runs, so onRefresh is also blocked during the 2000 ms
			// wait.
			loading=true;
		}
	}
	/**
	 * pageNum is captured by the handler, so onFinish knows which page the reply belongs to.
	 */
	private void getCardList(int pageNum,String cardtype,String orderby){
		
		CardRequestHttp.getRecommandCardList(getContext(), cardtype, orderby, gettype, pageNum, Constant.PAGE_SIZE, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				mErrorView.setImageViewVisible(View.GONE);
				mErrorView.setProgressBarVisible(View.VISIBLE);
				// Not clickable while loading, so a tap cannot start a second request.
				mErrorView.setClickable(false);
			}
			@Override
			public void onFinish() {
				// mResponse is null only until the first reply or failure has been stored; in that
				// case the flags are not cleared.
				if (mResponse==null) {
					mErrorView.setClickable(true);
					mErrorView.setImageViewVisible(View.VISIBLE);
					mErrorView.setProgressBarVisible(View.INVISIBLE);
					mErrorView.setTip(getResources().getString(R.string.reload));
				}else {
					// Only state 200 updates the list. A failure stores state -1, which stops the
					// indicators and shows the stored reload tip instead; both clear the flags.
					if (mResponse.getState()==200) {
						// Refresh trace: with pages 1 to 3 shown, onRefresh asks for page 1; on
						// success data becomes null, page becomes 1, and the new cards replace all
						// the shown ones.
						if (pageNum == 1) {
							data = null;
						}
						// Load-more trace: with page 2 shown, the request asks for page 3, and a
						// state 200 reply sets page to 3.
						page = pageNum;
						setCardAdapter(mResponse.getData());
					}else {
						stopOnLoad();
						mErrorView.setClickable(true);
						mErrorView.setImageViewVisible(View.VISIBLE);
						mErrorView.setProgressBarVisible(View.INVISIBLE);
						mErrorView.setTip(mResponse.getDescription());
					}
					
					super.onFinish();
					
					refreshing=false;
					loading=false;
					
				}
			}

			@Override
			public void onSuccess(String content) {
				mResponse=GSonHelpder.json2CardList(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				// The failure is recorded in the shared object, which is created on the first
				// failure.
				if (mResponse==null) {
					mResponse=new ResponseObject<List<Card>>();
				}
				mResponse.setData(null);
				mResponse.setDescription(getResources().getString(R.string.reload));
				mResponse.setState(-1);
				
				super.onFailure(error);
			}
		});
	
	
	}
	
	public void reload(String cardtype){
		// data becomes null so that page 1 replaces the list, while the old cards stay visible
		// until it arrives; orderby and gettype are kept.
		data=null;
		page=1;
		this.cardType=cardtype;
		getCardList(page, cardtype, orderby);
	}
	public void reload(String cardtype,String orderby,String gettype){
		// A new empty list is shown at once, so the empty view appears during the request; page
		// 1's reply later replaces it.
		data=new ArrayList<Card>();
		if (adapter==null) {
			adapter = new CardListAdapter(getContext(), data);
			xListView.setAdapter(adapter);
		} else {
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		}
		page=1;
		this.cardType=cardtype;
		this.orderby=orderby;
		this.gettype=gettype;
		getCardList(page, cardtype, orderby);
	}
	/**
	 * 根据cardid刷新剩余量
	 */
	public void refreshData(int cardid){
		// Precondition: data is non-null. Only the first card with a matching id loses one from
		// cardnum; with no match the counts stay the same and the list is still refreshed.
		if (adapter==null) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getCardid()==cardid) {
					int cardnum=data.get(i).getCardnum();
					cardnum=cardnum-1;
					data.get(i).setCardnum(cardnum);
					break;
				}
			}
			adapter = new CardListAdapter(getContext(), data);
			xListView.setAdapter(adapter);
		} else {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getCardid()==cardid) {
					int cardnum=data.get(i).getCardnum();
					cardnum=cardnum-1;
					data.get(i).setCardnum(cardnum);
					break;
				}
			}
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		String pageName;
		// Uses the same choice as onAttachedToWindow, so start and end are reported under one page
		// name: "get" gives the main_tab_amoy string, and any other value, null included, gives
		// main_tab_newcard.
		if ("get".equals(gettype)) {
			pageName=getResources().getString(R.string.main_tab_amoy);
		}else {
			pageName=getResources().getString(R.string.main_tab_newcard);
		}
		// Pairs with onPageStart and onResume in onAttachedToWindow.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(getContext());
		super.onDetachedFromWindow();
	}
	@Override
	protected void onAttachedToWindow() {
		String pageName;
		if ("get".equals(gettype)) {
			pageName=getResources().getString(R.string.main_tab_amoy);
		}else {
			pageName=getResources().getString(R.string.main_tab_newcard);
		}
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(getContext());
		super.onAttachedToWindow();
	}
}
