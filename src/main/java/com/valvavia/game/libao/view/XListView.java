/*
 * ListView with pull-to-refresh at the top and load-more at the bottom, reporting both through
 * IXListViewListener. While the first row is showing, touch moves grow the header by the drag
 * divided by 1.8, and release either starts a refresh or collapses the header. Load-more starts
 * from a footer click or from scrolling to the last data row. The caller must call stopRefresh and
 * stopLoadMore when its work ends, or the header stays open and further loads are refused.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.game.libao.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * Row 0 is the XListViewHeader; the last row is the XListViewFooter. Both are added in init,
 * before any caller header or adapter.
 */
public class XListView extends ListView {

    /** 下拉距离与头部增高的比例 */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no drag is in progress, and the next MOVE sets the starting point.
     */
    private float mLastY = -1;
    private IXListViewListener mListener;

    private XListViewHeader mHeaderView;
    private TextView mHeaderTimeView;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    /**
     * Off by default, so neither the footer click nor scrolling loads more until
     * setPullLoadEnable(true) is called.
     */
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        init();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mHeaderView = new XListViewHeader(getContext());
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        addHeaderView(mHeaderView);

        mFooterView = new XListViewFooter(getContext());
        mFooterView.hide();
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView);

        // Since setOnScrollListener is not overridden here, a caller's own setOnScrollListener
        // call would replace this listener and stop scroll-triggered loading.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The last card row is visible: load the next page.
                if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
                    // For example, with one header, one footer and 10 rows, totalItemCount is 12,
                    // and this fires once first plus visible reaches 11, meaning row 10, the last
                    // data row, is showing. The count check keeps an empty list from triggering
                    // it.
                    startLoadMore();
                }
            }
        });
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    /**
     * 是否允许加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // While a load is running, the footer keeps its loading state.
        if (enable && !mPullLoading) {
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void hideFooter() {
        mFooterView.hide();
    }

    public void showFooter() {
        mFooterView.show();
    }

    /**
     * 停止刷新，头部收起
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // Collapses the header to zero height now that the refresh flag is cleared.
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
    }

    private void updateHeaderHeight(float delta) {
        // Adds the delta to the current height, so an upward drag with a negative delta shrinks
        // the header.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (!mPullRefreshing) {
            // The state switches to ready once the header is taller than its content. For example,
            // a content height of 60 needs more than 108 pixels of drag at the 1.8 ratio.
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned to the top row while the header grows.
        setSelection(0);
    }

    /**
     * 松开后头部回弹：刷新中停在内容高度，否则隐藏
     */
    private void resetHeaderHeight() {
        if (mPullRefreshing) {
            mHeaderView.setVisiableHeight(mHeaderView.getContentHeight());
        } else {
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            mHeaderView.setVisiableHeight(0);
        }
    }

    private void startLoadMore() {
        // Requests are ignored while disabled or while a load is running, so repeated scroll
        // events call onLoadMore only once per load.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (mLastY == -1) {
                // With no starting point yet, this MOVE produces a delta of zero.
                mLastY = ev.getRawY();
            }
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // Only the top of the list drives the header, and only on a downward drag or while the
            // header is already open. For example, a 90-pixel drag grows it by 50 pixels.
            if (getFirstVisiblePosition() == 0
                    && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                updateHeaderHeight(deltaY / OFFSET_RADIO);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mLastY = -1;
            if (getFirstVisiblePosition() == 0 && mHeaderView.getVisiableHeight() > 0) {
                // CANCEL only collapses the header. Only a real release past the content height
                // starts a refresh.
                boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight();
                if (refresh) {
                    mPullRefreshing = true;
                    mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                }
                resetHeaderHeight();
                // Called last, so a listener that stops the refresh at once leaves the header hidden.
                if (refresh && mListener != null) {
                    mListener.onRefresh();
                }
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
