/*
 * Screen that confirms a QR-code login for the signed-in user. onCreate reads the scanned code id
 * from the "code" extra and shows the user's avatar and name. The confirm view sends uid, token
 * and that id, signed by RequestSigner, through ApiRequests.login. It closes the screen with a
 * toast only on business success, while cancel just closes it. Callers start it through launch,
 * whose Intent extras should carry "code".
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.HeadView;
import com.zhaojin.myviews.Loading;

import java.util.Map;

/**
 * 二维码登录确认
 */
public class TDCloginActivity extends BaseViewActivity {

    @Bind(R.id.login_yes)
    TextView loginYes;
    @Bind(R.id.login_no)
    Button loginNo;
    @Bind(R.id.user_icon)
    HeadView userIcon;
    /**
     * Read once from the "code" extra in onCreate; when that extra is missing it stays null and is
     * sent as null in the login request.
     */
    private String qrCodeId;

    /**
     * The extras of the given Intent are copied onto a fresh Intent aimed at this activity; null
     * extras just start it with none.
     */
    public static void launch(Context context, Intent extras) {
        Intent i = new Intent(context, TDCloginActivity.class);
        if (extras != null) {
            i.putExtras(extras);
        }
        context.startActivity(i);
    }

    @OnClick({R.id.login_yes, R.id.login_no})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_yes:
                User user = MyApplication.getUser(this);
                // All three parameters must be in the map before signParams runs, since the
                // signature is computed over the whole map.
                Map<String, String> treeMap = new SortTreeMap();
                treeMap.put("uid", user.getUid());
                treeMap.put("token", user.getToken());
                treeMap.put("qrcodeId", qrCodeId);
                // The loading dialog is shown as soon as the handler is built, before the request
                // is sent.
                ResponseHandler responseHandler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult data) {
                        super.onBusinessSuccess(data);
                        Toast.makeText(TDCloginActivity.this, "成功", Toast.LENGTH_SHORT).show();
                        // Only business success closes the screen, so after a failure the user can
                        // tap confirm again or cancel.
                        finish();
                    }
                };
                ApiRequests.login(this, RequestSigner.signParams(treeMap), responseHandler);
                break;
            case R.id.login_no:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tdclogin);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("二维码登录验证");
        qrCodeId = getIntent().getStringExtra("code");
        // MyApplication.getUser is called once per value; each call must return a user, or this
        // throws.
        userIcon.setUserInfo(MyApplication.getUser(this).getUserNo(), MyApplication.getUser(this).getRealName(), MyApplication.getUser(this).getHead());
    }
}
