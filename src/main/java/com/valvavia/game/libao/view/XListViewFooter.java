/*
 * Footer row for XListView that shows either a normal hint or a loading hint with a spinner. The
 * layout is inflated into this LinearLayout. hide and show toggle only the inner content view, so
 * the row itself stays in the list.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvavia.game.libao.R;

/**
 * XListView的加载更多底部
 */
public class XListViewFooter extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_LOADING = 2;

    private View mContent;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;

    public XListViewFooter(Context context) {
        super(context);
        init();
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Passing this as the root attaches the inflated layout as a child, so the ids below are
        // found inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_xlistview_footer, this);
        mContent = findViewById(R.id.xlistview_footer_content);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        mHintTextView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        // Any state other than STATE_LOADING, not only STATE_NORMAL, hides the spinner and shows
        // the normal hint.
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintTextView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintTextView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 隐藏底部内容，该行仍在列表中，高度为0
     */
    public void hide() {
        mContent.setVisibility(View.GONE);
    }

    public void show() {
        mContent.setVisibility(View.VISIBLE);
    }
}
