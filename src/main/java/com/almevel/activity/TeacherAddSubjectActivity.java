/*
 * Lets a teacher choose a phase, subject, textbook edition, book, school year and semester through
 * a chain of list pickers, then submits the choices as a new teaching subject. A row click in
 * onClick starts a signed request. The request's success handler fills the matching list field and
 * opens showPicker. The picker stores the chosen item in a selected field and its TextView, clears
 * the choices that depend on it, and re-evaluates the save button. The TextView texts act as the
 * shared record of progress. onClick checks them to enforce the order: subject before edition
 * before book, and year before semester. Every click is ignored until phaseCode is set by the
 * default-phase request started in onCreate.
 */
package com.almevel.activity;

import android.content.Context;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.BradeBookEdition;
import com.almevel.entity.GradeBook;
import com.almevel.entity.PhaseBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.SchoolYearBean;
import com.almevel.entity.SemesterBean;
import com.almevel.entity.SubjectByGrade;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ListSelectDialog;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherAddSubjectActivity extends BaseViewActivity {

    /**
     * Assigned by the generated binder. refreshSaveButton and onClick read these texts to decide
     * what has been chosen so far.
     */
    @Bind(R.id.add_phase_tv)
    TextView addPhaseTv;
    @Bind(R.id.add_subject_tv)
    TextView addSubjectTv;
    @Bind(R.id.add_book_version_tv)
    TextView addBookVersionTv;
    @Bind(R.id.add_book_tv)
    TextView addBookTv;
    @Bind(R.id.add_school_year_tv)
    TextView addSchoolYearTv;
    @Bind(R.id.add_semester_tv)
    TextView addSemesterTv;
    @Bind(R.id.add_yes_bt)
    Button addYesBt;

    /**
     * Set in onCreate. The requests that send uid or userNo read it, and loadDefaultPhase reads it
     * immediately.
     */
    private User user;
    /**
     * Holds the same object as this. The loading dialogs and the edition toast use it as their
     * Context.
     */
    private Context context;


    /**
     * Each list holds the last response for its step, and the picker indexes into it by tapped
     * position. The list must therefore be the one whose names the open dialog shows.
     */
    private List<SubjectByGrade> subjectList;//科目列表
    /**
     * Replaced only when a different subject name is picked. loadEditions, loadBooks and
     * submitSubject read its id.
     */
    private SubjectByGrade selectedSubject;

    private List<BradeBookEdition> editionList;//版本列表
    @Bind(R.id.tea_add_subject_hint_tv)
    TextView mHintTv;
    private BradeBookEdition selectedEdition;

    private List<GradeBook> bookList;//书的列表
    private GradeBook selectedBook;

    private List<SchoolYearBean> schoolYearList;
    private SchoolYearBean selectedSchoolYear;

    private List<SemesterBean> semesterList;
    private SemesterBean selectedSemester;

    /**
     * Built locally by initPhaseList rather than fetched. The phase picker maps row i to
     * phaseList.get(i).
     */
    private List<PhaseBean> phaseList;//学段

    /**
     * These are compile-time constants, so they can serve as case labels in showPicker's switch.
     * Each one tags which list a dialog position indexes into.
     */
    private final int subjectPickCode = 1;
    private final int editionPickCode = 2;
    private final int bookPickCode = 3;
    private final int phasePickCode = 4;
    private final int yearPickCode = 5;
    private final int semesterPickCode = 6;


    /**
     * Starts empty, and onClick ignores every click while it is empty. It is sent with the
     * subject, edition, book and submit requests.
     */
    private String phaseCode = "";//学段CODE

    /**
     * Fixed list of four code and name pairs. The phase picker compares the tapped name against
     * the shown text, not against phaseCode.
     */
    private void initPhaseList() {
        phaseList = new ArrayList<>();
        phaseList.add(new PhaseBean("SP001", "小学"));
        phaseList.add(new PhaseBean("SP002", "初中"));
        phaseList.add(new PhaseBean("SP003", "高中"));
        phaseList.add(new PhaseBean("SP004", "大学"));
    }


    /**
     * 统一的弹出选择器
     *
     * @param textList 选项文字
     * @param pickCode 选择的类型
     */
    private void showPicker(String[] textList, final int pickCode) {
        // A new dialog is built for each call. The listener captures pickCode, so one dialog class
        // serves every step.
        final ListSelectDialog dialog = new ListSelectDialog(this, R.style.MyDialogStyleTop, textList);
        dialog.show();
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list that belongs to pickCode. For example, if loadSubjects
                // showed three names, a tap on the third row reads subjectList.get(2).
                switch (pickCode) {
                    case phasePickCode:
                        //学段更改才有效
                        PhaseBean phaseBean = phaseList.get(position);
                        // Re-picking the phase already shown does nothing, so the existing chain
                        // survives. A different phase stores its code, then blanks the subject,
                        // edition and book texts, and refreshSaveButton then disables saving.
                        if (!phaseBean.getPhaseName().equals(addPhaseTv.getText().toString())) {
                            phaseCode = phaseBean.getPhaseCode();
                            addPhaseTv.setText(phaseBean.getPhaseName());
                            addSubjectTv.setText("");
                            addBookVersionTv.setText("");
                            addBookTv.setText("");
                            refreshSaveButton();
                        }
                        break;
                    case subjectPickCode:
                        //科目更改才有效
                        if (!subjectList.get(position).getSubjectName().equals(addSubjectTv.getText().toString())) {
                            selectedSubject = subjectList.get(position);
                            addSubjectTv.setText(selectedSubject.getSubjectName());
                            addBookVersionTv.setText("");
                            addBookTv.setText("");
                            refreshSaveButton();
                        }
                        break;
                    case editionPickCode:
                        //版本更改才有效
                        if (!editionList.get(position).getEditionName().equals(addBookVersionTv.getText().toString())) {
                            selectedEdition = editionList.get(position);
                            addBookVersionTv.setText(selectedEdition.getEditionName());
                            addBookTv.setText("");
                            refreshSaveButton();
                        }
                        break;
                    case bookPickCode:
                        // Book, year and semester always overwrite the current value. Only the
                        // semester depends on the year, so a changed year clears it.
                        selectedBook = bookList.get(position);
                        addBookTv.setText(selectedBook.getBookName());
                        refreshSaveButton();
                        break;
                    case yearPickCode:
                        // The semester list is fetched per year, so a different year blanks the
                        // semester text before the new year is stored. Picking the same year
                        // leaves the semester as it is.
                        if (!schoolYearList.get(position).getStudyYearDesc().equals(addSchoolYearTv.getText().toString())) {
                            addSemesterTv.setText("");
                        }
                        selectedSchoolYear = schoolYearList.get(position);
                        addSchoolYearTv.setText(selectedSchoolYear.getStudyYearDesc());
                        refreshSaveButton();
                        break;
                    case semesterPickCode:
                        selectedSemester = semesterList.get(position);
                        addSemesterTv.setText(selectedSemester.getStudyPeriodDesc());
                        refreshSaveButton();
                        break;
                    default:
                        break;
                }
                // Runs after every tap, whether or not the value changed.
                dialog.dismiss();
            }
        });
    }

    /**
     * 有些必须选择的，如果没选择则提示
     *
     * @param text 要检查的文字
     * @param msg  提示信息
     * @return 为空时返回 true
     */
    private boolean showToastIfEmpty(String text, String msg) {
        // A blank TextView yields an empty string, which counts as not chosen. In that case the
        // caller returns without loading.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(TeacherAddSubjectActivity.this, msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void loadDefaultPhase() {
        //调用获取学段接口
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        // Loading.show opens a progress indicator and hands it to the handler. The same pattern
        // precedes each request below.
        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, this, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                List<PhaseBean> data = JsonUtils.parseJsonArray(response.getResult(), PhaseBean.class);
                // Only the first returned phase becomes the default. With a null or empty result,
                // phaseCode stays empty and the screen keeps ignoring clicks.
                if (null != data && data.size() > 0) {
                    PhaseBean phaseBean = data.get(0);
                    phaseCode = phaseBean.getPhaseCode();
                    addPhaseTv.setText(phaseBean.getPhaseName());
                }
            }
        };

        // Parameters are signed before sending, as in every request in this activity.
        ApiRequests.getAllPhaseList(this, RequestSigner.signParams(params), responseHandler);

    }


    private void showPhasePicker() {
        // Rows follow phaseList order, which keeps positions aligned with the list in showPicker.
        String[] phaseTextList = new String[phaseList.size()];
        for (int i = 0; i < phaseList.size(); i++) {
            phaseTextList[i] = phaseList.get(i).getPhaseName();
        }
        showPicker(phaseTextList, phasePickCode);
    }

    /**
     * 提交增加的科目（版本）
     */
    private void submitSubject() {

        // Reached only through the save button. refreshSaveButton enables that button only when
        // the subject, edition, book, year and semester texts are all filled, and showPicker sets
        // each of those texts together with its selected field.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("userNo", user.getUserNo());
        params.put("identity", "101");
        params.put("subjectId", selectedSubject.getSubjectId());
        params.put("subjectName", selectedSubject.getSubjectName());
        params.put("editionId", selectedEdition.getEditionId());
        params.put("editionName", selectedEdition.getEditionName());
        params.put("bookId", selectedBook.getBookId());
        params.put("bookName", selectedBook.getBookName());
        params.put("phaseCode", phaseCode);
        params.put("studyYear", selectedSchoolYear.getStudyYear());
        params.put("studyPeriod", selectedSemester.getStudyPeriod());

        // On success the activity returns RESULT_OK to its caller and closes itself. No other
        // outcome is handled in this method.
        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, this, "保存中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                Toast.makeText(TeacherAddSubjectActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        };

        ApiRequests.addTeachSubject(this, RequestSigner.signParams(params), responseHandler);
    }

    private void loadSubjects() {//获取科目列表
        //调用获取科目的接口
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        params.put("phaseCode", phaseCode);

        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                subjectList = JsonUtils.parseJsonArray(response.getResult(), SubjectByGrade.class);
                // A null or empty subject list opens no picker and shows no message.
                if (null != subjectList && subjectList.size() != 0) {
                    String[] subjectTextList = new String[subjectList.size()];
                    for (int i = 0; i < subjectList.size(); i++) {
                        subjectTextList[i] = subjectList.get(i).getSubjectName();
                    }
                    showPicker(subjectTextList, subjectPickCode);
                }
            }
        };

        ApiRequests.getSubjectByPhase(this, RequestSigner.signParams(params), responseHandler);
    }

    private void loadEditions() {//获取版本列表
        //调用获取版本的接口
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("subjectId", selectedSubject.getSubjectId());
        params.put("identity", "101");
        params.put("phaseCode", phaseCode);

        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                editionList = JsonUtils.parseJsonArray(response.getResult(), BradeBookEdition.class);
                // Unlike the other loaders, an empty edition list shows a toast, so the tap
                // visibly fails.
                if (null != editionList && editionList.size() != 0) {
                    String[] editionTextList = new String[editionList.size()];
                    for (int i = 0; i < editionList.size(); i++) {
                        editionTextList[i] = editionList.get(i).getEditionName();
                    }
                    showPicker(editionTextList, editionPickCode);
                } else {
                    Toast.makeText(context, "该科目暂无教材版本", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiRequests.getEditionByPhaseSubject(this, RequestSigner.signParams(params), responseHandler);
    }


    private void loadBooks() {//获取教材列表
        //调用获取教材的接口
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("subjectId", selectedSubject.getSubjectId());
        params.put("editionId", selectedEdition.getEditionId());
        params.put("identity", "101");
        params.put("phaseCode", phaseCode);

        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                LogUtil.logDebug(response.getResult());
                bookList = JsonUtils.parseJsonArray(response.getResult(), GradeBook.class);
                // The book list depends on phase, subject and edition together. The click that
                // reaches this point has already checked that the subject and edition texts are
                // filled.
                if (null != bookList && bookList.size() != 0) {
                    String[] bookTextList = new String[bookList.size()];
                    for (int i = 0; i < bookList.size(); i++) {
                        bookTextList[i] = bookList.get(i).getBookName();
                    }
                    showPicker(bookTextList, bookPickCode);
                }
            }
        };
        ApiRequests.getBookByPhaseSubjectEdition(this, RequestSigner.signParams(params), responseHandler);
    }


    private void loadSchoolYears() {
        // Only signing is applied, because the year list does not depend on earlier picks. This
        // row works in any order once phaseCode is set.
        HashMap<String, String> params = new HashMap<String, String>();

        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                LogUtil.logDebug(response.getResult());
                schoolYearList = JsonUtils.parseJsonArray(response.getResult(), SchoolYearBean.class);
                if (null != schoolYearList && schoolYearList.size() != 0) {
                    String[] textList = new String[schoolYearList.size()];
                    for (int i = 0; i < schoolYearList.size(); i++) {
                        textList[i] = schoolYearList.get(i).getStudyYearDesc();
                    }
                    showPicker(textList, yearPickCode);
                }
            }
        };

        ApiRequests.getCurrentNextStudyYearList(this, RequestSigner.signParams(params), responseHandler);
    }


    private void loadSemesters() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the stored year's value. onClick checks the year text first, and the year text is
        // set together with selectedSchoolYear.
        params.put("studyYear", selectedSchoolYear.getStudyYear());

        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, context, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                LogUtil.logDebug(response.getResult());
                semesterList = JsonUtils.parseJsonArray(response.getResult(), SemesterBean.class);
                if (null != semesterList && semesterList.size() != 0) {
                    String[] textList = new String[semesterList.size()];
                    for (int i = 0; i < semesterList.size(); i++) {
                        textList[i] = semesterList.get(i).getStudyPeriodDesc();
                    }
                    showPicker(textList, semesterPickCode);
                }
            }
        };

        ApiRequests.getStudyPeriodListByYear(this, RequestSigner.signParams(params), responseHandler);
    }


    private void refreshSaveButton() {
        // The phase text is not part of this check. For example, if every field is filled and a
        // new year blanks the semester, the button shows the inactive background and is disabled.
        if (TextUtils.isEmpty(addSubjectTv.getText().toString()) ||
                TextUtils.isEmpty(addBookVersionTv.getText().toString()) ||
                TextUtils.isEmpty(addSchoolYearTv.getText().toString()) ||
                TextUtils.isEmpty(addSemesterTv.getText().toString()) ||
                TextUtils.isEmpty(addBookTv.getText().toString())) {
            // The background is swapped together with the enabled state, so the look matches
            // whether a tap can submit.
            addYesBt.setBackground(getResources().getDrawable(R.drawable.un_click_bt));
            addYesBt.setEnabled(false);
        } else {
            addYesBt.setEnabled(true);
            addYesBt.setBackground(getResources().getDrawable(R.drawable.select_maincolor_r4_bg));
        }
    }

    @OnClick({R.id.add_phase_ll, R.id.add_subject_ll, R.id.add_book_version_ll, R.id.add_book_ll, R.id.add_yes_bt, R.id.add_school_year_ll, R.id.add_semester_ll})
    public void onClick(View view) {
        // This check also covers the phase row and the save button. Nothing responds until a phase
        // code exists.
        if (TextUtils.isEmpty(phaseCode))
            return;
        switch (view.getId()) {
            case R.id.add_subject_ll://选择科目
                loadSubjects();
                break;
            case R.id.add_book_version_ll://选择教材版本
                // Editions need a subject, and books need both a subject and an edition. The
                // checks run in that order, so only the first missing choice is reported.
                if (showToastIfEmpty(addSubjectTv.getText().toString(), "请先选择科目"))
                    return;
                loadEditions();
                break;
            case R.id.add_book_ll://选择教材
                if (showToastIfEmpty(addSubjectTv.getText().toString(), "请先选择科目"))
                    return;
                if (showToastIfEmpty(addBookVersionTv.getText().toString(), "请先选择教材版本"))
                    return;
                loadBooks();
                break;
            case R.id.add_yes_bt://保存
                submitSubject();
                break;
            // The year and semester are independent of the subject chain, apart from the shared
            // phase gate.
            case R.id.add_school_year_ll:
                loadSchoolYears();
                break;
            case R.id.add_semester_ll:
                if (showToastIfEmpty(addSchoolYearTv.getText().toString(), "请先选择学年"))
                    return;
                loadSemesters();
                break;
            case R.id.add_phase_ll://学段
                showPhasePicker();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the ids in it.
        setContentView(R.layout.activity_teacher_add_subject);
        ButterKnife.bind(this);
        setTitleText("添加任教科目");
        showBackButton(true);

        context = this;
        // Must come before loadDefaultPhase, which reads the uid as soon as it builds its
        // parameters.
        user = MyApplication.getUser(this);
        loadDefaultPhase();
        initPhaseList();

        String text=getResources().getString(R.string.present_school_year_tv);
        // The resource string is a format with one placeholder. It is filled with the stored study
        // year followed by a fixed suffix.
        mHintTv.setText(String.format(text,PreferenceStore.getInstance(this).getStudyYear()+"学年"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated unbind once the activity is torn
        // down.
        ButterKnife.unbind(this);
    }
}
