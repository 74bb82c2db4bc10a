package com.almevel.activity.score;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.ScoreBean;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:积分兑换,显示当前可兑换的积分
 */
public class ScoreExchangActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_exchange);
        showBackButton(true);
        setTitleText(getString(R.string.score_exchange_title));
        final TextView pointTv = findViewById(R.id.score_exchange_point_tv);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getUser(this).getUid());
        ApiRequests.getUserPoint(RequestSigner.signParams(params), new StringResponseHandler(this) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                ScoreBean bean = JsonUtils.fromJson(result.getResult(), ScoreBean.class);
                pointTv.setText(getString(R.string.score_exchange_point, bean.getPoint()));
            }
        });
    }
}
