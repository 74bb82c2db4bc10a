/*
 * Shows the comments on a shared resource one page at a time in a pull-to-refresh list, and opens
 * the comment editor. onCreate reads the extras written by launch, sets up the list and loads page
 * 1. The page field is shared by the refresh listeners and the response handler: pulling down
 * resets it to 1, pulling up increments it, and onComplete steps it back when a later page brings
 * nothing. Each response also carries the user's own comment, which is handed to
 * ResCommentActivity. A RESULT_OK return from the editor reloads from page 1.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.ResCommentAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResCommentContentBean;
import com.almevel.entity.ResCommentContentBeans;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResCommentListActivity extends BaseViewActivity {

    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.textbtn)
    TextView textbtn;
    @Bind(R.id.empty)
    RelativeLayout empty;


    private Context context;
    private String userId;
    private String sharedId;
    private String resId;
    private String resName;
    /**
     * The 1-based page to request next; each load sends it with pageSize 10.
     */
    private int page = 1;
    private int pageSize = 10;
    ResCommentAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called, never replaced.
     */
    private List<ResCommentContentBean> commentList = new ArrayList<>();
    /**
     * The current user's comment from the last successful response; null when there is none.
     */
    private ResCommentContentBean myComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_comment_list);
        ButterKnife.bind(this);
        showBackButton(true);
        context = this;
        setTitleText("查看评价");
        textbtn.setText("去评价");
        textbtn.setVisibility(View.VISIBLE);
        userId = getIntent().getStringExtra("userId");
        sharedId = getIntent().getStringExtra("sharedId");
        resId = getIntent().getStringExtra("resId");
        resName = getIntent().getStringExtra("name");
        initListView();
        loadComments();
    }

    private void loadComments() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("resId", resId);
        map.put("sharedId", sharedId);
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);
        // Records which page this request was for, so onComplete can tell whether a later refresh
        // has since changed page.
        final int requestPage = page;
        ResponseHandler handler = new ResponseHandler(context, null) {
            // Set to true only when a page after the first returns at least one comment.
            private boolean loaded;

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                ResCommentContentBeans beans = JsonUtils.fromJson(responseResult.getResult(), ResCommentContentBeans.class);
                // Page 1 replaces the list. A null result empties it and skips the myComment
                // update.
                if (page == 1) {
                    commentList.clear();
                    if (beans == null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    commentList.addAll(beans.getCommentList());
                } else {
                    // A later page with no parseable result keeps the list, shows the no-more-data
                    // toast and leaves loaded false.
                    if (beans == null) {
                        Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    commentList.addAll(beans.getCommentList());
                    // Example: page 3 returns zero comments, so loaded is false and onComplete
                    // moves page back to 2; the next pull-up asks for page 3 again.
                    loaded = beans.getCommentList().size() > 0;
                }
                myComment = beans.getMyComment();
                // The button switches to "修改评价" only when the user has a comment and this page had
                // entries. It is never switched back here.
                if (myComment != null && beans.getCommentList().size() > 0) {
                    textbtn.setText("修改评价");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Steps back only if page has not changed since the request, so a pull-down made
                // in the meantime keeps its reset to 1. Example: requestPage 2 with loaded false
                // and page still 2 sets page to 1.
                if (!loaded && requestPage > 1 && page == requestPage) {
                    page--;
                }
                // Stops the spinner for either pull direction once the request ends.
                mListView.onRefreshComplete();
            }
        };
        ApiRequests.getSharedFileComment(context, RequestSigner.signParams(map), handler);
    }

    /**
     * Writes the extras that onCreate reads. The name goes under "name" here and is passed on to
     * the editor as "resName".
     */
    public static void launch(Context context, String userId, String sharedId, String resId, String name) {
        Intent intent = new Intent(context, ResCommentListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("sharedId", sharedId);
        intent.putExtra("resId", resId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private void initListView() {
        // The adapter shares commentList and gets the signed-in user's uid.
        adapter = new ResCommentAdapter(this, commentList, MyApplication.getUser(this).getUid());
        mListView.setAdapter(adapter);
        mListView.setEmptyView(empty);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.black_12)));
        mListView.getRefreshableView().setDividerHeight(1);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadComments();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the request code used when opening the comment editor
        if (requestCode == 16 && resultCode == RESULT_OK) {
            // Reloads from the first page so the edited comment and the button text reflect the
            // server state.
            page = 1;
            loadComments();
        }
    }

    @OnClick(R.id.textbtn)
    public void onClick() {
        Intent intent = new Intent(context, ResCommentActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("sharedId", sharedId);
        intent.putExtra("resName", resName);
        // myComment may be null, in which case the editor starts a new comment with an empty id.
        intent.putExtra("bean", myComment);
        startActivityForResult(intent, 16);
    }
}
