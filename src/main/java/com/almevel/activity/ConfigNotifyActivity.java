/*
 * Shows four notification switches backed by a single AppNoticeConfig. loadSwitches copies the
 * stored flags onto the switches and then registers the activity as their listener. Each later
 * toggle updates the matching flag, saves the whole config as JSON to preferences, and hands the
 * same object back to MyApplication.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.AppNoticeConfig;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;

/**
 * 消息通知
 */
public class ConfigNotifyActivity extends BaseViewActivity implements
        CompoundButton.OnCheckedChangeListener {


    @Bind(R.id.switch_1)
    SwitchCompat switch1;
    @Bind(R.id.switch_2)
    SwitchCompat switch2;
    @Bind(R.id.switch_3)
    SwitchCompat switch3;
    @Bind(R.id.switch_4)
    SwitchCompat switch4;

    /**
     * Shared by loadSwitches and onCheckedChanged; every toggle changes this one object before it
     * is saved.
     */
    AppNoticeConfig noticeConfig;

    private void loadSwitches() {
        noticeConfig = MyApplication.getNoticeConfig(this);

        switch1.setChecked(noticeConfig.isChecked1());
        switch2.setChecked(noticeConfig.isChecked2());
        switch3.setChecked(noticeConfig.isChecked3());
        switch4.setChecked(noticeConfig.isChecked4());

        // Listeners are attached only after setChecked, so filling in the stored values doesn't
        // trigger a save.
        switch1.setOnCheckedChangeListener(this);
        switch2.setOnCheckedChangeListener(this);
        switch3.setOnCheckedChangeListener(this);
        switch4.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_1:
                noticeConfig.setChecked1(isChecked);
                break;
            case R.id.switch_2:
                noticeConfig.setChecked2(isChecked);
                break;
            case R.id.switch_3:
                noticeConfig.setChecked3(isChecked);
                break;
            case R.id.switch_4:
                noticeConfig.setChecked4(isChecked);
                break;


        }

        // The whole config is written on each toggle, not just the changed flag, so the saved JSON
        // and the object given to MyApplication match after every change.
        String json = JsonUtils.toJson(noticeConfig);
        PreferenceStore.getInstance(this).setNoticeConfig(json);
        MyApplication.setNoticeConfig(noticeConfig);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_notify);
        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("消息通知");

        loadSwitches();
    }


}
