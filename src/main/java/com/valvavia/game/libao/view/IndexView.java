/*
 * Builds the home screen: a pull-to-refresh XListView whose header holds a focus gallery with
 * page-indicator dots, and whose rows are recommended cards fetched page by page. Construction
 * starts the focus request and the page-1 card request. Each handler parses the body in onSuccess
 * into a response field, which its onFinish then reads to update the adapters. An ErrorView serves
 * as the list's empty view; it shows progress, the stored error text or a reload prompt, and
 * retries both requests when tapped. Pull-to-refresh and load-more wait two seconds before
 * requesting and are guarded by the refreshing and loading flags.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.adapter.CardListAdapter;
import com.valvavia.game.libao.adapter.SingleGalleryAdapter;
import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.entity.Focus;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页显示的界面
 */
public class IndexView extends LinearLayout implements XListView.IXListViewListener{

    /**
     * Holds one dot per focus item, in order. The gallery listener and SingleGallery both use this
     * same list object, so it is cleared and refilled rather than replaced.
     */
    private List<ImageView> mIndicatorList;
    private LinearLayout mIndicatorLayout;
    /**
     * Gives static access to the newest instance built; init sets it and nothing in this class
     * clears it.
     */
    public static IndexView mIndex = null;

    private LayoutInflater mInflater;

    private SingleGallery mGallery;
    // 焦点卡适配器数据
    private SingleGalleryAdapter mAdapter;
    //焦点图响应数据
    private ResponseObject<List<Focus>> mResponseObject = new ResponseObject<List<Focus>>();
    /**
     * Stays null until the first card response is parsed or a failure is recorded; after that it
     * holds the latest result, including across later requests.
     */
    private ResponseObject<List<Card>> mCardResponseObject ;
    
    private XListView xListView;
	private CardListAdapter adapter;  
	private List<Card> data;
	/**
	 * Starts at 1 and is set back to 1 by reload; otherwise it is written only in onFinish, from
	 * the page of a response with state 200.
	 */
	private int page = 1;
	/**
	 * True only after the last page received was full length; onLoadMore does nothing while it is
	 * false.
	 */
	private boolean needLoadMore = false;
	/**
	 * Set when a delayed refresh or load-more is scheduled, and read by both pull handlers to
	 * reject overlapping pulls.
	 */
	private boolean refreshing = false;
	private boolean loading = false;	
	private Handler mHandler; 
	
	private ErrorView mErrorView ;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public IndexView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        mInflater.inflate(R.layout.view_index, this);
        mIndex = this;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        
        xListView = (XListView) findViewById(R.id.id_xlist);

        // The gallery header is added before setAdapter below, which is the order older ListView
        // versions require for headers.
        View header = LayoutInflater.from(getContext()).inflate(
				R.layout.singlegallery, null);  
        xListView.addHeaderView(header); 
        xListView.setXListViewListener(this);

        mIndicatorLayout = (LinearLayout) header.findViewById(R.id.gallery_page_indicator);
        mIndicatorList = new ArrayList<ImageView>();
        mGallery = (SingleGallery) header.findViewById(R.id.index_focus_gallery);
        data = new ArrayList<Card>();
        // The adapter starts on this empty list; setCardAdapter later hands it whichever list data
        // points to.
        adapter = new CardListAdapter(getContext(),data);
        xListView.setAdapter(adapter);
        
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                // Gallery positions can exceed the focus count, so modulo maps them to an
                // indicator. Example: with 4 indicators, position 9 selects index 1 and clears 2
                // and 0. Only the two neighbours are cleared, with wrap-around at both ends; the
                // selected one is set last, so a single indicator stays selected.
                if (position%(mIndicatorList.size()) != mIndicatorList.size() - 1) {
                    mIndicatorList
                            .get(position%(mIndicatorList.size()) + 1)
                            .setImageResource(R.drawable.indicator_unselected);
                }else {
                    mIndicatorList.get(0).setImageResource(R.drawable.indicator_unselected);
                }
                
