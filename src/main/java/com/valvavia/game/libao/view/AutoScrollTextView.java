/*
 * TextView that scrolls its text sideways as a marquee once started. initScrollTextView sets
 * single-line marquee mode and the text. startScroll then marks the view as selected, which is
 * what lets the marquee run.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 横向滚动显示的TextView(跑马灯)
 */
public class AutoScrollTextView extends TextView {

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置滚动文字。The marquee measures the view itself, so the window manager is not needed.
     */
    public void initScrollTextView(WindowManager windowManager, String text) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setText(text);
    }

    /**
     * 开始滚动；文字比控件宽时才会滚动
     */
    public void startScroll() {
        setSelected(true);
    }
}
