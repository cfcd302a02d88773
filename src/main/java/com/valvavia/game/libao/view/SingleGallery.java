/*
 * Gallery for focus images that moves by exactly one item per fling. The fling velocity only picks
 * a direction, and the move itself is made by sending a D-pad key press to the gallery's own key
 * handling. It can also store a list of indicator views.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * 焦点图Gallery，每次滑动只移动一张
 */
public class SingleGallery extends Gallery {

    private List<ImageView> mIndicatorList;

    public SingleGallery(Context context) {
        super(context);
    }

    public SingleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the right shows the previous item, to the left the next one.
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Returning true without calling super keeps the default fling from scrolling across
        // several items.
        return true;
    }

    /**
     * 设置页面指示点
     */
    public void setIndicatorData(List<ImageView> list) {
        mIndicatorList = list;
    }
}
