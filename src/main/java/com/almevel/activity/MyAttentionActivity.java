/*
 * Shows the "特别关注" screen from activity_attention, with a back button and a title set right after
 * the layout.
 */
package com.almevel.activity;

import android.os.Bundle;

import com.su.zhaorui.R;

public class MyAttentionActivity extends BaseViewActivity {

    private void setupTitle() {
        showBackButton(true);
        setTitleText("特别关注");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);

        setupTitle();
    }
}
