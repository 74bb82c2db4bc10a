/*
 * FrameLayout that shows the selected school year and, beside it, the study year stored in
 * preferences. loadByType picks one of four request methods by query type. Each success handler
 * replaces schoolYears with the parsed result, then selects the entry flagged current, or the last
 * entry if none is flagged. It then calls onDataLoaded, or hides the label when the result is
 * empty. Tapping the label opens a SemesterDialog when there is more than one entry. Picking a
 * different entry updates the label and calls onYearChanged. setOnChangeListener must be called
 * before any load succeeds, because the success path calls onDataLoaded without a null check.
 */
package com.almevel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.SchoolYearBean;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  学年学期选择布局
 */
public class SemesterTypeView extends FrameLayout implements View.OnClickListener {
    /**
     * Query type codes compared in loadByType: 1, 2, 4, 5 and 6 start a load, and any other value
     * hides the whole view.
     */
    public static int typeOne = 1;//查询老师的所有学年学期
    public static int typeTwo = 2;// 查询小于等于当前学年学期
    public static int typeThree = 3;
    public static int typeFour = 4;//查询老师班级的所有学年信息
    public static int typeFive = 5;//查询老师科目组的所有学年
    public static int typeSix = 6;//查询老师科目组的所有学年
    public static int typeSeven = 7;
    public static int typeEight = 8;
    public static int typeNine = 9;

    /**
     * Shows the selected entry's description and is the tap target for opening the dialog.
     */
    private TextView semesterSelectTv;//选择学期标题
    private Context context;
    /**
     * Replaced on each successful load; selectedIndex is only meaningful while this list is
     * non-empty.
     */
    private List<SchoolYearBean> schoolYears = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Passed to SemesterDialog when it opens; set through setMagin.
     */
    private int margin = 0;
    private OnChangeListener changeListener;
    private TextView nowSchoolYearTv;
    /**
     * Format pattern from resources, filled once in initView with the stored study year; loads
     * never update it.
     */
    private String presentSchoolYearText;//当前学年显示

    public SemesterTypeView(Context context) {
        super(context, null);
        this.context = context;
        initView();
    }

    public SemesterTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 选择系统当前学年学期，找不到时选最后一项
     */
    private void selectCurrentYear(List<SchoolYearBean> schoolYears) {
        // The list must be non-empty, which every caller checks first. For example, flags
        // ["0","1","0"] select index 1, while ["0","0"] find no match and fall back to the last
        // index, 1.
        boolean isFind = false;
        for (int i = 0; i < schoolYears.size(); i++) {
            SchoolYearBean schoolYearBean = schoolYears.get(i);
            // Comparing with the literal first means a null isCurrent simply does not match.
            if ("1".equals(schoolYearBean.getIsCurrent())) {
                isFind = true;
                semesterSelectTv.setText(schoolYearBean.getStudyYearDesc());
                selectedIndex = i;
                break;
            }
        }
        if (!isFind) {
            semesterSelectTv.setText(schoolYears.get(schoolYears.size() - 1).getStudyYearDesc());
            selectedIndex = schoolYears.size() - 1;
        }
    }

    private void initView() {
        View view = View.inflate(context, R.layout.layout_semester_view, null);
        semesterSelectTv = view.findViewById(R.id.semester_select_tv);
        nowSchoolYearTv = view.findViewById(R.id.now_school_year_tv);
        semesterSelectTv.setOnClickListener(this);
        presentSchoolYearText = context.getResources().getString(R.string.present_school_year_tv);
        nowSchoolYearTv.setText(String.format(presentSchoolYearText, PreferenceStore.getInstance(context).getStudyYear()));
        addView(view);
    }

    /**
     * 获取学生所有学年列表
     */
    private void loadStudentYears() {
        // The same user id is sent as both uid and studentId.
        String uid = MyApplication.getUser(context).getUid();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("studentId", uid);
        params.put("identity", "102");
        android.network.ResponseHandler handler = new android.network.ResponseHandler(context, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(final ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Cleared before parsing, so an empty or unparsable result leaves the list empty
                // and both getters return "".
                schoolYears.clear();
                List<SchoolYearBean> yearBeanList = JsonUtils.parseJsonArray(responseResult.getResult(), SchoolYearBean.class);
                // On an empty result only the label is hidden; selectedIndex keeps its old value
                // but is not read while the list is empty.
                if (yearBeanList != null && yearBeanList.size() > 0) {
                    semesterSelectTv.setVisibility(View.VISIBLE);
                    schoolYears.addAll(yearBeanList);
                    selectCurrentYear(schoolYears);
                    // onDataLoaded runs after the selection is made, so getChooseType already
                    // returns the selected entry inside the callback.
                    changeListener.onDataLoaded();
                } else {
                    semesterSelectTv.setVisibility(View.GONE);
                }
            }
        };
        ApiRequests.getStudentStudyYear(context, RequestSigner.signParams(params), handler);
    }

