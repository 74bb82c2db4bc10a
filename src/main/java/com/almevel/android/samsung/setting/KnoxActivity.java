package com.almevel.android.samsung.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almevel.android.knoxlibray.MainLogic;
import com.almevel.android.samsung.mdm.DeviceManagerPolicy;

/**
 * 管理员的设备管理设置页:显示设备管理员与 Knox 的状态,可申请授权、执行默认策略
 */
public class KnoxActivity extends Activity {

    private TextView stateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        stateTv = new TextView(this);
        root.addView(stateTv);
        Button registerBt = new Button(this);
        registerBt.setText("申请设备授权");
        registerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MainLogic(KnoxActivity.this).registerKnox();
            }
        });
        root.addView(registerBt);
        Button policyBt = new Button(this);
        policyBt.setText("执行默认策略");
        policyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ok = DeviceManagerPolicy.setDefaultKnoxPolicy(KnoxActivity.this);
                Toast.makeText(KnoxActivity.this, ok ? "策略已执行" : "设备未执行策略", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(policyBt);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateTv.setText("设备管理员:" + (DeviceManagerPolicy.isAdminActive(this) ? "已激活" : "未激活")
                + "\nKnox:" + (DeviceManagerPolicy.isSystemSupportKnox() ? "支持" : "不支持"));
    }
}
