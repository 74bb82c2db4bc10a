/*
 * Screen titled "添加群成员" with a back button, whose layout views are bound in onCreate and released
 * in onDestroy; it loads no data and attaches no listeners.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemActivity extends BaseViewActivity {

    @Bind(R.id.cb_all)
    CheckBox mCbAll;
    @Bind(R.id.btn_sure)
    Button mBtnSure;
    @Bind(R.id.tv_affiliation)
    TextView mTvAffiliation;
    @Bind(R.id.exp_listView)
    ExpandableListView mExpListView;
    @Bind(R.id.group_name)
    TextView mGroupName;

    private String [] tabTitles = {"学校管理员","老师"};
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_mem);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        showBackButton(true);
        setTitleText("添加群成员");

    }

    private void initListeners() {
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields so the destroyed activity no longer refers to its
        // layout.
        ButterKnife.unbind(this);
    }
}
