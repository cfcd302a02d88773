/*
 * Wraps an AlertDialog in a custom layout with a title, a message, two buttons and a divider. The
 * constructor creates and shows the dialog at once, then looks up the views in its window, so
 * every setter changes a dialog that is already visible. The single-button variants hide the
 * negative button and the divider. dismiss() closes the dialog only while it is showing.
 */
package com.valvavia.game.libao.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvavia.game.libao.R;

public class ValvaviaDialog {
    private AlertDialog mAlertDialog;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private View mLine;
    private TextView mTitle;
    private TextView mMessage;
    public ValvaviaDialog(Context context) {
        if(mAlertDialog == null){
            mAlertDialog = new AlertDialog.Builder(context).create();
            mAlertDialog.show();
            initView();
        }
    }
    /**
     * Runs after show(), setting the custom layout as the window's content before the views are
     * looked up.
     */
    private void initView (){
        Window mWindow = mAlertDialog.getWindow();  
        mWindow.setContentView(R.layout.view_dialog);
        mTitle = (TextView) mWindow.findViewById(R.id.tv_dialog_title);
        mMessage = (TextView) mWindow.findViewById(R.id.tv_dialog_info);
        mPositiveButton = (Button) mWindow.findViewById(R.id.btn_ok);
        mNegativeButton = (Button) mWindow.findViewById(R.id.btn_cancel);
        mLine = mWindow.findViewById(R.id.view_btn_line);
    }
    
    public void setTitle(String title){
        mTitle.setText(title);
    }
    public void setTitle(CharSequence title){
        mTitle.setText(title);
    }
    public void setMessage(String message){
        mMessage.setText(message);
    }
    public void setMessage(CharSequence message){
        mMessage.setText(message);
    }
    /**
     * The listener replaces any earlier one; nothing here closes the dialog, so a listener must
     * call dismiss() if it should.
     */
    public void setPositiveButton(String message,View.OnClickListener l){
        mPositiveButton.setText(message);
        mPositiveButton.setOnClickListener(l);
    }
    public void setPositiveButton(CharSequence message,View.OnClickListener l){
        mPositiveButton.setText(message);
        mPositiveButton.setOnClickListener(l);
    }
    public void setNegativeButton(String message,View.OnClickListener l){
        mNegativeButton.setText(message);
        mNegativeButton.setOnClickListener(l);
    }
    public void setNegativeButton(CharSequence message,View.OnClickListener l){
        mNegativeButton.setText(message);
        mNegativeButton.setOnClickListener(l);
    }
    /**
     * With isSingleBtn false, the negative button and divider are not made visible again; they
     * keep their current visibility.
     */
    public void setPositiveButton(String message,View.OnClickListener l,boolean isSingleBtn){
        mPositiveButton.setText(message);
        mPositiveButton.setOnClickListener(l);
        if(isSingleBtn){
            mNegativeButton.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }
    public void setPositiveButton(CharSequence message,View.OnClickListener l,boolean isSingleBtn){
        mPositiveButton.setText(message);
        mPositiveButton.setOnClickListener(l);
        if(isSingleBtn){
            mNegativeButton.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }
    /**
     * A call when the dialog is already closed does nothing.
     */
    public void dismiss(){
        if(mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
    }
}
