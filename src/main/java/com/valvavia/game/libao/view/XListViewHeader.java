/*
 * Pull-to-refresh header whose height is set from outside: the list calls setVisiableHeight while
 * the user drags, and onMeasure forces that stored height on the next measure. setState swaps the
 * hint text and the spinner between normal, ready and refreshing. getContentHeight gives the drag
 * distance past which a release should refresh.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvavia.game.libao.R;

/**
 * XListView的下拉刷新头部。可见高度由XListView控制，0为隐藏。
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private View mContent;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and leaves the
     * inflated hint text as it is.
     */
    private int mState = STATE_NORMAL;
    private int mVisibleHeight = 0;

    public XListViewHeader(Context context) {
        super(context);
        init();
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The content is bottom-aligned, so a partly pulled header shows its lower part.
        setGravity(Gravity.BOTTOM);
        LayoutInflater.from(getContext()).inflate(R.layout.view_xlistview_header, this);
        mContent = findViewById(R.id.xlistview_header_content);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ListView measures header rows with an unspecified height, so the visible height is
        // imposed here.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mVisibleHeight, MeasureSpec.EXACTLY));
    }

    public void setState(int state) {
        // Repeated calls with the same state return here, so the text and spinner change only on a
        // real change.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintTextView.setText(R.string.xlistview_header_hint_loading);
        } else {
            // STATE_READY and every other value, including unknown ones, hide the spinner; only
            // READY gets the ready hint, and all others get the normal hint.
            mProgressBar.setVisibility(View.GONE);
            mHintTextView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                    : R.string.xlistview_header_hint_normal);
        }
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights, such as from an upward drag, are clamped to 0, which hides the header.
        if (height < 0) {
            height = 0;
        }
        // Layout is requested only when the height changes.
        if (height != mVisibleHeight) {
            mVisibleHeight = height;
            requestLayout();
        }
    }

    public int getVisiableHeight() {
        return mVisibleHeight;
    }

    /**
     * 头部内容的高度(布局中为60dp)，下拉超过该高度松开即刷新
     */
    public int getContentHeight() {
        // A fixed positive layout height wins. MATCH_PARENT and WRAP_CONTENT are negative, so they
        // fall through to the measured height, which is 0 before the first layout pass.
        ViewGroup.LayoutParams lp = mContent != null ? mContent.getLayoutParams() : null;
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        if (mContent != null && mContent.getHeight() > 0) {
            return mContent.getHeight();
        }
        // Rounded to the nearest pixel: density 1.5 gives 90.5, truncated to 90, and density 2
        // gives 120.5, truncated to 120.
        return (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
    }
}
