/*
 * Screen for creating a group. onCreate inflates the layout, binds the views, then sets up the
 * title bar and the public checkbox listener in that order.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.utils.ToastUtils;

/**
 * @desc 创建群
 */
public class CreateGroupsActivity extends BaseViewActivity {

    @Bind(R.id.textbtn)
    TextView mTextbtn;
    @Bind(R.id.edit_group_name)
    EditText mEditGroupName;
    @Bind(R.id.edit_group_introduction)
    EditText mEditGroupIntroduction;
    @Bind(R.id.cb_public)
    CheckBox mCbPublic;
    @Bind(R.id.cb_member_inviter)
    CheckBox mCbMemberInviter;
    @Bind(R.id.second_desc)
    TextView mSecondDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_groups);
        // Must follow setContentView, because the binder searches the content views for each id;
        // the init calls below use the bound fields and would hit null if run first.
        ButterKnife.bind(this);

        initTitleBar();
        initPublicCheckListener();
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    /**
     * 初始化公开选择监听
     */
    private void initPublicCheckListener() {
        // Only toggles fire this, so mSecondDesc keeps its layout text until the first change;
        // after that each toggle shows one of two fixed messages.
        mCbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSecondDesc.setText("加入公开群需要群主同意");
                } else {
                    mSecondDesc.setText("开发群成员邀请");
                }
            }
        });
    }

    /**
     * 初始化导航栏
     */
    private void initTitleBar() {
        showBackButton(true);
        setTitleText(getResources().getString(R.string.new_create_groups));
        mTextbtn.setText("保存");
        mTextbtn.setVisibility(View.VISIBLE);
    }


    public void save(View view) {
        // TextUtils.isEmpty only checks for length zero, so a name of two spaces passes; an empty
        // name shows a toast and keeps the screen open, otherwise it closes.
        if (TextUtils.isEmpty(mEditGroupName.getText().toString())) {
            ToastUtils.show(this, "群名称不能为空");
            return;
        }
        finish();
    }
}
