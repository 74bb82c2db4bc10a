/*
 * Lists the teacher's saved question packages page by page, filtered by subject. A tap opens a
 * package preview and a long press offers deletion. loadPacks posts a query for the current
 * pageNum: pulling down resets to page 1 and replaces the list, while pulling up requests the next
 * page and appends to it. packs is the list given to the adapter; it is changed in place and then
 * adapter.refresh is called.
 */
package com.almevel.activity;

import android.network.JsonBodyResponseHandler;
import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.TeaCreateExercisesListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.DataListBeans;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.PublicMenuDialog;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 组题记录
 */

public class TeaCreateExercisesListActivity extends BaseViewActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    @Bind(R.id.tea_create_ex_listview)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    View mEmpty;
    private TeaCreateExercisesListAdapter adapter;
    private List<DataBean> packs;
    /**
     * 1-based page number sent with each query.
     */
    private int pageNum = 1;
    /**
     * Subject filter from the start extra; null or empty is sent as an empty string.
     */
    private String subjectId;

    private void initView() {
        subjectId = getIntent().getStringExtra("subjectId");
        packs = new ArrayList<>();
        mListView.setMode(PullToRefreshBase.Mode.BOTH); // 支持上拉和下拉
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER); // 去除拖动到顶端的阴影
        // An empty ColorDrawable with height 8 leaves an 8-pixel transparent gap between rows.
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(8);
        mListView.setEmptyView(mEmpty);

        Drawable d = getResources().getDrawable(R.color.transparent);
        mListView.getRefreshableView().setSelector(d);
        adapter = new TeaCreateExercisesListAdapter(this, packs);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The long-click listener is set on the inner ListView.
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                loadPacks(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNum++;
                loadPacks(false);
            }
        });
    }

    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, TeaCreateExercisesListActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    /**
     * Wraps the package as a single exercise-package DataBean with its id and name, so
     * ResPreviewActivity can open it at position 0.
     */
    private void openPreview(DataBean bean) {
        List<DataBean> list = new ArrayList<>();
        DataBean data = new DataBean();
        data.setCategory(ResourseInfo.EXERCISEPACHEG);
        data.setUid(bean.getPackId());
        data.setName(bean.getPackName());
        list.add(data);
        ResPreviewActivity.startWithPosition(TeaCreateExercisesListActivity.this, 0, 0,
                list, 0, null);
    }

    private void deletePack(final DataBean bean) {
        // A package whose use time is above zero is refused with a toast, and no request is sent.
        if (bean.getUseTime() > 0) {
            Toast.makeText(context, "该题包发过作业，不能删除", Toast.LENGTH_SHORT).show();
        } else {
            // The parameters go into a sorted map and pass through RequestSigner.signParams before
            // sending.
            TreeMap paramsMap = new SortTreeMap();
            paramsMap.put("packId", bean.getPackId());
            ResponseHandler handler = new ResponseHandler(this,
                    Loading.show(null, this, "正在加载")) {
                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    Toast.makeText(TeaCreateExercisesListActivity.this.context, "删除成功", Toast.LENGTH_SHORT).show();
                    // On success, the row is removed through the adapter without reloading the
                    // page.
                    adapter.removeBean(bean);
                }
            };
            ApiRequests.deletePack(this, RequestSigner.signParams(paramsMap), handler);
        }
    }

    /**
     * isLoading only decides whether a loading dialog is shown; the pull handlers pass false.
     */
    private void loadPacks(boolean isLoading) {
        TreeMap paramsMap = new SortTreeMap();
        paramsMap.put("userId", MyApplication.getUser(this).getUid());
        paramsMap.put("chapterId", "");
        paramsMap.put("subjectId", TextUtils.isEmpty(subjectId)?"":subjectId);
        paramsMap.put("beginDate", "");
        paramsMap.put("endDate", "");
        paramsMap.put("chapterMatchType", "");
        paramsMap.put("pageNum", pageNum + "");
        ApiRequests.queryPack(this, paramsMap, new JsonBodyResponseHandler(this, isLoading ? Loading.show(null, this, "正在加载") : null) {
            // Per-request flag, set in onBusinessSuccess and read in onComplete; it stays false if
            // onBusinessSuccess never runs.
            private boolean loaded;

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                DataListBeans beans = JsonUtils.fromJson(result.getResult(), DataListBeans.class);
                List<DataBean> list = beans.getDataList();
                loaded = !ListUtils.isEmpty(list);
                // A null or empty page shows the toast 没有更多数据了.
                if (ListUtils.isEmpty(list)) {
                    Toast.makeText(TeaCreateExercisesListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                // Page 1 replaces the list and later pages append to it. Page 1 clears packs even
                // when it comes back empty.
                if (pageNum == 1) packs.clear();
                if (list != null && list.size() > 0) {
                    packs.addAll(list);
                }
                adapter.refresh();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // A failed or empty later page gives its number back so the next pull-up asks again.
                if (!loaded && pageNum > 1) pageNum--;
                // Ends the pull indicator after every request, whether it succeeded or not.
                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_create_exercises_list);
        ButterKnife.bind(this);
        setTitleText("组题记录");
        showBackButton(true);
        initView();
        // The first load requests page 1 with a loading dialog.
        loadPacks(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 because the pull-to-refresh list puts its header at position 0, so row 1 is
        // packs.get(0).
        openPreview(packs.get(position - 1));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                   long id) {
        // The menu offers one action, which deletes the pack at the same header-adjusted position.
        PublicMenuDialog dialog = new PublicMenuDialog(TeaCreateExercisesListActivity.this,
                "删除该习题包") {
            @Override
            public void onItemSelected(int index) {
                deletePack(packs.get(position - 1));
            }
        };
        dialog.show();
        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
