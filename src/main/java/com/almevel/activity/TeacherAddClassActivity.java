/*
 * Lets a teacher pick a grade, one or more classes, a subject, a textbook and a school year, then
 * saves that teaching assignment to the server. Each picker row first checks that the earlier
 * choice is filled, requests its options through ApiRequests with signed parameters, and shows
 * them in a dialog. Picking a grade or subject clears the later text fields, and picking a book
 * starts loading its school years. The chosen objects live in selectedGrade, selectedSubject,
 * selectedBook and selectedSchoolYear, the chosen classes sit as a tag on addClassTv, and
 * refreshSubmitState enables the confirm button only while all five text fields are filled.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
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
import com.almevel.entity.ClassByGrade;
import com.almevel.entity.GradeBook;
import com.almevel.entity.GradeBySchool;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.SchoolYearBean;
import com.almevel.entity.SubjectByGrade;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ListSelectDialog;
import com.almevel.views.ListTextWithCheckBoxDialog;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherAddClassActivity extends BaseViewActivity {

    @Bind(R.id.add_grade_tv)
    TextView addGradeTv;
    @Bind(R.id.add_subject_tv)
    TextView addSubjectTv;
    @Bind(R.id.add_class_tv)
    TextView addClassTv;
    @Bind(R.id.add_yes_bt)
    Button addYesBt;

    private User user;
    private Context mContext;

    /**
     * Option lists from the last successful load; showOptionDialog indexes into them by the
     * clicked position, so each must still match the array the dialog was built from.
     */
    private List<GradeBySchool> grades;
    private GradeBySchool selectedGrade;
    /**
     * Class list cached for the current grade; loadClasses reuses it instead of requesting again,
     * and a grade change sets it to null to force a reload.
     */
    private List<ClassByGrade> classes;
    @Bind(R.id.tea_add_class_hint_tv)
    TextView mHintTv;

    private List<SubjectByGrade> subjects;
    private SubjectByGrade selectedSubject;

    private List<GradeBook> books;
    private GradeBook selectedBook;

    private List<SchoolYearBean> schoolYears;
    private SchoolYearBean selectedSchoolYear;

    @Bind(R.id.add_book_tv)
    TextView addBookTv;
    @Bind(R.id.add_school_year_tv)
    TextView addSchoolYearTv;

    /**
     * Picker codes tell the single listener in showOptionDialog which list and which fields a
     * click belongs to.
     */
    private final int PICKER_GRADE        = 1;
    private final int PICKER_CLASS        = 2;
    private final int PICKER_SUBJECT      = 3;
    private final int PICKER_EDITION      = 4;
    private final int PICKER_BOOK         = 5;
    private final int PICKER_SCHOOL_YEAR  = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_add_class);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout, and mHintTv is used just below.
        ButterKnife.bind(this);
        setTitleText("添加授课班级");
        showBackButton(true);

        user = MyApplication.getUser(this);
        mContext = this;

        String mHint = getResources().getString(R.string.present_school_year_tv);
        // The hint fills the format string's placeholder with the stored study year plus a fixed
        // suffix.
        mHintTv.setText(String.format(mHint, PreferenceStore.getInstance(this).getStudyYear() + "学年"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.add_grade_ll, R.id.add_class_ll, R.id.add_subject_ll, R.id.add_yes_bt,
            R.id.add_school_year_ll, R.id.add_book_ll})
    public void onClick(View view) {
        // Rows later in the chain return early with a toast while the field they depend on is
        // still empty; checkNotEmpty returns true for empty text.
        switch (view.getId()) {
            case R.id.add_grade_ll:
                loadGrades();
                break;
            case R.id.add_class_ll:
                if (checkNotEmpty(addGradeTv.getText().toString(), "请先选择年级")) return;
                loadClasses();
                break;
            case R.id.add_subject_ll:
                if (checkNotEmpty(addGradeTv.getText().toString(), "请先选择年级")) return;
                loadSubjects();
                break;
            case R.id.add_book_ll:
                if(checkNotEmpty(addSubjectTv.getText().toString(),"请先选择教材版本")) return;
                loadBooks();
                break;
            case R.id.add_yes_bt:
                SubmitTeachClass();
                break;
            case R.id.add_school_year_ll:
                // School years are loaded only when a book is picked, so this row requires the
                // book text before opening the list.
                if(checkNotEmpty(addBookTv.getText().toString(),"请先选择课本")) return;
                showSchoolYearDialog();
                break;
        }
    }

    /**
     * Sends every current selection in one request, reading the selected objects directly, so it
     * relies on the confirm button being enabled only after they were set. classListStr is the
     * JSON of the classId/className maps that showClassDialog stored as addClassTv's tag.
     */
    private void SubmitTeachClass() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("userNo", user.getUserNo());
        params.put("token", user.getToken());
        params.put("identity", "101");
        params.put("gradeId", selectedGrade.getGradeId());
        params.put("gradeName",selectedGrade.getGradeName());
        params.put("classListStr", JsonUtils.toJson(addClassTv.getTag()));
        params.put("subjectId", selectedSubject.getSubjectId());
        params.put("subjectName", selectedSubject.getSubjectName());
        params.put("bookId", selectedBook.getBookId());
        params.put("bookName", selectedBook.getBookName());
        params.put("studyYear", selectedSchoolYear.getStudyYear());
        // On success the caller receives RESULT_OK, the screen closes, and a getSchoolInfo
        // broadcast lets receivers refresh.
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "保存中")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                Toast.makeText(mContext, "保存授课班级成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                sendBroadcast(new Intent("getSchoolInfo"));
            }
        };
        // Parameters go through RequestSigner.signParams before sending, as in every request in
        // this class.
        ApiRequests.addTeachClassList(this, RequestSigner.signParams(params), handler);
    }

    /**
     * 选择课本
     *
     */
    private void loadBooks() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        params.put("gradeId", selectedGrade.getGradeId());
        params.put("subjectId",selectedSubject.getSubjectId());
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, mContext, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // books is replaced on each load so PICKER_BOOK positions match the names shown; a
                // missing or empty result gives a toast and no dialog.
                books = JsonUtils.parseJsonArray(response.getResult(), GradeBook.class);
                if (books != null && books.size() != 0) {
                    String[] bookNames = new String[books.size()];
                    for (int i = 0; i < books.size(); i++) {
                        bookNames[i] = books.get(i).getBookName();
                    }
                    showOptionDialog(bookNames, PICKER_BOOK);
                } else {
                    Toast.makeText(mContext, "暂无授课课本", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiRequests.getBookListBySet(this, RequestSigner.signParams(params), handler);
    }

    /**
     * 加载课本对应的学年，并选中当前学年
     */
    private void loadSchoolYears() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        params.put("bookId", selectedBook.getBookId());
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, mContext, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                List<String> list = JsonUtils.parseJsonArray(response.getResult(), String.class);
                // With no years the method returns here, and schoolYears stays the empty list set
                // in PICKER_BOOK, so the year row then opens an empty dialog.
                if (list == null || list.size() == 0) return;
                // Each returned string becomes a bean whose description is that string plus a
                // fixed suffix; when ListUtils.isCurrentYear accepts it, it is preselected and
                // shown, and if several match, the last one wins.
                schoolYears = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    SchoolYearBean bean = new SchoolYearBean();
                    bean.setStudyYear(list.get(i));
                    bean.setIsCurrent("1");
                    bean.setStudyYearDesc(list.get(i) + "学年");
                    schoolYears.add(bean);
                    if (ListUtils.isCurrentYear(bean.getStudyYear(), mContext)) {
                        selectedSchoolYear = bean;
                        addSchoolYearTv.setText(selectedSchoolYear.getStudyYearDesc());
                    }
                }
                // Runs after the loop because a preselected year may have filled the last empty
                // field.
                refreshSubmitState();
            }
        };
        ApiRequests.getStudyYearListByBook(this, RequestSigner.signParams(params), handler);
    }

    private void showSchoolYearDialog() {
        // Labels come from the beans loaded for the current book, and the chosen position indexes
        // schoolYears directly.
        String[] years = new String[schoolYears.size()];
        for (int i = 0; i < schoolYears.size(); i++) {
            years[i] = schoolYears.get(i).getStudyYearDesc();
        }
        showOptionDialog(years, PICKER_SCHOOL_YEAR);
    }

    /**
     * 选择科目
     *
     */
    private void loadSubjects() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        params.put("gradeId", selectedGrade.getGradeId());
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, mContext, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // subjects is overwritten on each load and feeds the PICKER_SUBJECT lookup by
                // position.
                subjects = JsonUtils.parseJsonArray(response.getResult(), SubjectByGrade.class);
                if (subjects != null && subjects.size() != 0) {
                    String[] subjectNames = new String[subjects.size()];
                    for (int i = 0; i < subjects.size(); i++) {
                        subjectNames[i] = subjects.get(i).getSubjectName();
                    }
                    showOptionDialog(subjectNames, PICKER_SUBJECT);
                } else {
                    Toast.makeText(mContext, "暂无授课科目", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiRequests.getSubjectListBySet(this, RequestSigner.signParams(params), handler);
    }


    /**
     * 选择班级
     *
     */
    private void loadClasses() {
        // A non-empty cache skips the request; the same ClassByGrade objects are shown again, so
        // whatever checked state they hold carries over.
        if (!ListUtils.isEmpty(classes)) {
            showClassDialog(classes);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", user.getUid());
            params.put("identity", "101");
            params.put("gradeId", selectedGrade.getGradeId());
            ResponseHandler handler = new ResponseHandler(this, Loading.show(null, mContext, "正在加载中...")) {
                @Override
                protected void onBusinessSuccess(ResponseResult response) {
                    super.onBusinessSuccess(response);
                    classes = JsonUtils.parseJsonArray(response.getResult(), ClassByGrade.class);
                    if (classes != null && classes.size() != 0) {
                        showClassDialog(classes);
                    } else {
                        Toast.makeText(mContext, "暂无授课班级", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            ApiRequests.getGradeClassList(this, RequestSigner.signParams(params), handler);
        }
    }

    private void showClassDialog(final List<ClassByGrade> classes) {
        // The submit listener below reads isChecked from the same list objects handed to this
        // dialog.
        final ListTextWithCheckBoxDialog dialog = new ListTextWithCheckBoxDialog(this, R.style.MyDialogStyleTop, classes, "选择班级");
        dialog.show();
        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Map<String, String>> chooseClasses = new ArrayList<Map<String, String>>();

                StringBuilder selectedName = new StringBuilder();
                // Checked items are joined by commas in list order, for example checking A and C
                // out of A, B, C gives "A,C", and each also becomes a classId/className map for
                // the submit request.
                for (int i = 0; i < classes.size(); i++) {
                    if (classes.get(i).isChecked()) {
                        if (selectedName.length() != 0) selectedName.append(",");
                        selectedName.append(classes.get(i).getClassName());
                        Map<String, String> c = new HashMap<>();
                        c.put("classId", classes.get(i).getClassId());
                        c.put("className", classes.get(i).getClassName());
                        chooseClasses.add(c);
                    }
                }
                // The tag is replaced every time, but only a changed name string updates the text
                // and the button state; checking nothing leaves the text empty and so disables the
                // confirm button.
                addClassTv.setTag(chooseClasses);
                if (!selectedName.toString().equals(addClassTv.getText().toString())) {
                    addClassTv.setText(selectedName.toString());
                    refreshSubmitState();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 单选列表对话框，pickerType 决定选中项如何处理
     */
    private void showOptionDialog(String[] optionStrings, final int pickerType) {
        // One single-choice dialog serves every picker; pickerType decides which list the clicked
        // position indexes.
        final ListSelectDialog dialog = new ListSelectDialog(this, R.style.MyDialogStyleTop, optionStrings);
        dialog.show();
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (pickerType) {
                    case PICKER_GRADE:
                        // Comparison is by name against the shown text, so picking the current
                        // grade again keeps later choices; a new grade clears every later field
                        // and drops the class cache, since classes, subjects and books all depend
                        // on the grade.
                        if (!grades.get(position).getGradeName().equals(addGradeTv.getText().toString())) {
                            selectedGrade = grades.get(position);
                            addGradeTv.setText(selectedGrade.getGradeName());

                            addClassTv.setText("");
                            addSubjectTv.setText("");
                            addBookTv.setText("");
                            addSchoolYearTv.setText("");

                            classes = null;
                            refreshSubmitState();
                        }
                        break;
                    case PICKER_SUBJECT:
                        // A new subject clears book and year, which depend on it, while grade and
                        // classes stay.
                        if (!subjects.get(position).getSubjectName().equals(addSubjectTv.getText().toString())) {
                            selectedSubject = subjects.get(position);
                            addSubjectTv.setText(selectedSubject.getSubjectName());

                            addBookTv.setText("");
                            addSchoolYearTv.setText("");
                            refreshSubmitState();
                        }
                        break;
                    case PICKER_BOOK:
                        if (!books.get(position).getBookName().equals(addBookTv.getText().toString())) {
                            selectedBook = books.get(position);
                            addBookTv.setText(selectedBook.getBookName());
                            // The year list is emptied and then reloaded asynchronously for the
                            // new book; refreshSubmitState runs at once, so the button stays
                            // disabled until a year gets filled.
                            schoolYears = new ArrayList<>();
                            addSchoolYearTv.setText("");
                            loadSchoolYears();
                            refreshSubmitState();
                        }
                        break;
                    case PICKER_SCHOOL_YEAR:
                        // No same-name check here; picking the current year simply sets it again.
                        selectedSchoolYear = schoolYears.get(position);
                        addSchoolYearTv.setText(selectedSchoolYear.getStudyYearDesc());
                        refreshSubmitState();
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true when the text is empty, after showing the given toast, so callers can return at
     * once.
     */
    private boolean checkNotEmpty(String toCheckStr, String emptyToast) {
        boolean isEmpty = TextUtils.isEmpty(toCheckStr);
        if (isEmpty) {
            Toast.makeText(this, emptyToast, Toast.LENGTH_SHORT).show();
        }
        return isEmpty;
    }

    /**
     * 加载年级列表
     *
     */
    private void loadGrades() {
        Map<String, String> params = new SortTreeMap();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, mContext, "正在加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // grades is overwritten on each load and feeds the PICKER_GRADE lookup by
                // position.
                grades = JsonUtils.parseJsonArray(response.getResult(), GradeBySchool.class);
                if (grades != null && grades.size() != 0) {
                    String[] gradeNames = new String[grades.size()];
                    for (int i = 0; i < grades.size(); i++) {
                        gradeNames[i] = grades.get(i).getGradeName();
                    }
                    showOptionDialog(gradeNames, PICKER_GRADE);
                } else {
                    Toast.makeText(mContext, "暂无授课年级", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiRequests.getSchoolGradeList(this, RequestSigner.signParams(params), handler);
    }

    /**
     * The button is enabled only when all five texts are non-empty; it checks the shown texts, not
     * the selected objects, and each state also swaps the button background.
     */
    private void refreshSubmitState() {
        if (TextUtils.isEmpty(addGradeTv.getText().toString()) ||
                TextUtils.isEmpty(addClassTv.getText().toString()) ||
                TextUtils.isEmpty(addSubjectTv.getText().toString()) ||
                TextUtils.isEmpty(addSchoolYearTv.getText().toString()) ||
                TextUtils.isEmpty(addBookTv.getText().toString())) {
            addYesBt.setBackground(getResources().getDrawable(R.drawable.un_click_bt));
            addYesBt.setEnabled(false);
        } else {
            addYesBt.setEnabled(true);
            addYesBt.setBackground(getResources().getDrawable(R.drawable.select_maincolor_r4_bg));
        }
    }

}
