/*
 * Shows a student's knowledge-point analysis as an expandable list and lets the student check
 * points to request a practice set. On first view creation it reads a ResourceId from the hosting
 * activity, builds the adapter over the shared knowledgeList and calls loadKnowledge. That
 * response replaces the list and sets the points label, the improve bar and the adapter
 * checkboxes. Checking items enables the improve button; pressing it joins the checked IDs into a
 * comma list and requests questions. Any questions returned are sorted and grouped, then the
 * exercise preview screen opens.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.GongGuPreviewExercisesActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentAnalysisActivity;
import com.almevel.activity.StudentConsolidateActivity;
import com.almevel.adapter.KnowledgeListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.AnalyKonwStudentInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ListUtils;
import com.almevel.utils.QuestionScoreConfig;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 测分析-知识点
 */
public class AnalyFragmentStu3 extends BaseFragment implements ExpandableListView.OnGroupClickListener {
    @Bind(R.id.lv_knowledge)
    ExpandableListView mKnowListView;
    @Bind(R.id.btn_improve)
    Button btn_improve;

    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.tv_points)
    TextView tvPoints;
    @Bind(R.id.btn_improve_ll)
    View btn_improve_ll;
    /**
     * Backing list owned by this fragment and shared by reference with the adapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    List<AnalyKonwStudentInfo> knowledgeList = new ArrayList<>();

    private KnowledgeListAdapter adapter;
    private int levelOne = 2;
    private int levelTwo = 2;
    private int maxSelect = 5;


    private View rootView;
    /**
     * Set once onViewCreated has done its setup, so a reused rootView does not rebuild the adapter
     * or reload on later view creations.
     */
    private boolean initialized = false;
    private ResourceId resource;
    private boolean needsImprove = false;

    /**
     * Expects a buffer of the form id,id, with a trailing comma; an empty buffer means nothing was
     * checked, and only a toast is shown.
     */
    private void requestExercises(StringBuffer buffer) {
        if (TextUtils.isEmpty(buffer)) {
            Toast.makeText(getActivity(), "请选择知识点", Toast.LENGTH_SHORT).show();
        } else {
            // Drops the trailing comma left by onClick, e.g. "12,34," becomes "12,34", before the
            // IDs are sent as knowledgeIds.
            buffer.delete(buffer.length() - 1, buffer.length());
            SortTreeMap map = new SortTreeMap();
            map.put("subjectId", resource.getSubjectId());
            map.put("knowledgeIds", buffer.toString());
            map.put("taskType", "6");
            map.put("bookId", resource.getBookId());
            map.put("studentId", MyApplication.getUser(getActivity()).getUid());
            map.put("studyYear", resource.getStudyYear());
            map.put("studyPeriod", resource.getStudyPeriod());
            map.put("isWholeBook", resource.getIsWholeBook());
            map.put("bookId", resource.getBookId());
            ResponseHandler handler = new ResponseHandler(getActivity(), Loading.show(null, getActivity(),"正在组题")){
                @Override
                protected void onBusinessSuccess(ResponseResult responseResult) {
                    super.onBusinessSuccess(responseResult);

                    List<ResQuestionListBean> questions = JsonUtils.parseJsonArray(responseResult.getResult(), ResQuestionListBean.class);

                    // An empty or missing question list stops here with a toast, so showQuestions
                    // never receives an empty list from this path.
                    if (ListUtils.isEmpty(questions)) {
                        Toast.makeText(getActivity(), "暂无可练习的客观题", Toast.LENGTH_SHORT).show();
                    } else {
                        showQuestions(questions);
                    }
                }

            };
            ApiRequests.getQuestionForExercisesStudyYear(getActivity(), RequestSigner.signParams(map), handler);
        }
    }


    /**
     * Returns true when the list is empty, telling the caller to skip filling knowledgeList; in
     * that case the label and improve bar are hidden and the already-cleared list is redrawn so
     * the empty view appears.
     */
    private boolean refreshViews(List<AnalyKonwStudentInfo> list) {
        if (ListUtils.isEmpty(list)) {
            tvPoints.setVisibility(View.GONE);
            btn_improve_ll.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return true;
        } else {
            tvPoints.setVisibility(View.VISIBLE);
            // When ListUtils.isPastStudyYear reports the resource's study year as past, the
            // improve bar is hidden and checkboxes are turned off; otherwise both are enabled.
            if (ListUtils.isPastStudyYear(resource.getStudyYear(), getContext())) {
                btn_improve_ll.setVisibility(View.GONE);
                needsImprove = false;
            } else {
                needsImprove = true;
                btn_improve_ll.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }

    private void loadKnowledge() {
        if (resource == null) {
            return;
        }
        User localMe = MyApplication.getUser(getActivity());
        // Requires at least one class, since the request sends only the first class's ID.
        if (localMe.getStudentInfo().getClasses() == null || localMe.getStudentInfo().getClasses().isEmpty()) {
            Toast.makeText(getActivity(), "暂无班级信息", Toast.LENGTH_SHORT).show();
            return;
        }
        SortTreeMap map = new SortTreeMap();
        map.put("subjectId", resource.getSubjectId());
        map.put("classId", localMe.getStudentInfo().getClasses().get(0).getClassId());//班级ID
        map.put("studentId", localMe.getUid());

        map.put("studyYear", resource.getStudyYear());
        map.put("studyPeriod", resource.getStudyPeriod());
        map.put("isWholeBook", resource.getIsWholeBook());
        map.put("bookId", resource.getBookId());


        ResponseHandler handler = new ResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Clearing before parsing means any successful response, even an empty one,
                // replaces the previously shown points.
                knowledgeList.clear();

                List<AnalyKonwStudentInfo> list = JsonUtils.parseJsonArray(responseResult.getResult(), AnalyKonwStudentInfo.class);

                if (!refreshViews(list)) {
                    knowledgeList.addAll(list);
                    adapter.setCheckBoxVisible(needsImprove);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        ApiRequests.getWeakPointsAnalysis(getActivity(), RequestSigner.signParams(map), handler);
    }


    /**
     * Must run before loadKnowledge, because the response handler and refreshViews call
     * notifyDataSetChanged on adapter.
     */
    private void setupListView() {

        mKnowListView.setOnGroupClickListener(this);

        adapter = new KnowledgeListAdapter(getActivity(), knowledgeList) {
            @Override
            public void onCheckChanged() {
                super.onCheckChanged();
                // Scans every item on each check change; the improve button is enabled only while
                // at least one point is checked.
                boolean has = false;
                for (AnalyKonwStudentInfo bean : knowledgeList) {
                    if (bean.isChecked()) {
                        has = true;
                        break;
                    }
                }
                btn_improve.setEnabled(has);
            }
        };
        mKnowListView.setAdapter(adapter);
        mKnowListView.setEmptyView(empty);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and kept across view destruction, so returning to this
        // fragment reuses it; ButterKnife.bind still runs every time because onDestroyView unbinds
        // the fields.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_analy_know, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void loadData() {
        // Reloads only when a resource is already set and the activity's book ID differs from the
        // current one; this cast assumes the host is a StudentAnalysisActivity.
        ResourceId news = ((StudentAnalysisActivity) getActivity()).resourceId;
        if (resource != null && !resource.getBookId().equals(news.getBookId())) {
            resource = news;
            loadKnowledge();
        }
    }

    @Override
    public void setResource(ResourceId resosource) {
        this.resource = resosource;
        // Without an attached activity, only the field is stored and no request is made.
        if (getActivity() != null) {
            loadKnowledge();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves group clicks unhandled, so the list keeps its default expand and
        // collapse behaviour.
        return false;
    }

    /**
     * 加载待命组题页面
     */
    public void showQuestions(List<ResQuestionListBean> groups) {
        // Orders questions by ascending getTypeInt before grouping, e.g. types 3, 1, 2 become 1,
        // 2, 3.
        Collections.sort(groups, new Comparator<ResQuestionListBean>() {
            @Override
            public int compare(ResQuestionListBean lhs, ResQuestionListBean rhs) {
                return lhs.getTypeInt() - rhs.getTypeInt();
            }
        });
        // Scores in QuestionScoreConfig are reset only for users whose identity value is 2.
        if (MyApplication.getUser(getContext()).getIdentity().getIdentity() == 2) {
            QuestionScoreConfig.getInstance().resetScores();
        }
        List<ResQuestionListBeans> groupsList = QuestionScoreConfig.getInstance().groupByType(groups);
        GongGuPreviewExercisesActivity.start(getContext(), groupsList, null, resource);
    }

    @OnClick(R.id.btn_improve)
    public void onClick() {
        // Does nothing when no points are loaded; otherwise each checked point contributes its ID
        // followed by a comma.
        if (!ListUtils.isEmpty(knowledgeList)) {
            StringBuffer buffer = new StringBuffer();
            for (AnalyKonwStudentInfo bean : knowledgeList) {
                if (bean.isChecked()) {
                    buffer.append(bean.getKnowledgeId());
                    buffer.append(",");
                }
            }
            requestExercises(buffer);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Guarded by initialized because rootView survives view destruction and this callback can
        // run again for the same fragment instance; super is also called only on that first pass.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            if (getActivity() instanceof StudentAnalysisActivity) {
                resource = ((StudentAnalysisActivity) getActivity()).resourceId;
            } else {
                resource = ((StudentConsolidateActivity) getActivity()).getResourceId();
            }
            setupListView();
            loadKnowledge();
            initialized = true;
        }
    }
}
