/*
 * Shows the chapter's resources in a dialog anchored to the bottom of the screen and sends a
 * chosen resource to the big screen. onCreateView builds the view once and keeps it in rootView,
 * so later shows reattach the same view. The first build sets up the list and the adapter over the
 * shared resources list, and only then starts loadResources, whose callback refills that list in
 * place and reapplies the adapter. Picking a child opens a one-item menu; choosing the item sends
 * a start instruction through TeachingNewActivity.sendInstruct and dismisses the dialog.
 */
package com.almevel.acfragment;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.adapter.TeachingResListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.entity.WebSocketMsgContentBase;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.PublicMenuDialog;
import com.almevel.views.ResIphoneTreeView;

import java.util.ArrayList;
import java.util.Date;

public class TeachingFragment1 extends DialogFragment implements ExpandableListView.OnChildClickListener {


    @Bind(R.id.mListView)
    ResIphoneTreeView resIphoneTreeView;

    /**
     * A single list is shared by the adapter and the tree view; loadResources clears and refills
     * it instead of replacing it, so both keep seeing the current data.
     */
    ArrayList<ResourseInfo> resources = new ArrayList<ResourseInfo>();
    TeachingResListAdapter adapter;
    TeachingNewActivity activity;
    View rootView;

    public TeachingFragment1() {
        super();
    }

    public TeachingFragment1(TeachingNewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 加载资源列表
     */
    private void loadResources() {

        // The request parameters are the current user's uid and the session's chapter id, sent as
        // dirId.
        User user = MyApplication.getUser(getActivity());
        SortTreeMap params = new SortTreeMap();
        params.put("userId", user.getUid());
        params.put("dirId", TeachingNewActivity.teachingInfo.getChapterId());
        StringResponseHandler handler = new StringResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                // The reply is parsed into a new list and then copied into resources without the
                // entries whose category is "C002"; for example, a reply of three items with one
                // "C002" leaves two groups.
                ArrayList<ResourseInfo> resourseList = (ArrayList<ResourseInfo>) JsonUtils.parseJsonArray(result.getResult(), ResourseInfo.class);
                resources.clear();
                for (ResourseInfo index : resourseList) {
                    if (!"C002".equals(index.getCategory())) {
                        resources.add(index);
                    }
                }
                if (resIphoneTreeView == null) {
                    // Dismissed before the reply: the next show returns the kept rootView, so it
                    // is bound again and filled now.
                    ButterKnife.bind(TeachingFragment1.this, rootView);
                }
                refreshList();

                ((TextView) resIphoneTreeView.findViewById(R.id.empty_tv)).setText("暂无数据");

            }

        };
        ApiRequests.findResourceFile(getActivity(), params, handler);

    }

    private void refreshList() {


        resIphoneTreeView.applyAdapter(adapter);
    }


    private void initViews() {
        // The height is half the screen height plus 200 px, pinned to the bottom; on a screen 1920
        // px tall, R.id.rel becomes 1160 px.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseViewActivity.getScreenHeight(activity) / 2 + 200);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.findViewById(R.id.rel).setLayoutParams(relativeParams);

        // The adapter wraps the same resources list, and it must exist before the load callback
        // calls refreshList.
        adapter = new TeachingResListAdapter(activity, resIphoneTreeView.treeView, resources, this);
        resIphoneTreeView.setHeaderView(R.layout.list_res_unit_head_view);
        resIphoneTreeView.bindData(adapter, resources);
        resIphoneTreeView.setOnChildClickListener(this);


    }


    /**
     * 点击资源后弹出菜单，可将资源发送到大屏幕
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, final View v,
                                final int groupPosition, final int childPosition, long id) {
        PublicMenuDialog menuDialog = new PublicMenuDialog(activity, "发送到大屏幕") {


            @Override
            public void onItemSelected(int type) {
                switch (type) {
                    case 0:
                        // resources.get(groupPosition) is the group and its
                        // getData().get(childPosition) is the clicked child; the child's name,
                        // category, file type, status and status info are copied into the message.
                        WebSocketMsgContentBase taskBase = new WebSocketMsgContentBase();
                        int tag;
                        if (ResourseInfo.EXERCISEPACHEG.equals(resources.get(groupPosition).getData().get(childPosition).getCategory())) {
                            tag = 21;///播放视频
                        } else {
                            tag = 20;///启动资源
                        }
                        taskBase.setTaskName(resources.get(groupPosition).getData().get(childPosition).getName());
                        taskBase.setNew(true);
                        taskBase.setBeginDate(new Date());
                        taskBase.setInstructContent(tag);
                        String subId = resources.get(groupPosition).getData().get(childPosition).getSubId();
                        // thirdId takes subId and falls back to the child's uid when subId is null
                        // or empty.
                        taskBase.setThirdId(TextUtils.isEmpty(subId) ? resources.get(groupPosition).getData().get(childPosition).getUid() : subId);
                        taskBase.setType(resources.get(groupPosition).getData().get(childPosition).getCategory());
                        taskBase.setFileType(resources.get(groupPosition).getData().get(childPosition).getFileType());
                        taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                        taskBase.setStatus(resources.get(groupPosition).getData().get(childPosition).getStatus());
                        taskBase.setStatusInfo(resources.get(groupPosition).getData().get(childPosition).getStatusInfo());
                        LogUtil.logDebug(JsonUtils.toJson(taskBase));
                        TeachingNewActivity.sendInstruct(taskBase);
                        TeachingFragment1.this.dismiss();
                        break;
                }

            }
        };
        menuDialog.show();

        // Returning false reports the child click as not consumed by this listener.
        return false;
    }


    @OnClick({R.id.root})
    public void onClick() {
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the no-argument constructor, as the system does on
        // recreation, activity is taken from the host if that host is a TeachingNewActivity;
        // initViews and the menu both need it.
        if (activity == null && getActivity() instanceof TeachingNewActivity) {
            activity = (TeachingNewActivity) getActivity();
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Transparent3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A kept rootView is still attached to the previous container. removeAllViews on that
        // parent detaches it, since Android throws when a view that already has a parent is added
        // again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        } else {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_teaching1, null);
            ButterKnife.bind(this, rootView);
            ((TextView) resIphoneTreeView.findViewById(R.id.empty_tv)).setText("正在加载...");
            initViews();

            loadResources();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls resIphoneTreeView, which is the case the load callback checks for before
        // it refreshes the list.
        ButterKnife.unbind(this);
    }
}
