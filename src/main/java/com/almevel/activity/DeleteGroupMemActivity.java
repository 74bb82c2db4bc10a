/*
 * Screen for removing group members: onCreate inflates the layout, binds mBtnSure, sets the title
 * bar, then puts a SchoolAdminFragment into fl_content.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.SchoolAdminFragment;

public class DeleteGroupMemActivity extends BaseViewActivity {


    @Bind(R.id.btn_sure)
    Button mBtnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_group_mem);
        ButterKnife.bind(this);

        initTitleBar();
        showSchoolAdminFragment();


    }

    /**
     * 显示学校管理员页面
     */
    private void showSchoolAdminFragment() {
        FragmentManager manager = getSupportFragmentManager();
        SchoolAdminFragment schoolAdminFragment = new SchoolAdminFragment();
        // replace swaps out whatever fl_content holds, so after recreation the restored fragment
        // gives way to a fresh one.
        manager.beginTransaction().replace(R.id.fl_content, schoolAdminFragment).commit();
    }


    /**
     * 初始化导航栏
     */
    private void initTitleBar() {
        showBackButton(true);
        setTitleText("删除群成员");
        mBtnSure.setText("删除( 2 人 )");
    }
}
