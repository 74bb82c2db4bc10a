/*
 * Displays a map-backed row. createView inflates clist_item and binds its views, and bindView
 * fills the name view from the "personName" key and the phone view from "personJob".
 */
package com.almevel.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.activity.MyApplication;

import java.util.Map;

public class SchoolHolder extends BaseViewHolder<Map> {
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.phone)
    TextView mPhone;

    @Override
    public View createView() {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.clist_item, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView(Map data, int pos) {
        // Both keys need non-null values, because calling toString on a missing entry throws
        // NullPointerException. bindView leaves mImage as the layout defines it.
        mName.setText(data.get("personName").toString());
        mPhone.setText(data.get("personJob").toString());
    }
}
