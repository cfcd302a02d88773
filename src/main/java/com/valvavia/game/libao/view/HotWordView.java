/*
 * Shows a tappable cloud of hot words fetched from the server when the view is built. The request
 * handler stores the parsed response in onSuccess, and onFinish then lays the words out only if
 * that response has state 200. Each word becomes a TextView placed into horizontal rows. A new row
 * starts when checkLayoutWidth estimates that the next word would not fit on the screen. Rows
 * alternate their indent and cycle through four text colours. Attaching and detaching the view
 * start and end analytics page timing.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.game.libao.R;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HotWordView extends LinearLayout {
    private LinearLayout mRootLayout;
    private LinearLayout mLastLayout;
    private List<String> mHotWords;
    private LayoutInflater mInflater;
    /**
     * Built up front so that onFinish can read a state even when onSuccess never ran.
     */
    private ResponseObject<List<String>> mResponseObject = new ResponseObject<List<String>>();
    private int mScreenWidth;
    private OnClickListener mListener;
    private WindowManager mManager;
    /**
     * Fixed pixel allowance that checkLayoutWidth adds to every row-width estimate.
     */
    private final int PADDING_WIDTH = 42;

    public HotWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public HotWordView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Inflating into this view must come before findViewById below, which looks up the row
        // container in the inflated layout.
        mInflater.inflate(R.layout.view_hotword, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.hotword_view_bg));
        setOrientation(VERTICAL);
        // A clickable, focusable view with no listener consumes taps, so touches on its empty
        // space do not reach views beneath it.
        setOnClickListener(null);
        setClickable(true);
        setFocusable(true);
        
        mRootLayout = (LinearLayout) findViewById(R.id.hot_word_container);
        mManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        // Raw display width in pixels; checkLayoutWidth compares each row estimate against it.
        mScreenWidth = mManager.getDefaultDisplay().getWidth();
        getHotwords();
    }

    @SuppressWarnings("deprecation")
	private void initLayout() {
    	// Words are taken in list order. The first word opens row 0. Each later word joins the
    	// last row if checkLayoutWidth says it fits, or opens a new row. Only a word that opens a
    	// row is recoloured; words joining a row keep the colour that was current when they were
    	// created.
    	int rowsId = 0;
    	int color = R.color.hotword_text_color_0;
        for (int i = 0; i < mHotWords.size(); i++) {
            TextView txt = createTextView(i,color);
            if (i == 0) {
                LinearLayout childLayout = createLayout(rowsId);
                childLayout.addView(txt);
                mLastLayout = childLayout;
                mRootLayout.addView(childLayout);
            } else {
                if (checkLayoutWidth(mLastLayout, txt, rowsId)) {
                    mLastLayout.addView(txt);
                } else {
                	rowsId++;
                	// Colours cycle by row number modulo 4, so rows 0, 1, 2, 3, 4, 5 get colours
                	// 0, 1, 2, 3, 0, 1.
                	switch(rowsId%4){
                		case 0:
                			color = R.color.hotword_text_color_0;
                			break;
                		case 1:
                			color = R.color.hotword_text_color_1;
                			break;
                		case 2:
                			color = R.color.hotword_text_color_2;
                			break;
                		case 3:
                			color = R.color.hotword_text_color_3;
                			break;
                	}
                	txt.setTextColor(getResources().getColor(color));
                	
                	LinearLayout newLayout = createLayout(rowsId);
                	newLayout.addView(txt);
                    mLastLayout = newLayout;
                    mRootLayout.addView(newLayout);	                        
                }
            }
            // Every word gets the same listener, which can tell words apart by the index tag set
            // in createTextView.
            txt.setOnClickListener(mListener);
        }
    }
    private LinearLayout createLayout(int rowsId){
    	LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    	
    	// Even rows are indented 60 px and odd rows 30 px, the same amounts checkLayoutWidth adds
    	// for that row.
    	if(rowsId%2 == 0){
    		params.leftMargin = 60;
    	}else{
    		params.leftMargin = 30;
    	}
    	
    	LinearLayout childLayout = new LinearLayout(getContext());
        childLayout.setLayoutParams(params);
        childLayout.setPadding(9, 0, 9, 0);
        childLayout.setOrientation(HORIZONTAL);
        return childLayout;
    }

    private TextView createTextView(int id,int color) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = 14-2;
        params.rightMargin = 14-2;
        params.topMargin = 4-1;
        params.bottomMargin = 4-1;
        TextView txt = new TextView(getContext());
        txt.setText(mHotWords.get(id));
        txt.setTextSize(14f);
        txt.setSingleLine(true);
        // The tag is the word's index in mHotWords, so a listener can map the tapped view back to
        // its word.
        txt.setTag(id);
        txt.setTypeface(Typeface.SERIF);
        txt.setTextColor(getResources().getColor(color));
        txt.setLayoutParams(params);
        txt.setPadding(10, 10, 10, 10);
        return txt;
    }

    /**
     * Returns true when the row plus the candidate word would be strictly narrower than the
     * screen. It sums measured text widths instead of laid-out widths, so it works before layout
     * has run.
     */
    private boolean checkLayoutWidth(LinearLayout layout, TextView txt,int rowsId) {
        float length = 0;
        int width = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Rows built in initLayout hold only TextViews, so this cast holds.
            TextView tmpText = (TextView) layout.getChildAt(i);
            TextPaint paint = tmpText.getPaint();
            String text = tmpText.getText().toString();
            length += paint.measureText(text);
        }
        length += txt.getPaint().measureText(txt.getText().toString());
        
        // Example on an even row holding words of 50 and 70 px, with a 40 px candidate: length is
        // 160; adding 42 and 2 × 44 gives 290; adding 20 gives 310; adding 30 × 2 gives 370. The
        // word fits only if the screen is wider than 370 px.
        width = (int) length + PADDING_WIDTH + layout.getChildCount()
                * (12*2 + 10*2);// 每个文字的左右margin 12 与左右padding 10
        
        width +=20;
        width +=30*((rowsId+1)%2+1);// 偶数层间距较大
        
		if(mScreenWidth > width){
            return true;
        }
        return false;
    }

    private void getHotwords() {
        CardRequestHttp.getHotwords(getContext(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // If no parsed response with state 200 is present when the request ends, no rows
                // are built and only the background shows.
                if (mResponseObject.getState() == 200) {
                    mHotWords = mResponseObject.getData();
                    initLayout();
                }
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                mResponseObject = GSonHelpder.json2Hotwords(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * The listener is read as each word is laid out, so it must be set before the response arrives
     * to reach the words.
     */
    public void setHotwordListener(OnClickListener l) {
        mListener = l;
    }
    
    
    @Override
	protected void onDetachedFromWindow() {
		// Page timing under the hot-word title ends here and starts in onAttachedToWindow.
		MobclickAgent.onPageEnd(getResources().getString(R.string.hotword_title));
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		MobclickAgent.onPageStart(getResources().getString(R.string.hotword_title));
		super.onAttachedToWindow();
	}
	
}
