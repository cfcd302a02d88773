/*
 * Sliding pane layout that handles leftward drags before the pane logic sees them. It records x on
 * each touch-down. On a leftward move with the pane open and the finger outside the menu, it
 * closes the pane. On other leftward moves, it hands the event straight to both children and
 * returns false.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MSlidPanlelayout extends SlidingPaneLayout{
	private MenuView leftMenuView = null;
	private RelativeLayout mainView = null;
	private HeadViewSearch head = null;
	/**
	 * The x of the last touch-down; each later move is compared against it.
	 */
	float lastX = 0;

	public MSlidPanlelayout(Context context){
		super(context);
	}

	public MSlidPanlelayout(Context context, AttributeSet attrs){
		super(context, attrs);

	}

	public MSlidPanlelayout(Context context, AttributeSet attrs, int defaultStyle){
		super(context, attrs, defaultStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		boolean handled = super.onTouchEvent(event);
		Log.i("", "onTouchEvent:"+handled);
		return handled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {		
		// Children are looked up on every event. The casts require the menu first, then a
		// RelativeLayout whose first child is HeadViewSearch.
		leftMenuView = (MenuView)getChildAt(0);
		mainView = (RelativeLayout)getChildAt(1);
		head = (HeadViewSearch)mainView.getChildAt(0);

		int action = ev.getAction();
		float x = ev.getX();
		if(action == MotionEvent.ACTION_DOWN){	
			lastX = x;
		}
		if(action == MotionEvent.ACTION_MOVE){

			// Direction is measured from the touch-down x, not from the previous move.
			if((x - lastX) < 0){
				if(isOpen() && leftMenuView != null){
					// 向左滑动到菜单区域之外时关闭菜单
					Rect rect = new Rect();
					leftMenuView.getHitRect(rect);

					int rawX = (int)x;
					int rawY = (int)ev.getY();

					// getHitRect gives the menu's bounds in this layout's coordinates, the same
					// space as the event's x and y.
					if(!rect.contains(rawX, rawY)){
						closePane();
						return super.dispatchTouchEvent(ev);
					}
				}else{				

					if(leftMenuView != null){
						leftMenuView.dispatchTouchEvent(ev);				
						mainView.dispatchTouchEvent(ev);
						
					}
					
					return false;
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

}
