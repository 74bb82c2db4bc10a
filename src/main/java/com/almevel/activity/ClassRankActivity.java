/*
 * Shows a class ranking for one task. launch puts the class, package and task ids into the intent;
 * onCreate stores the logged-in user, and loadRank sends those ids in a signed request. The reply
 * is parsed into entries, and showRank picks which rows to show. Rows are numbered by list
 * position and collected in the reusable rankList before a new adapter is set on the list view.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.ClassRankAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModelDetails;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 班级排行榜
 */
public class ClassRankActivity extends BaseViewActivity {
    @Bind(R.id.lv_rank_class)
    ListView lv_rank_class;
    @Bind(R.id.class_rank_web)
    WebView classRankWeb;//班级排行榜

    @Bind(R.id.empty)
    RelativeLayout empty;

    /**
     * Rows currently displayed; each show method clears and refills it with the same objects as
     * the parsed reply.
     */
    private List<TaskTeacherModelDetails> rankList=new ArrayList<>();
    /**
     * Set in onCreate before loadRank, because showRank compares each entry's student id with this
     * user's uid.
     */
    private User  currentUser;

    private void loadRank() {
        showBackButton(true);
        setTitleText("排行榜");
        String classId = getIntent().getStringExtra("classId");
        String packageId = getIntent().getStringExtra("packageId");
        String taskId = getIntent().getStringExtra("taskId");
        WebSettings webSettings = classRankWeb.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置使用缓存
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        TreeMap map = new SortTreeMap<>();
        map.put("taskId", taskId);
        map.put("classId", classId);
        map.put("packageId", packageId);
        StringResponseHandler psignListHandler = new StringResponseHandler(this, Loading.show(null, this, "加载中")) {

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // The display methods assign rank numbers from each entry's index, so the order of
                // this list is taken as the ranking.
                List<TaskTeacherModelDetails> ranks = JsonUtils.parseJsonArray(result.getResult(), TaskTeacherModelDetails.class);
                showRank(ranks);
            }
        };
        ApiRequests.getClassRank(this, RequestSigner.signParams(map), psignListHandler);
    }

    /**
     * Extra keys must match those read in loadRank.
     */
    public static void launch(Context context,String classId, String packageId, String taskId) {
        Intent intent = new Intent(context, ClassRankActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("packageId",packageId);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }
    /**
     * 显示排行榜
     * @param ranks 全部名次
     */
    private void showRank(List<TaskTeacherModelDetails> ranks) {
        // For example, 7 entries show all 7, numbered 1 to 7, and the current user is not searched
        // for.
        if(ranks.size()<10) {
            //只显示榜单上的人
            rankList.clear();
            for (int j = 0; j < ranks.size(); j++) {
                TaskTeacherModelDetails taskTeacherModelDetails = ranks.get(j);
                taskTeacherModelDetails.setRankClass(j + 1);
                rankList.add(taskTeacherModelDetails);
            }
            bindAdapter(rankList);
        }else{
            //默认显示前10名
            showTopTen(ranks);
            // The top ten are shown first, so a user absent from the list still sees them. If the
            // user is found at index 12, the rows become the top ten plus the user numbered 13;
            // found at index 3, the same top ten is rebuilt.
            for ( int j=0;j<ranks.size();j++){
                //找到当前用户的名次
                if(ranks.get(j).getStudentId().equals(currentUser.getUid())){
                    //排名是否在前十
                    if (j<10){
                        //显示前10名
                        showTopTen(ranks);
                    }else {
                        //显示前10名和自己
                        showRankWithSelf(ranks,j);
                    }
                }
            }
        }
    }
    /**
     * 显示前十名+自己
     * @param ranks
     * @param position 自己的名次
     */
    private void showRankWithSelf(List<TaskTeacherModelDetails> ranks,int position) {
        // Needs at least 10 entries, which showRank ensures before calling; for example, position
        // 14 yields 11 rows, the last numbered 15.
        rankList.clear();
        //显示前10名
        for (int i=0;i<10;i++){
            TaskTeacherModelDetails taskTeacherModelDetails = ranks.get(i);
            taskTeacherModelDetails.setRankClass(i+1);
            rankList.add(taskTeacherModelDetails);
        }
        //显示自己
        TaskTeacherModelDetails self = ranks.get(position);
        self.setRankClass(position+1);
        rankList.add(self);
        //绑定adapter
        bindAdapter(rankList);
    }
    /**
     * 显示前10名
     * @param ranks
     */
    private void showTopTen(List<TaskTeacherModelDetails> ranks) {
        // Reads indexes 0 to 9, so it is only called once ranks holds 10 or more entries.
        rankList.clear();
        //显示前10名
        for (int i=0;i<10;i++){
            TaskTeacherModelDetails taskTeacherModelDetails = ranks.get(i);
            taskTeacherModelDetails.setRankClass(i+1);
            rankList.add(taskTeacherModelDetails);
        }
        //绑定adapter
        bindAdapter(rankList);
    }
    /**
     * 绑定adapter
     * @param rankList
     */
    private void bindAdapter(List<TaskTeacherModelDetails> rankList) {
        // A fresh adapter is built on each call instead of notifying the old one; the empty view
        // shows when there are no rows.
        ClassRankAdapter adapter = new ClassRankAdapter(this, rankList);
        lv_rank_class.setAdapter(adapter);
        lv_rank_class.setEmptyView(empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_rank);
        ButterKnife.bind(this);
        currentUser = MyApplication.getUser(context);
        loadRank();
    }
}
