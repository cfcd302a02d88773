/*
 * A header bar with three states: a default head with a search box and button, a hotword search
 * head with its own input and cancel button, and a plain title. changeHeadState picks which of
 * these are visible and opens or closes the soft keyboard to match. The listener setters hand one
 * caller listener to the buttons of a state, and the menu icon and menu layout keep whichever
 * listener was set last. The view watches the hotword input so its cancel button appears only
 * while there is text. The getters return trimmed input and window tokens for keyboard handling.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.game.libao.R;

/**
 * 搜索界面的HeadView View
 */
public class HeadViewSearch extends LinearLayout implements TextWatcher {

	LayoutInflater inflater;

	/**
	 * Returned by getHeadMenuImage; 0 until changeHeadMenuImage runs.
	 */
	private int mMenuResid; // 菜单按钮ResourceId

	private RelativeLayout mDefaultHeadLayout, mSearchHeadLayout; // 搜索框view
	// ,搜索结果view

	private ImageView mMenuIcon; // 菜单按钮
	private RelativeLayout mMenuLayout;

	private ImageView mSearchButton; // 搜索按钮
	private ImageView mHotwordSearchButton, mSearchCancelBtn; // 搜索按钮，取消按钮

	private TextView mTextHead; // 标题view

	private EditText mSearchContent, mHotwordSearchContent; // 搜索输入框，热词搜索输入框

	public HeadViewSearch(Context context) {
		super(context);
		init();
	}

	public HeadViewSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_search, this);
		mMenuIcon = (ImageView) this.findViewById(R.id.head_menu_icon);
		mMenuLayout = (RelativeLayout) this.findViewById(R.id.layout_menu);
		mDefaultHeadLayout = (RelativeLayout) this
				.findViewById(R.id.head_search_view);
		mSearchHeadLayout = (RelativeLayout) this
				.findViewById(R.id.head_hotword_view);
		mTextHead = (TextView) this.findViewById(R.id.head_nosearch_title);
		mSearchButton = (ImageView) this.findViewById(R.id.head_search_btn);
		mHotwordSearchButton = (ImageView) this
				.findViewById(R.id.head_hotword_search_btn);
		mSearchCancelBtn = (ImageView) this
				.findViewById(R.id.head_hotword_search_cancel_btn);
		mSearchContent = (EditText) this.findViewById(R.id.head_search_content);
		mHotwordSearchContent = (EditText) this
				.findViewById(R.id.head_hotword_search_content);
		// Only the hotword input is watched; the default search box has no watcher.
		mHotwordSearchContent.addTextChangedListener(this);
	}

	/**
	 * 设置不含有搜索框的HeadView(default) 的onClick监听器
	 */
	public void setOnDefaultHeadClickListener(OnClickListener listener) {
		// All three listener setters write the menu icon and layout, so the last call decides
		// their listener.
		mMenuIcon.setOnClickListener(listener);
		mMenuLayout.setOnClickListener(listener);
		mSearchButton.setOnClickListener(listener);
	}

	/**
	 * 设置热词搜索状态的HeadView，的onclick监听器
	 */
	public void setOnSearchHeadClickListener(OnClickListener listener) {
		mMenuIcon.setOnClickListener(listener);
		mMenuLayout.setOnClickListener(listener);
		mHotwordSearchButton.setOnClickListener(listener);
		mSearchCancelBtn.setOnClickListener(listener);
	}

	/**
	 * Only the hotword input gets the editor-action listener, for example for the keyboard's
	 * search key.
	 */
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		mHotwordSearchContent.setOnEditorActionListener(listener);
	}

	/**
	 * 设置不含有搜索的热词，设置不含有搜索的文字的HeadView的onClick监听器
	 */
	public void setOnTextHeadClickListener(OnClickListener listener) {

		mMenuIcon.setOnClickListener(listener);
		mMenuLayout.setOnClickListener(listener);
	}

	/***
	 * 改变当前显示的HeadView
	 * 
	 * @param default_visibility
	 *            参数0=默认显示
	 */
	public void changeHeadState(int default_visibility,
			int search_visibility, int text_visibility, String textHead) {
		// Arguments are View visibility constants. For example, GONE, VISIBLE, GONE focuses the
		// hotword input and shows the keyboard, and any other search value hides it. The title
		// text is set even when the title is hidden.
		mDefaultHeadLayout.setVisibility(default_visibility);
		mSearchHeadLayout.setVisibility(search_visibility);
		mTextHead.setVisibility(text_visibility);
		mTextHead.setText(textHead);
		if (search_visibility == View.VISIBLE) {
			mHotwordSearchContent.setCursorVisible(true);
			mHotwordSearchContent.requestFocus(); // 获取焦点
			// performClick runs the input's click handling as if it had been tapped.
			mHotwordSearchContent.performClick();
			showSoftInput(getContext(), mHotwordSearchContent);// 显示软键盘
		} else {
			hideSoftInput(getContext(),mHotwordSearchContent);// 隐藏软键盘
		}
	}
	/**
	 * 改变菜单按钮的图像
	 */
	public void changeHeadMenuImage(int head_icon) {
		mMenuIcon.setBackgroundResource(head_icon);
		mMenuResid = head_icon;
	}

	/**
	 * 返回菜单按钮现在的图像ID
	 */
	public int getHeadMenuImage() {
		return mMenuResid;
	}

	public String getSearchContent() {
		// Trimmed, so "  abc " gives "abc" and blank input gives an empty string.
		return mSearchContent.getEditableText().toString().trim();
	}

	public String getHotwordSearchContent() {
		return mHotwordSearchContent.getEditableText().toString().trim();
	}

	public void setHeaderText(String text) {
		mTextHead.setText(text);
	}

	/**
	 * 设置搜索内容
	 */
	public void setHotwordSearchContent(String str) {
		// Both inputs get the same text; the hotword change also fires onTextChanged, which
		// updates the cancel button.
		mHotwordSearchContent.setText(str);
		mSearchContent.setText(str);
	}


	/**
	 * 返回InputToken
	 */
	public IBinder getSearchToken() {
		// Null while the view is not attached to a window.
		return mSearchContent.getWindowToken();
	}

	/**
	 * 返回mSearchContent
	 * 
	 * @return EditText
	 */
	public EditText getSearchEditText() {
		return mSearchContent;
	}
	/**
	 * 返回热词的InputToken
	 */
	public IBinder getHotwordSearchToken() {
		return mHotwordSearchContent.getWindowToken();
	}

	/**
	 * 设置搜索输入框的焦点监听器,主要是监听搜索输入框得到的焦点变化
	 */
	public void setOnSearchFocusChangeListener(OnFocusChangeListener l) {
		mSearchContent.setOnFocusChangeListener(l);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Cancel is shown only while the hotword input has text.
		if (s == null || s.length() == 0) {
			mSearchCancelBtn.setVisibility(View.GONE);
		} else {
			mSearchCancelBtn.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * 显示输入法
	 */
	public static void showSoftInput(Context context, EditText et) {
		// Any exception, such as a missing input-method service, is printed and ignored.
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏输入法
	 */
	public static void hideSoftInput(Context context, EditText et) {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden for the window that holds et, found through its token.
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
