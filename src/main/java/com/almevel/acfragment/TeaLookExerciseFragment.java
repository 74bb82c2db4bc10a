/*
 * Shows a teacher's summary of an exercise task: the class's average score rate plus the task's
 * questions, split into grid sections by question type, where each item opens an analysis screen.
 * Two requests run side by side. loadRateData fetches the rate and the per-question summaries,
 * clears every list and refills them through refreshAdapters. loadQuestionList fetches full
 * question details into pageInfo, which the analysis screen receives. The six adapters are built
 * once in initViews over fixed list objects, so each reload only refills those lists and calls
 * notifyDataSetChanged. onViewCreated does one-time setup and later reloads when the class changed
 * or a rate reply arrived while the views were unbound.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.ExercisesStudentDoneActivity;
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.adapter.TeaLookExerciseAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ExerciseRate;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.SubListBean;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.EbagGridView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师查看习题布置
 */
public class TeaLookExerciseFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        TaskListTeacherDetailsActivity.RefreshListener {
    /**
     * Kept for the fragment's lifetime. onCreateView inflates only once and afterwards returns
     * this same tree, so the views that initViews gave adapters and listeners stay the ones being
     * rebound.
     */
    private View rootView;
    private TaskListTeacherDetailsActivity activity;
    private String taskId;
    private String packageId;
    private ExercisesPageInfo pageInfo;
    @Bind(R.id.empty_tv)
    TextView empty_tv;
    @Bind(R.id.look_answer_ex_egv)
    EbagGridView lookAnswerExEgv;
    @Bind(R.id.look_answer_ex_ll)
    LinearLayout lookAnswerExLl;
    @Bind(R.id.look_duo_select_ex_egv)
    EbagGridView lookDuoSelectExEgv;
    @Bind(R.id.look_duo_select_ex_ll)
    LinearLayout lookDuoSelectExLl;
    @Bind(R.id.look_fill_ex_egv)
    EbagGridView lookFillExEgv;
    @Bind(R.id.look_fill_ex_ll)
    LinearLayout lookFillExLl;
    @Bind(R.id.look_panduan_ex_egv)
    EbagGridView lookPanDuanExEgv;
    @Bind(R.id.look_panduan_ex_ll)
    LinearLayout lookPanDuanExLl;
    @Bind(R.id.look_select_ex_egv)
    EbagGridView lookSelectExEgv;
    @Bind(R.id.look_select_ex_ll)
    LinearLayout lookSelectExLl;
    @Bind(R.id.look_zhu_fill_ex_egv)
    EbagGridView lookZhuExEgv;
    @Bind(R.id.look_zhu_fill_ex_ll)
    LinearLayout lookZhuExLl;
    @Bind(R.id.look_sv)
    ScrollView look_sv;
    private TeaLookExerciseAdapter selectAdapter;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    private TeaLookExerciseAdapter duoSelectAdapter;
    private TeaLookExerciseAdapter panDuanAdapter;
    private TeaLookExerciseAdapter fillAdapter;
    private TeaLookExerciseAdapter zhuFillAdapter;
    private TeaLookExerciseAdapter answerAdapter;
    @Bind(R.id.rate_tv)
    TextView rate_tv;
    @Bind(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;
    /**
     * Holds every summary from the latest rate reply in reply order. refreshAdapters sorts it into
     * the six per-type lists below.
     */
    private List<SubListBean> this_subList = new ArrayList<>();
    /**
     * The per-type lists are the backing lists the adapters were created with in initViews. They
     * must be cleared and refilled in place, never reassigned, or the grids would keep showing the
     * old list objects.
     */
    private List<SubListBean> selectData = new ArrayList<>();
    private List<SubListBean> duoSelectData = new ArrayList<>();
    private List<SubListBean> panDuanData = new ArrayList<>();
    private List<SubListBean> fillData = new ArrayList<>();
    private List<SubListBean> zhuFillData = new ArrayList<>();
    private List<SubListBean> answerData = new ArrayList<>();
    /**
     * Becomes true after the first onViewCreated, so setup, intent reading and the first load are
     * not repeated when the view is recreated.
     */
    private boolean isPrepared = false;
    /**
     * Set when a rate reply arrives after onDestroyView has nulled the bound fields, so
     * onViewCreated reloads instead of losing that result.
     */
    private boolean rateMissed = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){

            rootView=inflater.inflate(R.layout.fragment_tea_look_exercise, container, false);
        }
        // Binding on every call is required because onDestroyView unbinds and nulls all bound
        // fields, even though the views themselves are the same objects.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound fields are null, which is why the callbacks check mEmpty and
        // swipeLy before touching views.
        ButterKnife.unbind(this);
    }

    /**
     * spinner only decides whether a blocking loading dialog is shown. The class id is read from
     * the activity's static selectedClassId at call time, so a class switch takes effect on the
     * next call.
     */
    private void loadRateData(boolean spinner) {
        Map<String, String> dataAsMap = new HashMap<>();
        dataAsMap.put("classId", TaskListTeacherDetailsActivity.selectedClassId);
        dataAsMap.put("taskId", taskId);
        dataAsMap.put("packageId", packageId);

        ResponseHandler h = new ResponseHandler(getContext(), spinner ? Loading.show(null, getActivity(), "正在加载") : null) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                if (mEmpty == null) {
                    // The view is gone; onViewCreated loads the rate again when it comes back.
                    rateMissed = true;
                    return;
                }
                // Every list is emptied before refilling because refreshAdapters only appends.
                // Without this, each reload would duplicate the items.
                this_subList.clear();
                selectData.clear();
                duoSelectData.clear();
                panDuanData.clear();
                fillData.clear();
                zhuFillData.clear();
                answerData.clear();
                ExerciseRate rate = JsonUtils.fromJson(responseResult.getResult(), ExerciseRate.class);
                if (rate.getSubList() != null && rate.getSubList().size() > 0) {
                    mEmpty.setVisibility(View.GONE);
                    this_subList.addAll(rate.getSubList());
                    // When the average is missing or contains "待批阅" it is shown as-is. Otherwise
                    // the text gets the "平均得分率 " prefix.
                    if (rate.getAvgRate() == null || rate.getAvgRate().contains("待批阅")) {
                        rate_tv.setText(rate.getAvgRate());
                    } else {

                        // For an average of "85%" the label reads "平均得分率 85%".
                        rate_tv.setText("平均得分率 " + rate.getAvgRate());
                    }
                    refreshAdapters();
                    updateReviewStatus(rate);
                } else {
                    // When there are no questions, the adapters are still notified so grids left
                    // over from an earlier reply are emptied by the lists cleared above. The white
                    // empty panel is then made visible.
                    rate_tv.setText("");
                    empty_tv.setText("未布置习题");
                    mEmpty.setVisibility(View.VISIBLE);
                    mEmpty.setBackgroundColor(getResources().getColor(R.color.white));
                    selectAdapter.notifyDataSetChanged();
                    duoSelectAdapter.notifyDataSetChanged();
                    panDuanAdapter.notifyDataSetChanged();
                    fillAdapter.notifyDataSetChanged();
                    zhuFillAdapter.notifyDataSetChanged();
                    answerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // stopRefreshing checks swipeLy for null, so this call is harmless even when the
                // reply arrives after the view was unbound.
                stopRefreshing();
            }
        };
        ApiRequests.getTaskRate(getContext(), RequestSigner.signParams(dataAsMap), h);
    }

    /**
     * 控制检查作业按钮的可见性
     * @param rate
     */
    private void updateReviewStatus(ExerciseRate rate) {
        // TextUtils.isEmpty covers both null and "", so a missing average hides the button instead
        // of failing on contains. The cast assumes the host activity is
        // TaskListTeacherDetailsActivity.
        if (!TextUtils.isEmpty(rate.getAvgRate()) && rate.getAvgRate().contains("待批阅")) {
            ((TaskListTeacherDetailsActivity)getActivity()).setCorrectVisibility(View.VISIBLE);
        } else {
            ((TaskListTeacherDetailsActivity)getActivity()).setCorrectVisibility(View.GONE);
        }
    }

    /**
     * Sorts this_subList by its question type code into the six lists. QT005 and QT006 both go to
     * the answer section, and any other code is dropped, so it shows in no section. A section with
     * no items is hidden; otherwise it is shown and its adapter notified. For example, types
     * QT001, QT005 and QT006 give one select item and two answer items, and hide the other four
     * sections.
     */
    private void refreshAdapters() {
        for (int i = 0; i < this_subList.size(); i++) {
            switch (this_subList.get(i).getQuestionType()) {
                case "QT001":
                    selectData.add(this_subList.get(i));
                    break;
                case "QT002":
                    duoSelectData.add(this_subList.get(i));
                    break;
                case "QT003":
                    fillData.add(this_subList.get(i));
                    break;
                case "QT004":
                    panDuanData.add(this_subList.get(i));
                    break;
                case "QT007":
                    zhuFillData.add(this_subList.get(i));
                    break;
                case "QT005":
                case "QT006":
                    answerData.add(this_subList.get(i));
                    break;
            }
        }
        if (selectData.size()==0){
            lookSelectExLl.setVisibility(View.GONE);
        }else{
            lookSelectExLl.setVisibility(View.VISIBLE);
            selectAdapter.notifyDataSetChanged();
        }
        if (duoSelectData.size()==0){
            lookDuoSelectExLl.setVisibility(View.GONE);
        }else{
            lookDuoSelectExLl.setVisibility(View.VISIBLE);
            duoSelectAdapter.notifyDataSetChanged();
        }
        if (panDuanData.size()==0){
            lookPanDuanExLl.setVisibility(View.GONE);
        }else{
            lookPanDuanExLl.setVisibility(View.VISIBLE);
            panDuanAdapter.notifyDataSetChanged();
        }
        if (answerData.size()==0){
            lookAnswerExLl.setVisibility(View.GONE);
        }else{
            lookAnswerExLl.setVisibility(View.VISIBLE);
            answerAdapter.notifyDataSetChanged();
        }
        if (fillData.size()==0){
            lookFillExLl.setVisibility(View.GONE);
        }else{
            lookFillExLl.setVisibility(View.VISIBLE);
            fillAdapter.notifyDataSetChanged();
        }
        if (zhuFillData.size()==0){
            lookZhuExLl.setVisibility(View.GONE);
        }else{
            lookZhuExLl.setVisibility(View.VISIBLE);
            zhuFillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once, after binding. It casts the host activity and builds each adapter over its
     * per-type list. onViewCreated reads the intent from the activity stored here, so this must
     * come first.
     */
    private void initViews() {
        activity = (TaskListTeacherDetailsActivity) getActivity();
        swipeLy.setOnRefreshListener(this);
        swipeLy.setColorSchemeResources(R.color.blue);
        // Converts 24dp to pixels for the current screen density, giving 48px at density 2.0. The
        // refresh indicator ends its pull at that offset.
        int progressViewOffsetEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeLy.setProgressViewOffset(false, 0, progressViewOffsetEnd);
        // Starts spinning before the first load. stopRefreshing clears it when the rate request
        // completes.
        swipeLy.setRefreshing(true);
        //单选题
        selectAdapter = new TeaLookExerciseAdapter(getActivity(), selectData);
        lookSelectExEgv.setAdapter(selectAdapter);
        lookSelectExEgv.setOnItemClickListener(this);
        //多选题
        duoSelectAdapter = new TeaLookExerciseAdapter(getActivity(), duoSelectData);
        lookDuoSelectExEgv.setAdapter(duoSelectAdapter);
        lookDuoSelectExEgv.setOnItemClickListener(this);
        //判断题
        panDuanAdapter = new TeaLookExerciseAdapter(getActivity(), panDuanData);
        lookPanDuanExEgv.setAdapter(panDuanAdapter);
        lookPanDuanExEgv.setOnItemClickListener(this);
        //普通填空题
        fillAdapter = new TeaLookExerciseAdapter(getActivity(), fillData);
        lookFillExEgv.setAdapter(fillAdapter);
        lookFillExEgv.setOnItemClickListener(this);
        //个人填空题
        zhuFillAdapter = new TeaLookExerciseAdapter(getActivity(), zhuFillData);
        lookZhuExEgv.setAdapter(zhuFillAdapter);
        lookZhuExEgv.setOnItemClickListener(this);
        //简单主观题
        answerAdapter = new TeaLookExerciseAdapter(getActivity(), answerData);
        lookAnswerExEgv.setAdapter(answerAdapter);
        lookAnswerExEgv.setOnItemClickListener(this);

        // Swiping is enabled only while the scroll view is at its very top. A pull inside scrolled
        // content therefore scrolls the content instead of starting a refresh.
        if(look_sv!=null){
            look_sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if(swipeLy!=null) {
                        swipeLy.setEnabled(look_sv.getScrollY() == 0);
                    }
                }
            });
        }

    }


    /**
     * Always shows the loading dialog. pageInfo is replaced only when the parsed list is non-null
     * and non-empty. Otherwise the previous pageInfo stays, and it is null before the first such
     * reply.
     */
    private void loadQuestionList() {
        Map<String, String> dataAsMap = new HashMap<>();
        dataAsMap.put("taskId", taskId);
        dataAsMap.put("packageId", packageId);
        dataAsMap.put("classId", TaskListTeacherDetailsActivity.selectedClassId);
        ResponseHandler h = new ResponseHandler(getContext(), Loading.show(null, getActivity(), "正在加载")) {
            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
            }

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                List<ResQuestionListBean> xlist = JsonUtils.parseJsonArray(responseResult.getResult(),ResQuestionListBean.class);
                if (xlist!=null&&xlist.size()>0){
                    pageInfo = new ExercisesPageInfo();
                    pageInfo.setResQuestionList(xlist);
                }

            }
        };
        ApiRequests.getQuestionDetail(getContext(), RequestSigner.signParams(dataAsMap), h);
    }

    private void stopRefreshing() {
        if (swipeLy != null && swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(false);
        }
    }
    /**
     * index counts questions across all sections in the order computed by onItemClick. The title
     * text and the 6 are passed on unchanged, together with the current pageInfo.
     */
    public void openAnalysis(int index) {
        ExercisesStudentDoneActivity.start(getContext(), index, "题目分析", pageInfo, 6);
    }

    @Override
    public void refresh(){
        loadRateData(false);
        loadQuestionList();
    }

    /**
     * The swipe indicator serves as the visible progress here, so false skips the dialog. Only the
     * rate is reloaded, not the question list.
     */
    public void reloadWithSpinner() {
        if (swipeLy != null && !swipeLy.isRefreshing()){
            swipeLy.setRefreshing(true);
        }
        loadRateData(false);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()){
            case R.id.look_select_ex_egv://单选题
                openAnalysis(position);
                break;
            case R.id.look_duo_select_ex_egv://多选题
                openAnalysis(selectData.size() + position);
                break;
            case R.id.look_panduan_ex_egv://判断题
                openAnalysis(selectData.size() + duoSelectData.size() + position);
                break;
            case R.id.look_fill_ex_egv://普通填空题
                openAnalysis(selectData.size() + duoSelectData.size() + panDuanData.size() + position);
                break;
            case R.id.look_zhu_fill_ex_egv://个人填空题
                openAnalysis(selectData.size() + duoSelectData.size() + panDuanData.size() + fillData.size() + position);
                break;

            case R.id.look_answer_ex_egv://简单主观题
                openAnalysis(selectData.size() + duoSelectData.size() + panDuanData.size() + fillData.size()
                        + zhuFillData.size() + position);
                break;
        }
    }

    @Override
    public void onRefresh() {

        loadRateData(false);
        loadQuestionList();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The adapters stay null until initViews has run on the first onViewCreated, so before
        // that this step does nothing.
        if (selectAdapter != null && duoSelectAdapter != null && panDuanAdapter != null && fillAdapter != null && answerAdapter != null) {
            selectAdapter.notifyDataSetChanged();
            duoSelectAdapter.notifyDataSetChanged();
            panDuanAdapter.notifyDataSetChanged();
            fillAdapter.notifyDataSetChanged();
            zhuFillAdapter.notifyDataSetChanged();
            answerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the indicator when the fragment stops being visible, so it is not left spinning if
        // no reply arrives.
        if (swipeLy != null && swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs once per fragment instance. On later view creations the same rootView is rebound,
        // so the adapters and listeners set here remain attached.
        if(!isPrepared) {
            super.onViewCreated(view, savedInstanceState);

            initViews();
            // taskId and packageId come from the host's intent and are read only once. activity
            // was set by initViews just above.
            Intent intent = activity.getIntent();
            taskId = intent.getStringExtra("taskId");
            packageId = intent.getStringExtra("packageId");

            loadRateData(true);
            loadQuestionList();

            isPrepared = true;
        }
        // Registered on every view creation so that the activity's refresh calls reach this
        // fragment.
        if (activity != null){
            activity.setRefreshCallback(this);
        }
        // classChanged is a static flag shared with the activity. It triggers one rate reload and
        // is then cleared, so the reload is not repeated. The question list is reloaded as well.
        // A rate reply that arrived while the view was gone reloads the same way.
        if (isPrepared && (TaskListTeacherDetailsActivity.classChanged || rateMissed)) {
            rateMissed = false;
            swipeLy.setRefreshing(true);
            loadRateData(true);
            loadQuestionList();
            TaskListTeacherDetailsActivity.classChanged = false;
        }
    }
}