                if (position%(mIndicatorList.size()) != 0) {
                    mIndicatorList
                            .get(position%(mIndicatorList.size()) - 1)
                            .setImageResource(R.drawable.indicator_unselected);
                } else {
                    mIndicatorList.get(mIndicatorList.size() - 1).setImageResource(
                            R.drawable.indicator_unselected);
                }
                mIndicatorList.get(position%(mIndicatorList.size())).setImageResource(R.drawable.indicator_selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
            }
        });

        
        this.getFocus();
        
        mErrorView = new ErrorView(getContext());
        // Tapping the error view retries the current card page and the focus images; it ignores
        // taps while a card request is running.
        mErrorView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getIndexRecommandCardList(page,Constant.card_type);
				getFocus();
			}
		});
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id) {    
            	// Gallery positions run past the focus count, so the modulo maps them back: with 3
            	// focus items, position 7 opens item 1. The guard skips taps when no focus data is
            	// present.
            	if(mResponseObject.getData() != null && mResponseObject.getData().size()>0){
                	Intent intent = new Intent();
    				intent.setAction("com.valvavia.details");
    				intent.putExtra("cardid",mResponseObject.getData().get(position%(mResponseObject.getData().size())).getCardid()); 
    				intent.putExtra("detailtype",0);
    				getContext().startActivity(intent);
                }
            }             
        });  
        
        mHandler = new Handler();
		getIndexRecommandCardList(page,Constant.card_type);
		

		((ViewGroup)xListView.getParent()).addView(mErrorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The error view was added beside the list in the list's parent, so setEmptyView can show
		// it whenever the card adapter is empty.
		xListView.setEmptyView(mErrorView);
		
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Card rows come after two leading rows in the list's positions, so position 2 is
				// data index 0. Refresh header and footer views are ignored.
				if(data != null && !(view instanceof XListViewHeader) && !(view instanceof XListViewFooter)){
						Intent intent = new Intent();
						intent.setAction("com.valvavia.details");
						intent.putExtra("cardid", data.get(position-2).getCardid()); 
						System.out.println("卡名称："+data.get(position-2).getCardname());
						intent.putExtra("cardname", data.get(position-2).getCardname());
						intent.putExtra("from","index");
						getContext().startActivity(intent);
				}			
			}
        });
    }

    private void initIndicatorContainer(List<Focus> list) {
        // The dots are rebuilt from scratch for each focus response, with the first dot selected
        // to match gallery position 0.
        mIndicatorLayout.removeAllViews();
        mIndicatorList.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageView img = new ImageView(getContext());

            LayoutParams params = new LinearLayout.LayoutParams(8, 8);
            params.leftMargin = 5;
            params.rightMargin = 5;
            if (i == 0) {
                img.setImageResource(R.drawable.indicator_selected);
            } else {
                img.setImageResource(R.drawable.indicator_unselected);
            }
            img.setEnabled(false);
            mIndicatorLayout.addView(img, params);
            mIndicatorList.add(img);
            // The gallery is handed the same list object that this loop fills.
            mGallery.setIndicatorData(mIndicatorList);
        }
    }
    /**
     * 获取焦点图
     */
    private void getFocus() {
        CardRequestHttp.getFocus(getContext(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // The adapter and dots change only for a response with state 200; stopOnLoad runs
                // either way, so the refresh indicator stops.
                if (mResponseObject.getState() == 200) {
                    setAdapter(mResponseObject.getData());
                    initIndicatorContainer(mResponseObject.getData());
                }
                
                stopOnLoad();
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                mResponseObject = GSonHelpder.json2Focus(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    private void setAdapter(List<Focus> data) {
        // Each list gets its own adapter, so the pictures shown are those that taps read.
        mAdapter = new SingleGalleryAdapter(data, getContext());
        mGallery.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
	 * 请求最新可领取的卡券
	 * @param page
	 * @param type
	 */
	private void getIndexRecommandCardList(int page,String type) {
		// Requests one page of Constant.PAGE_SIZE cards of the given type. Inside this handler,
		// page means the requested page, not the field.
		CardRequestHttp.getRecommandCardList(getContext(),type,"new","get",page, Constant.PAGE_SIZE,new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				// While the request runs, the error view shows a spinner and ignores taps, so no
				// second retry can start.
				mErrorView.setImageViewVisible(View.GONE);
	        	mErrorView.setProgressBarVisible(View.VISIBLE);
	        	mErrorView.setClickable(false);
			}

			@Override
			public void onFinish() {
				// null means no response was parsed and no failure was recorded; a state other than
				// 200 shows the stored description. Both show the reload prompt. The busy flags are
				// cleared only in the second branch.
				if(mCardResponseObject == null){
					mErrorView.setClickable(true);
		        	mErrorView.setImageViewVisible(View.VISIBLE);
		        	mErrorView.setProgressBarVisible(View.INVISIBLE);
		        	mErrorView.setTip(getResources().getString(R.string.reload));
				}else{
					if(mCardResponseObject.getState() ==  200){
						// The requested page is copied to the field through IndexView.this only
						// here, after a successful response.
						if(page == 1){
							data = null;
						}
						IndexView.this.page = page;
						setCardAdapter(mCardResponseObject.getData());
					}else{
						stopOnLoad();
						mErrorView.setClickable(true);
						mErrorView.setImageViewVisible(View.VISIBLE);
						mErrorView.setProgressBarVisible(View.INVISIBLE);
						mErrorView.setTip(mCardResponseObject.getDescription());
					}
					
					super.onFinish();
					refreshing = false;
					loading = false;
				}
			}

			@Override
			public void onSuccess(String content) {
				// This only parses and stores the response; the list is updated in onFinish.
				mCardResponseObject = GSonHelpder.json2CardList(content); 				
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				// State -1 makes onFinish show the stored reload tip instead of updating the adapter.
				if(mCardResponseObject == null){
					mCardResponseObject = new ResponseObject<List<Card>>();
				}
				mCardResponseObject.setData(null);
				mCardResponseObject.setDescription(getResources().getString(R.string.reload));
				mCardResponseObject.setState(-1);
				super.onFailure(error);
			}
			
		});	
	}
	
	private void setCardAdapter(List<Card> newData){
		stopOnLoad();
		// A page shorter than PAGE_SIZE is taken as the last one. If PAGE_SIZE were 10, a page of
		// 10 cards shows the footer and enables load-more, while a page of 7 hides it. An empty or
		// null page leaves data unchanged and disables load-more.
		if(newData != null && newData.size() != 0){
			if(newData.size() < Constant.PAGE_SIZE){
				xListView.hideFooter();
				xListView.setPullLoadEnable(false);
				needLoadMore = false;
			}else{
				xListView.showFooter();
				xListView.setPullLoadEnable(true);
				needLoadMore = true;
			}

			// data is null after reload or when page 1 arrives, so this page replaces the list
			// instead of being appended.
			if(data == null){
				data = newData;	
			}else{
				data.addAll(newData);
			}
			if(adapter == null){
				adapter = new CardListAdapter(getContext(),data);
				xListView.setAdapter(adapter);	
			}else{
				// setData is needed because data may now be a different list object from the one
				// the adapter holds.
				adapter.setData(data);
				adapter.notifyDataSetChanged();			
			}

		}else{ 
			xListView.hideFooter();
			xListView.setPullLoadEnable(false);
			needLoadMore = false;		
		}
	}
	
	/**
	 * 停止刷新动作，有利于UI更新
	 */
	private void stopOnLoad(){
		// Stops both pull indicators and resets the refresh-time label.
		xListView.stopRefresh();  
        xListView.stopLoadMore();  
        xListView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// A refresh first stops any load-more indicator, so only one pull indicator runs.
		xListView.stopLoadMore();
		// Pulls made while a request is pending are rejected. refreshing is set immediately, so
		// repeat pulls during the 2 s delay are rejected too. data and page are reset when page 1
		// arrives, so a failed refresh keeps the cards shown.
		if(!refreshing && !loading){
			mHandler.postDelayed(new Runnable() {  
	            @Override  
	            public void run() { 
	            	getIndexRecommandCardList(1,Constant.card_type);
	            }  
	        }, 2000); 
			refreshing = true;
		}else{
			stopOnLoad();
		}
	}

	@Override
	public void onLoadMore() {
		// Likewise stops the refresh indicator, since a load-more pull replaces it.
		xListView.stopRefresh();	
		// page advances only when the next page arrives, so a failed load asks for it again.
		if(!needLoadMore || refreshing || loading){
			return;
		}
		mHandler.postDelayed(new Runnable() {  
            @Override  
            public void run() {    
            	getIndexRecommandCardList(page + 1,Constant.card_type);	
            }  
        }, 2000); 
        loading = true;
	}
	/**
	 * Restarts from page 1 with the given card type. The type is used only for this request; later
	 * refreshes, load-more and error-view retries use Constant.card_type.
	 */
	public void reload(String type){
		data = null;
		page =1;
		getIndexRecommandCardList(page,type);
	}
	
	public void refreshData(int cardid){
		// Precondition: data is not null. It is null between reload and the next page
		// arriving. Only the first matching card is decremented.
		for(int i = 0; i < data.size(); i++){
			if(data.get(i).getCardid() == cardid){
				// Example: a card with count 5 is shown as 4 once the adapter below is refreshed.
				int num =  data.get(i).getCardnum()-1;
				data.get(i).setCardnum(num);
				break;
			}
		}
		
		if(adapter == null){
			adapter = new CardListAdapter(getContext(),data);
			xListView.setAdapter(adapter);	
		}else{
			adapter.setData(data);
			adapter.notifyDataSetChanged();			
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		// Page timing under the recommend-tab title ends here and starts in onAttachedToWindow.
		MobclickAgent.onPageEnd(getResources().getString(R.string.main_tab_recommand));
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		MobclickAgent.onPageStart(getResources().getString(R.string.main_tab_recommand));
		super.onAttachedToWindow();
	}		

}
