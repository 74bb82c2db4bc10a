package com.almevel.activity;

import android.content.Intent;
import android.network.ResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ToastUtils;
import com.zhaojin.myviews.Loading;

/**
 * 修改群名称（群主）。成功后以结果码321返回，"bundle"里的"newName"是新名称。
 */
public class ChangeGroupNameActivity extends BaseViewActivity {

    public static final int RESULT_RENAMED = 321;

    private EditText editGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group_name);
        showBackButton(true);
        setTitleText(getString(R.string.change_group_name));
        editGroupName = findViewById(R.id.edit_group_name);
        TextView textbtn = findViewById(R.id.textbtn);
        textbtn.setText("保存");
        textbtn.setVisibility(View.VISIBLE);
        textbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final String name = editGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "群名称不能为空");
            return;
        }
        User user = MyApplication.getUser(this);
        SortTreeMap<String, String> params = new SortTreeMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("userNo", user.getUserNo());
        params.put("otherGroupId", getIntent().getStringExtra("groupId"));
        params.put("groupName", name);
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this)) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Bundle bundle = new Bundle();
                bundle.putString("newName", name);
                Intent data = new Intent();
                data.putExtra("bundle", bundle);
                setResult(RESULT_RENAMED, data);
                finish();
            }
        };
        ApiRequests.modifyGroupName(this, RequestSigner.signParams(params), handler);
    }
}
