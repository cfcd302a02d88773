/*
 * A centered vertical panel inflated from view_error, holding a progress bar, an image and a tip
 * text. Callers switch between a loading look and a tap-to-retry look through the setters.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvavia.game.libao.R;

public class ErrorView extends LinearLayout {
	
	private ProgressBar progressBar;
	private STImageView imageView;
	private TextView tipView;

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ErrorView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_error, this);
		setBackgroundColor(getResources().getColor(R.color.hotword_view_bg));
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		
		// Views are looked up after inflating into this layout, so the setters need init to have
		// run, which both constructors do.
		progressBar=(ProgressBar) findViewById(R.id.id_error_progress);
		imageView=(STImageView) findViewById(R.id.id_error_image);
		tipView=(TextView) findViewById(R.id.id_error_tip);
	}
	
	public void setProgressBarVisible(int visible){
		progressBar.setVisibility(visible);
	}

	public void setImageViewVisible(int visible){
		imageView.setVisibility(visible);
	}

	public void setTipVisible(int visible){
		tipView.setVisibility(visible);
	}
	
	public void setTip(String tip){
		// A null tip leaves the previous text in place.
		if (tip!=null) {
			tipView.setText(tip);
		}
	}
	
	public void setImageViewResource(int res){
		imageView.setImageResource(res);
	}
	
	public void setImageViewUrl(String url){
		imageView.setImageUrl(url);
	}


}