    /**
     * 获取老师所有学年学期列表
     */
    private void loadTeacherSemesters() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", MyApplication.getUser(context).getUid());
        android.network.ResponseHandler handler = new android.network.ResponseHandler(context, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(final ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Same success handling as loadStudentYears, with the teacher id as the only
                // parameter.
                schoolYears.clear();
                List<SchoolYearBean> yearBeanList = JsonUtils.parseJsonArray(responseResult.getResult(), SchoolYearBean.class);
                if (yearBeanList != null && yearBeanList.size() > 0) {
                    semesterSelectTv.setVisibility(View.VISIBLE);
                    schoolYears.addAll(yearBeanList);
                    selectCurrentYear(schoolYears);
                    changeListener.onDataLoaded();
                } else {
                    semesterSelectTv.setVisibility(View.GONE);
                }
            }
        };
        ApiRequests.getTeachStudyYear(context, RequestSigner.signParams(params), handler);
    }

    /**
     * 获取小于等于当前学年的学年学期列表
     */
    private void loadAllSemesters() {
        // No parameters are added here; the map is passed only through the signer.
        HashMap<String, String> params = new HashMap<>();
        android.network.ResponseHandler handler = new android.network.ResponseHandler(context, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(final ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                schoolYears.clear();
                List<SchoolYearBean> yearBeanList = JsonUtils.parseJsonArray(responseResult.getResult(), SchoolYearBean.class);
                if (yearBeanList != null && yearBeanList.size() > 0) {
                    semesterSelectTv.setVisibility(View.VISIBLE);
                    schoolYears.addAll(yearBeanList);
                    selectCurrentYear(schoolYears);
                    changeListener.onDataLoaded();
                } else {
                    semesterSelectTv.setVisibility(View.GONE);
                }
            }
        };
        ApiRequests.getCurrentNextStudyYearList(context, RequestSigner.signParams(params), handler);
    }

    /**
     * 获取老师班级列表所有学年列表
     */
    private void loadTeacherSchoolYears() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", MyApplication.getUser(context).getUid());
        android.network.ResponseHandler handler = new android.network.ResponseHandler(context, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(final ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Same success handling as the other loads; only the endpoint differs.
                schoolYears.clear();
                List<SchoolYearBean> yearBeanList = JsonUtils.parseJsonArray(responseResult.getResult(), SchoolYearBean.class);
                if (yearBeanList != null && yearBeanList.size() > 0) {
                    semesterSelectTv.setVisibility(View.VISIBLE);
                    schoolYears.addAll(yearBeanList);
                    selectCurrentYear(schoolYears);
                    changeListener.onDataLoaded();
                } else {
                    semesterSelectTv.setVisibility(View.GONE);
                }
            }
        };
        ApiRequests.getTeachStudyYearByClass(this.context, RequestSigner.signParams(params), handler);
    }

    /**
     * 获取老师的学年列表
     */
    private void loadTeacherSchoolYearList() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", MyApplication.getUser(context).getUid());
        android.network.ResponseHandler handler = new android.network.ResponseHandler(context, Loading.show(null, context,
                "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(final ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Same success handling as the other loads; this endpoint serves query types 5 and
                // 6.
                schoolYears.clear();
                List<SchoolYearBean> yearBeanList = JsonUtils.parseJsonArray(responseResult.getResult(), SchoolYearBean.class);
                if (yearBeanList != null && yearBeanList.size() > 0) {
                    semesterSelectTv.setVisibility(View.VISIBLE);
                    schoolYears.addAll(yearBeanList);
                    selectCurrentYear(schoolYears);
                    changeListener.onDataLoaded();
                } else {
                    semesterSelectTv.setVisibility(View.GONE);
                }
            }
        };
        ApiRequests.getTeachStudyYearBySubject(context, RequestSigner.signParams(params), handler);
    }

    /**
     * Always uses the student endpoint, whichever type was last passed to loadByType.
     */
    public void reload() {
        loadStudentYears();
    }

    /**
     * 按查询类型加载学年学期列表
     * @param queryType 查询类型
     */
    public void loadByType(int queryType) {
        // For example, loadByType(5) and loadByType(6) both go to the subject endpoint, while
        // loadByType(3) sends no request and hides the view.
        if (queryType == typeOne) {
            loadTeacherSemesters();
        } else if (queryType == typeTwo) {
            loadAllSemesters();
        } else if (queryType == typeFour) {
            loadTeacherSchoolYears();
        } else if (queryType == typeFive || queryType == typeSix) {
            loadTeacherSchoolYearList();
        } else {
            setVisibility(View.GONE);
        }
    }

    public String getChooseType() {
        // Returns the selected entry's study year value, or "" before a successful load or after
        // an empty one.
        return schoolYears.size() <= 0 ? "" : schoolYears.get(selectedIndex).getStudyYear();
    }

    public String getIsCurrent() {
        return schoolYears.size() <= 0 ? "" : schoolYears.get(selectedIndex).getIsCurrent();
    }

    @Override
    public void onClick(View v) {
        // With one entry there is nothing to switch to, so the dialog opens only for two or more
        // entries.
        if (schoolYears != null && schoolYears.size() > 1) {
            new SemesterDialog(context, selectedIndex, margin, schoolYears) {
                @Override
                public void onSemesterSelected(int index) {
                    // Picking the already selected index changes nothing and fires no callback.
                    if (SemesterTypeView.this.selectedIndex != index) {
                        SemesterTypeView.this.selectedIndex = index;
                        semesterSelectTv.setText(SemesterTypeView.this.schoolYears.get(index).getStudyYearDesc());
                        if (changeListener != null) {
                            // Passes the display description, not the study year value; callers
                            // needing the value can read getChooseType.
                            changeListener.onYearChanged(SemesterTypeView.this.schoolYears.get(index).getStudyYearDesc());
                        }
                    }
                }
            }.toggle(this);
        }
    }

    /**
     * Takes effect the next time the dialog is opened.
     */
    public void setMagin(int margin) {
        this.margin = margin;
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * onDataLoaded fires after each non-empty load; onYearChanged fires only when the user picks a
     * different entry, never for the automatic selection.
     */
    public interface OnChangeListener {
        void onDataLoaded();

        void onYearChanged(String yearName);
    }
}
