package com.almevel.activity.score;

import android.os.Bundle;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;

/**
 * 功能:积分规则
 */
public class ScoreRulActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_rule);
        showBackButton(true);
        setTitleText(getString(R.string.score_rule_title));
    }
}
