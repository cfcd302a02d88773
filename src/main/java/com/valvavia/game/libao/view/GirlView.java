/*
 * Shows the page at Constant.URL_CARD_GIRL in a WebView with JavaScript on and no cache, with an
 * ErrorView laid over it. The WebViewClient drives the overlay: a page start shows progress, and a
 * finish hides the overlay unless an error has made it clickable. An HTTP or SSL error shows a
 * retry tip, and tapping it reloads the WebView. mIsCanGoBack, set on each page start, tells
 * onKeyUp whether the back key should return to the start page.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.help.Constant;

public class GirlView extends LinearLayout {
	
	private ErrorView mErrorView;  //错误页面
	private WebView mWebView;
	/**
	 * True while the page being loaded is anything other than the start URL.
	 */
	private boolean mIsCanGoBack=false;
	
	private LayoutInflater mInflater;
	
	
	public GirlView(Context context) {
		super(context);
		init();
	}

	private void init() {
		
		mInflater=LayoutInflater.from(getContext());
		mInflater.inflate(R.layout.view_girl, this);
		
		setLayoutParams(new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
        
        mWebView=(WebView) findViewById(R.id.webview_girl);
        
        WebSettings settings=mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setPluginsEnabled(true);//支持插件
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        
        mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient(){
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					
					// Exact string match: any other URL, including a different spelling of the
					// same page, enables back.
					if (url.equals(Constant.URL_CARD_GIRL)) {
						mIsCanGoBack=false;
					}else {
						mIsCanGoBack=true;
					}
					
					mErrorView.setImageViewVisible(View.GONE);
					mErrorView.setProgressBarVisible(View.VISIBLE);
					
					// Not clickable marks a load in progress; onPageFinished reads this to decide
					// whether to hide the overlay.
					mErrorView.setClickable(false);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The overlay hides once a page has loaded; after an error it stays, clickable,
					// to offer the retry, and an error shows it again.
					if (!mErrorView.isClickable()) {
						mErrorView.setVisibility(View.GONE);
					}
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link is loaded in this WebView; returning true tells it the app has
					// handled the URL.
					view.loadUrl(url);
					return true;
				}
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					
					mErrorView.setVisibility(View.VISIBLE);
					mErrorView.setClickable(true);
					mErrorView.setImageViewVisible(View.VISIBLE);
					mErrorView.setProgressBarVisible(View.INVISIBLE);
					mErrorView.setTip(getResources().getString(R.string.reload));
				}
				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// The base implementation cancels the load, so the page does not continue past
					// the SSL error.
					super.onReceivedSslError(view, handler, error);
					
					mErrorView.setVisibility(View.VISIBLE);
					mErrorView.setClickable(true);
					mErrorView.setImageViewVisible(View.VISIBLE);
					mErrorView.setProgressBarVisible(View.INVISIBLE);
					mErrorView.setTip(getResources().getString(R.string.reload));
				}
			});
        
        // mErrorView is assigned only after this call; the client's callbacks rely on it being set
        // by the time they run.
        mWebView.loadUrl(Constant.URL_CARD_GIRL);
        
        mErrorView = new ErrorView(getContext());
		mErrorView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads the current URL, which need not be the start page.
				mWebView.reload();
			}
		});
		
		((ViewGroup) mWebView.getParent()).addView(mErrorView,
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
        
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		System.out.println("miscangoback:"+mIsCanGoBack);
		// Back on any other page reloads the start URL instead of stepping back through history,
		// and the key is consumed; on the start page it returns false so the key passes on.
		if (keyCode == KeyEvent.KEYCODE_BACK&&mIsCanGoBack) {
			mWebView.loadUrl(Constant.URL_CARD_GIRL);
			System.out.println("webview goback++");
			return true;
		} 
		
		return false;
	}
}
