/*
 * A LinearLayout that inflates view_error into itself during construction and keeps the message
 * TextView from it, so setErrorMsg can change the shown text after either constructor.
 */
package com.almevel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.su.zhaorui.R;

public class ErrorView extends LinearLayout {

    private TextView errorMsgView;

    public ErrorView(Context context){
        super(context);
        initView(context,null);
    }

    public ErrorView(Context context,AttributeSet attrs){
        super(context,attrs);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's views as children and returns
        // this, so the lookup searches the inflated content.
        View view = inflater.inflate(R.layout.view_error,this);
        errorMsgView = view.findViewById(R.id.error_msg_tv);
    }

    public void setErrorMsg(String msg) {
        errorMsgView.setText(msg);
    }
}
