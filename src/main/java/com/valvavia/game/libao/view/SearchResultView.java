/*
 * Shows paged card search results for one keyword in a pull-to-refresh list, with an error view
 * that appears whenever the list is empty. search() resets state for page 1 and requests a page.
 * getSearchResult parses the reply into mResponse, and its onFinish picks a branch by state code:
 * append cards, show a no-result tip, or show the reply's description. setCardAdapter accumulates
 * pages in data and turns load-more on only after a full page of Constant.PAGE_SIZE cards. The
 * pull callbacks post a delayed request for page 1 or page + 1.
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

import java.util.ArrayList;
import java.util.List;

public class SearchResultView extends LinearLayout implements XListView.IXListViewListener {
	private LayoutInflater mInflater;
	private XListView xListView;
	private CardListAdapter adapter;
	private List<Card> data;
	private Handler mHandler;
	/**
	 * Current page number: search() sets it directly, and a state-200 reply sets it to the page
	 * received.
	 */
	private int page = 1;
	/**
	 * True only after the last reply held a full page; onLoadMore does nothing while it is false.
	 */
	private boolean needLoadMore = false;
	/**
	 * Shared by the handler callbacks: onSuccess or onFailure fill it, and onFinish reads it.
	 */
	private ResponseObject<List<Card>> mResponse;
	/**
	 * Set by onRefresh so that a second pull while set only stops the indicators instead of
	 * queueing another request.
	 */
	private boolean refreshing = false;
	private ErrorView mErrorView;
	private String mKeyword;

	public SearchResultView(Context context, AttributeSet attrs,
			String keyword) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mKeyword = keyword;
		init();
	}

	public SearchResultView(Context context, String keyword) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mKeyword = keyword;
		init();
	}

	/**
	 * Building the view already sends the first request for mKeyword.
	 */
	private void init(){
		mInflater.inflate(R.layout.view_xlist, this);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setOnClickListener(null);
		setClickable(true);
		setFocusable(true);
		xListView = (XListView) findViewById(R.id.id_xlist);
		xListView.setXListViewListener(this);
		mHandler = new Handler();
		
        mErrorView = new ErrorView(getContext());
        mErrorView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
               // Retries with the current page, so the request after a failed first search is page
               // 1 again.
               search(mKeyword, page);
                
            }
        });
        ((ViewGroup)xListView.getParent()).addView(mErrorView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The error view is added beside the list and set as its empty view, so it shows whenever
        // the adapter has no cards.
        xListView.setEmptyView(mErrorView);
		search(mKeyword, page);
	}

	/**
	 * pageNum is final because onFinish compares it and stores it into page.
	 */
	private void getSearchResult(final int pageNum, String keyword) {
		CardRequestHttp.getSearchResult(getContext(), keyword, pageNum, Constant.PAGE_SIZE,
				new AsyncHttpResponseHandler() {
					@Override
                    public void onStart() {
                        super.onStart();
                        // Shows the spinner and the searching tip, and disables the retry click
                        // while the request runs.
                        mErrorView.setImageViewVisible(View.GONE);
                        mErrorView.setProgressBarVisible(View.VISIBLE);
                        mErrorView.setClickable(false);
                        mErrorView.setTip(getResources().getString(R.string.str_searching));
                    }
					@Override
					public void onSuccess(String result) {
						mResponse = GSonHelpder.json2CardList(result);
						super.onSuccess(result);
					}

					@Override
					public void onFailure(Throwable error) {
						// Reuses any earlier response object but clears its data and sets state
						// -1, so onFinish takes the last branch and shows the reload tip.
						if(mResponse == null ){
						    mResponse = new ResponseObject<List<Card>>();
						}
						mResponse.setData(null);
						mResponse.setDescription(getResources().getString(R.string.reload));
						mResponse.setState(-1);
						super.onFailure(error);
					}

					@Override
					public void onFinish() {
						// mResponse is null here only if neither onSuccess nor onFailure has
						// filled it.
						if(mResponse == null){
						    mErrorView.setClickable(true);
	                        mErrorView.setImageViewVisible(View.VISIBLE);
	                        mErrorView.setProgressBarVisible(View.INVISIBLE);
	                        mErrorView.setTip(getResources().getString(R.string.reload));
						}else{
						    if(mResponse.getState() == 200){
						        // Page 1 drops the old cards so the reply replaces them; a page-3
						        // reply is appended and page becomes 3.
						        if(pageNum == 1){
						            data = null;
						        }
						        page = pageNum;
						        setCardAdapter(mResponse.getData());
						    }else if(mResponse.getState() == 201){
						        setCardAdapter(mResponse.getData());
						        mErrorView.setClickable(true);
		                        mErrorView.setImageViewVisible(View.VISIBLE);
		                        mErrorView.setProgressBarVisible(View.INVISIBLE);
		                        mErrorView.setTip(getResources().getString(R.string.search_no_result));
						    }else{
						        // A failed next page keeps the cards and their paging, so it can be loaded again.
						        if(data == null || data.size() == 0){
						            // Only when nothing is listed; with null data from a failure,
						            // setCardAdapter turns load-more off.
						            setCardAdapter(mResponse.getData());
						        }
						        mErrorView.setClickable(true);
		                        mErrorView.setImageViewVisible(View.VISIBLE);
		                        mErrorView.setProgressBarVisible(View.INVISIBLE);
		                        mErrorView.setTip(mResponse.getDescription());
						    }
						    stopOnLoad();
						    super.onFinish();
						}
					}
				});
		// Cleared as soon as the request is sent, not when it finishes.
		refreshing = false;
	}

	/**
	 * A null list only turns load-more off and leaves data as it is. Otherwise a list shorter than
	 * Constant.PAGE_SIZE hides the footer: with a size of 10, 7 cards end paging and 10 cards keep
	 * it on.
	 */
	private void setCardAdapter(List<Card> list) {
		stopOnLoad();
		if(list==null){
			xListView.hideFooter();
			xListView.setPullLoadEnable(false);
			needLoadMore=false;
			return;
		}
		if(list.size()<Constant.PAGE_SIZE){
			xListView.hideFooter();
			xListView.setPullLoadEnable(false);
			needLoadMore=false;
		}else{
			xListView.showFooter();
			xListView.setPullLoadEnable(true);
			needLoadMore=true;
		}
		// The first list becomes data itself, so later pages are added into that same list object.
		if (data == null) {
			data = list;
		} else {
			data.addAll(list);
		}
		// adapter is null after search() resets it, which makes a fresh adapter over the new data.
		if (adapter == null) {
			adapter = new CardListAdapter(getContext(), data);
			xListView.setAdapter(adapter);

		} else {
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		}
		
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (data == null)
					return;
				// Header and footer rows are list items too, so clicks on them are ignored.
				if (view instanceof XListViewHeader)
					return;
				if (view instanceof XListViewFooter)
					return;
				Intent mIntent = new Intent();
				mIntent.setAction("com.valvavia.details");
				// Positions are offset by one for the header row, so position 1 maps to data index
				// 0.
				mIntent.putExtra("cardid", data.get(position - 1).getCardid());
				mIntent.putExtra("cardname", data.get(position - 1).getCardname());
				mIntent.putExtra("detailtype", 0);
				getContext().startActivity(mIntent);
			}
		});
	}

	/**
	 * Ends both pull indicators and sets the refresh-time label to a fixed text.
	 */
	private void stopOnLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Page 1's reply replaces the data instead of being appended; a failed one keeps the cards.
		if (!refreshing) {
			// The request runs 2000 ms after the pull.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					getSearchResult(1, mKeyword);
				}
			}, 2000);
		} else {
			stopOnLoad();
		}
		refreshing = true;

	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		if (!needLoadMore)
			return;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			    // The page advances when the next page arrives, so a failed load asks for it again.
				getSearchResult(page + 1, mKeyword);
			}
		}, 2000);
	}
	/**
	 * For page 1, data and adapter are cleared and an empty list is passed in: this builds an
	 * empty adapter, turns load-more off and lets the error view show. Other pages keep the
	 * current cards and append to them.
	 */
	public void search(String keyword ,int page){
	    this.mKeyword = keyword;
	    this.page = page;
        if(page == 1){
            data = null;
            adapter = null;
            setCardAdapter(new ArrayList<Card>());
        }
        getSearchResult(this.page, this.mKeyword);
	}
}
