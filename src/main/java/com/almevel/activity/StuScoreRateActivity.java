/*
 * Only sets the activity_stu_core_rate layout when created; all content comes from that layout.
 */
package com.almevel.activity;

import android.os.Bundle;

import com.su.zhaorui.R;

/*
 * 正确率
 */
public class StuScoreRateActivity extends BaseViewActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_core_rate);
    }
}
