/*
 * Shows the points leaderboard: a ranked list, plus a header with the user's own points and, on
 * the left tab, their area rank. Two booleans hold the selected title tab and the selected period.
 * Each click branch flips one of them, restyles the matching tabs and calls loadScoreBoard, which
 * builds its request from both flags. The response handler refills rankingList for the list
 * adapter, fills the header through bindScoreHeader, and registers the empty view when there are
 * no rows.
 */
package com.almevel.activity.score;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.score.adapter.ScoreBoardListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.PointRanking;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.ScoreBoardListBean;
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
 * 功能:积分排行榜
 */
public class ScoreBoardActivity extends BaseViewActivity
{
    @Bind(R.id.title_layout)
    LinearLayout title_layout;
    @Bind(R.id.title_left_tv)
    TextView title_left_tv;
    @Bind(R.id.title_right_tv)
    TextView title_right_tv;
    @Bind(R.id.score_tv2)
    TextView seven_day_score_tv;
    @Bind(R.id.score_tv1)
    TextView current_score_tv;
    @Bind(R.id.score_img1)
    ImageView current_score_img;
    @Bind(R.id.score_img2)
    ImageView seven_day_score_img;
    @Bind(R.id.score_board_seven_day_layout)
    RelativeLayout score_board_seven_day_layout;
    @Bind(R.id.score_board_current_layout)
    RelativeLayout score_board_current_layout;
    @Bind(R.id.score_board_my_score_tv)
    TextView score_board_my_score_tv;
    @Bind(R.id.score_board_my_board_tv)
    TextView score_board_my_board_tv;
    @Bind(R.id.score_board_listview)
    ListView score_board_listview;
    @Bind(R.id.score_board_layout)
    RelativeLayout score_board_layout;
    /**
     * Created in initListView over rankingList. loadScoreBoard changes that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private ScoreBoardListAdapter adapter;
    /**
     * false为右边,true为左边
     */
    private boolean isLeftTabSelected = true;
    /**
     * false为七天积分，true为当前积分
     */
    private boolean isCurrentPeriod = true;

    /**
     * Inflated once in initEmptyView and added beside the list. It stays GONE until loadScoreBoard
     * registers it as the list's empty view after a response with no rows.
     */
    private View emptyView;
    private TextView emptyTextView;
    private List<PointRanking> rankingList = new ArrayList<PointRanking>();
    private String selectedAreaId = "1";
    private String selectedPeriod = "1";

    /**
     * Order matters: the content view must exist before ButterKnife.bind, and bound fields before
     * initViews. The empty view made in initViews must also exist before initListView starts the
     * first request, which may register it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_board);
        showBackButton(true);
        ButterKnife.bind(this);
        initViews();
        initListView();
    }

    private void initListView()
    {
        adapter = new ScoreBoardListAdapter(this, rankingList);
        score_board_listview.setAdapter(adapter);
        loadScoreBoard();
    }

    /**
     * Fills the header from a parsed response. With a ranking entry, its row number and current
     * points are used; without one, the rank stays 0 and the points come from bean.getUser().
     * Example: on the left tab with rowNum 12, the rank line shows 12 in orange after the area
     * name. On the right tab the rank line is hidden whatever the entry holds.
     */
    private void bindScoreHeader(ScoreBoardListBean bean)
    {
        PointRanking pointRanking = bean.getPointRanking();
        int rowNum = 0;
        int score = 0;
        if (pointRanking != null)
        {
            rowNum = pointRanking.getRowNum();
            score = pointRanking.getCurrPoint();
        } else
        {
            score = bean.getUser().getCurrPoint();
        }
        if (isLeftTabSelected && pointRanking != null)
        {
            String rank = String.format("%s地区排名第<font color='#FF6600'>%d</font>名",
                    pointRanking.getAreaName(), rowNum);
            score_board_my_board_tv.setVisibility(View.VISIBLE);
            score_board_my_board_tv.setText(Html.fromHtml(rank));
        } else
        {
            score_board_my_board_tv.setVisibility(View.GONE);
        }
        // score_board_layout is visible only for the left tab with the current period; the other
        // three combinations hide it.
        if (isLeftTabSelected && isCurrentPeriod)
        {
            score_board_layout.setVisibility(View.VISIBLE);
        } else
        {
            score_board_layout.setVisibility(View.GONE);
        }

        String sc = String.format("我的积分：<font color='#FF6600'>%d</font>", score);
        score_board_my_score_tv.setText(Html.fromHtml(sc));

    }

    private void initViews()
    {
        updateTitleTabs();
        syncImageWidths();
        updateScoreTabs();
        initEmptyView();
    }


