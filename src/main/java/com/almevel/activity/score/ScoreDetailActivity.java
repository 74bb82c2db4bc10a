/*
 * Shows the user's points history as a list loaded ten rows at a time, under a total taken from
 * the "score" intent extra, with a button that opens ScoreRulActivity. initViews sets up the
 * total, the empty view, the adapter and the pull-up listener, then loads page 1. Each pull-up
 * raises pageNum and calls loadScores, whose handler appends rows to scoreList and redraws the
 * adapter. The handler's onComplete stops the pull indicator and undoes the page increase when
 * that request added no rows.
 */
package com.almevel.activity.score;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.score.adapter.ScoreDetaliListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.ScoreBean;
import com.almevel.entity.ScoreListBean;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:积分明细
 */
public class ScoreDetailActivity extends BaseViewActivity
{
    @Bind(R.id.score_detail_listview)
    PullToRefreshListView score_detail_listview;
    @Bind(R.id.textbtn)
    TextView textbtn;
    private ScoreDetaliListAdapter adapter;
    @Bind(R.id.current_score_sum_tv)
    TextView current_score_sum_tv;
    /**
     * Only ever appended to, never cleared, so pages build up in the order their responses arrive.
     */
    private List<ScoreBean> scoreList = new ArrayList<ScoreBean>();
    /**
     * The page the next loadScores call requests. It starts at 1.
     */
    private int pageNum = 1;
    private View emptyView;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("积分明细");

        initViews();
        textbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ScoreDetailActivity.this, ScoreRulActivity.class);
                startActivity(intent);
            }
        });
    }
    private void initViews()
    {
        //设置当前的积分总数
        String score = getIntent().getStringExtra("score");
        // The total is shown as the caller passed it; nothing here recomputes it from the rows.
        current_score_sum_tv.setText(score == null ? "" : score);
        //给listview设置空白的view
        LayoutInflater inflater = LayoutInflater.from(this);
        emptyView = inflater.inflate(R.layout.layout_empty_view, null);
        emptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(params);
        ((ViewGroup) score_detail_listview.getParent()).addView(emptyView);
        emptyTextView = emptyView.findViewById(R.id.empty_tv);

        adapter = new ScoreDetaliListAdapter(this, scoreList);
        score_detail_listview.setAdapter(adapter);

        // Only pulling up from the end is enabled, which is why the pull-down callback below does
        // nothing.
        score_detail_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Disables over-scroll effects on the wrapped ListView.
        score_detail_listview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        score_detail_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Raised before the request and lowered again when the request fails or
                // returns no rows, so the next pull asks for the same page.
                pageNum++;
                loadScores();
            }
        });
        // Initial load of page 1; later pages come only from onPullUpToRefresh.
        loadScores();
    }
    /*
    加载用户积分明细
     */
    private void loadScores()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getUser(this).getUid());
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "10");
        ApiRequests.getUserPointItem(RequestSigner.signParams(params),
                new StringResponseHandler(this, Loading.show(null, context, "正在加载"))
                {
                    // Belongs to this handler instance, so every request starts with it false.
                    // onComplete reads it to decide whether to undo the page increase.
                    private boolean gotRows = false;

                    @Override
                    protected void onBusinessSuccess(ResponseResult result)
                    {
                        super.onBusinessSuccess(result);
                        String json = result.getResult();
                        LogUtil.logDebugWithTag("score", "getScoreDetail" + json);
                        ScoreListBean bean = JsonUtils.fromJson(json, ScoreListBean.class);
                        if (bean != null && !ListUtils.isEmpty(bean.getRows()))
                        {
                            scoreList.addAll(bean.getRows());
                            gotRows = true;
                        } else
                        {
                            // An empty page 2 or later also lands here. The empty view is
                            // registered, but the list still holds rows, so ListView keeps it
                            // hidden.
                            score_detail_listview.setEmptyView(emptyView);
                            emptyTextView.setText("暂无积分记录");
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onBusinessError(ResponseResult result)
                    {
                        super.onBusinessError(result);
                        // Failures use the same empty view with a different message; rows already
                        // loaded stay in scoreList.
                        score_detail_listview.setEmptyView(emptyView);
                        emptyTextView.setText("获取记录失败");
                    }

                    @Override
                    protected void onComplete()
                    {
                        super.onComplete();
                        // Ends the pull-up indicator whether or not rows came back, so the list
                        // can be pulled again.
                        score_detail_listview.onRefreshComplete();
                        // Example: a pull raised pageNum to 3 and that page was empty or failed,
                        // so pageNum returns to 2 and the next pull asks for 3 again. Page 1 is
                        // never lowered.
                        if (!gotRows && pageNum > 1)
                        {
                            pageNum--;
                        }
                    }
                });
    }
}