    /**
     * Keeps each tab's indicator image as wide as its label by copying the text view's measured
     * width into the image's layout params. Widths are known only after layout, so this runs from
     * global layout listeners that stay registered and also follow later width changes. The casts
     * require both images to have RelativeLayout params.
     */
    private void syncImageWidths()
    {
        ViewTreeObserver vto1 = current_score_tv.getViewTreeObserver();
        ViewTreeObserver vto2 = seven_day_score_tv.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        current_score_img.getLayoutParams();
                // set only on a change: setting it asks for another layout pass, which calls this again
                if (params.width == current_score_tv.getWidth()) return;
                params.width = current_score_tv.getWidth();
                current_score_img.setLayoutParams(params);
            }
        });

        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        seven_day_score_img.getLayoutParams();
                // set only on a change: setting it asks for another layout pass, which calls this again
                if (params.width == seven_day_score_tv.getWidth()) return;
                params.width = seven_day_score_tv.getWidth();
                seven_day_score_img.setLayoutParams(params);
            }
        });
    }

    /**
     * Builds the placeholder for a list with no rows. It is inflated without a root, so explicit
     * MATCH_PARENT params centred in the parent are attached before it is added to the list's
     * parent.
     */
    private void initEmptyView()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        emptyView = inflater.inflate(R.layout.layout_empty_view, null);
        emptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(params);
        ((ViewGroup) score_board_listview.getParent()).addView(emptyView);
        emptyTextView = emptyView.findViewById(R.id.empty_tv);
    }

    /**
     * Restyles the period tabs from isCurrentPeriod. The selected tab gets minus_score_color and
     * shows its indicator image; the other gets handwiter_tool_selected and hides its image.
     */
    private void updateScoreTabs()
    {
        if (isCurrentPeriod)
        {
            current_score_tv.setTextColor(getResources().getColorStateList(R.color.minus_score_color));
            current_score_img.setVisibility(View.VISIBLE);
            seven_day_score_tv.setTextColor(getResources().getColorStateList(R.color.handwiter_tool_selected));
            seven_day_score_img.setVisibility(View.GONE);
        } else
        {
            current_score_tv.setTextColor(getResources().getColorStateList(R.color.handwiter_tool_selected));
            current_score_img.setVisibility(View.GONE);
            seven_day_score_tv.setTextColor(getResources().getColorStateList(R.color.minus_score_color));
            seven_day_score_img.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitleTabs()
    {
        if (isLeftTabSelected)
        {
            title_left_tv.setBackgroundResource(R.drawable.shape_score_board_title_left_checked);
            title_right_tv.setBackgroundResource(R.drawable.shape_score_board_title_right_normal);
        } else
        {
            title_left_tv.setBackgroundResource(R.drawable.shape_score_board_title_left_normal);
            title_right_tv.setBackgroundResource(R.drawable.shape_score_board_title_right_checked);
        }
    }

    /**
     * Each branch sets one flag, restyles only the tabs that flag drives, then reloads using both
     * flags. Tapping the tab that is already selected still reloads.
     */
    @OnClick({R.id.title_left_tv, R.id.title_right_tv, R.id.score_board_current_layout, R.id.score_board_seven_day_layout})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_left_tv:
                isLeftTabSelected = true;
                selectedAreaId = "1";
                updateTitleTabs();
                loadScoreBoard();
                break;
            case R.id.title_right_tv:
                isLeftTabSelected = false;
                updateTitleTabs();
                loadScoreBoard();
                break;
            case R.id.score_board_current_layout:
                isCurrentPeriod = true;
                updateScoreTabs();
                loadScoreBoard();
                break;
            case R.id.score_board_seven_day_layout:
                isCurrentPeriod = false;
                updateScoreTabs();
                loadScoreBoard();
                break;
            default:
                break;
        }
    }

    private void loadScoreBoard()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getUser(this).getUid());
        params.put("areaId", isLeftTabSelected ? "1" : "2");
        //1是当前积分
        //2是七日累计积分
        params.put("type", isCurrentPeriod ? "1" : "2");
        // The parameters are signed before sending. A loading indicator is shown and handed to the
        // handler together with this activity.
        ApiRequests.queryUserPointRank(RequestSigner.signParams(params),
                new StringResponseHandler(this, Loading.show(null, context, "正在加载"))
                {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result)
                    {
                        super.onBusinessSuccess(result);
                        if (rankingList != null)
                        {
                            // Clearing first makes each response replace the list rather than add
                            // to it, since the request carries no page parameter.
                            rankingList.clear();
                        }
                        String json = result.getResult();
                        LogUtil.logDebugWithTag("score", "getScoreDetail" + json);
                        ScoreBoardListBean bean = JsonUtils.fromJson(json, ScoreBoardListBean.class);
                        // If the response fails to parse, bean is null. The list then stays empty,
                        // the empty view is registered and the header keeps its earlier content.
                        List<PointRanking> ranks = bean != null ? bean.getPointRank() : null;
                        if (bean != null && !ListUtils.isEmpty(ranks))
                        {
                            rankingList.addAll(ranks);
                        } else
                        {
                            // ListView shows this view only while the adapter is empty, so a later
                            // non-empty response hides it again.
                            score_board_listview.setEmptyView(emptyView);
                        }
                        if (bean != null)
                        {
                            bindScoreHeader(bean);
                        }

                        // Called in every case, so a cleared list is drawn empty even when nothing
                        // was added.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
