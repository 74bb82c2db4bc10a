/*
 * Lets the user pick a textbook from subjects grouped in an expandable list and hands the choice
 * back to the caller. onCreate reads yearType and startType and restores the saved ResourceId so
 * the earlier book can be highlighted. It then either fetches books once or waits for
 * SemesterTypeView to report a study year, and the request used depends on identity and yearType.
 * Each of the five loaders clears lessonList, drops subjects that have no books, and rebuilds the
 * adapter. A child click either returns the book's fields at once or opens ResChoiceUnitActivity
 * with code 273, whose ResourceId result is passed back up.
 */
package com.almevel.activity;

import android.network.StringResponseHandler;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.TeachingBookAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TeaGiveLessons;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResChoiceBookActivity extends BaseViewActivity implements ExpandableListView.OnChildClickListener {

    @Bind(R.id.expandListView)
    ExpandableListView mListView;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.res_choose_semester_type_view)
    SemesterTypeView semesterTypeView;

    @Bind(R.id.empty)
    RelativeLayout empty;

    @Bind(R.id.year_layout)
    RelativeLayout yearLayout;

    private TeachingBookAdapter adapter;
    /**
     * Shared by every loader and the adapter. Child-click positions index straight into it, so it
     * must hold exactly what the current adapter was built from.
     */
    private List<TeaGiveLessons> lessonList = new ArrayList<TeaGiveLessons>();
    /**
     * The book saved in preferences, used only to mark the previously chosen book. It stays null
     * when nothing was stored.
     */
    private ResourceId selectedResource = null;
    /**
     * A value of 1 sends year changes to loadBooksByYear or loadBooksByYearForTeacher. Any other
     * value uses loadBooksByStudyYear.
     */
    private int identity = 0;
    private int yearType = SemesterTypeView.typeOne;
    private int startType = 2;// 1 启动是选择 => 结果页; 2 点击=> 详细单元
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_choice_book);
        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("选择教材");

        yearType = getIntent().getIntExtra("yearType", SemesterTypeView.typeOne);
        // The default of 2 means that, without the extra, a child click opens the unit page
        // instead of returning.
        startType = getIntent().getIntExtra("startType", 2);

        user = MyApplication.getUser(this);
        identity = user.getIdentity().getIdentity();

        // This JSON is written by buildResourceId and read only here, once, to restore the
        // highlight.
        String resourceIdJson = PreferenceStore.getInstance(this).getResourceId();

        if (!TextUtils.isEmpty(resourceIdJson)) {
            selectedResource = JsonUtils.fromJson(resourceIdJson, ResourceId.class);
        }

        // The placeholder stays visible until a loader has results to show.
        empty.setVisibility(View.VISIBLE);
        setupSemesterView();
        // typeThree, typeSeven, typeEight and typeNine hide the year picker and load once without a
        // study year. Other types wait for the semesterTypeView callbacks.
        if (yearType == SemesterTypeView.typeThree) {
            yearLayout.setVisibility(View.GONE);
            loadBooksByIdentity();
        }

        if (yearType == SemesterTypeView.typeSeven || yearType == SemesterTypeView.typeEight || yearType == SemesterTypeView.typeNine) {
            yearLayout.setVisibility(View.GONE);
            loadBooksByUser();
        }
    }

    /**
     * Copies subject and phase fields from the group and book fields from the child into a new
     * ResourceId. It is saved to preferences only when ListUtils.containsStudyYear is false for
     * its study year, so the next onCreate can highlight it. The object is returned either way.
     */
    private ResourceId buildResourceId(TeaGiveLessons lessons, TeaGiveLessons.TeachingMaterialBean bookBean){
        ResourceId resourceId = new ResourceId();
        resourceId.setSubjectId(lessons.getSubjectId());
        resourceId.setSubjectName(lessons.getSubjectName());
        resourceId.setBookId(bookBean.getBookId());
        resourceId.setBookName(bookBean.getBookName());
        resourceId.setStudyYear(bookBean.getStudyYear());
        resourceId.setStudyPeriod(bookBean.getStudyPeriod());
        resourceId.setIsWholeBook(bookBean.getIsWholeBook());

        resourceId.setStudyPhase(lessons.getStudyPhase());
        resourceId.setStudyPhaseName(lessons.getStudyPhaseName());

        if (!ListUtils.containsStudyYear(resourceId.getStudyYear(), context)) {
            String resourceIdJson = JsonUtils.toJson(resourceId);
            PreferenceStore.getInstance(context).setResourceId(resourceIdJson);
        }
        return resourceId;
    }

    private void setupSemesterView() {
        // For identity 1 the picker loads by yearType; otherwise it reloads with its own defaults.
        if (identity == 1) {
            semesterTypeView.loadByType(yearType);
        } else {
            semesterTypeView.reload();
        }

        // 84 is multiplied by getScaledDensity and truncated to an int, so a factor of 2.5 gives a
        // margin of 210.
        semesterTypeView.setMagin((int) (84 * BaseViewActivity.getScaledDensity(this)));

        // Both callbacks run the same steps: show the placeholder while no study year is chosen,
        // then load books for the current choice. The load runs even when the choice is empty.
        semesterTypeView.setOnChangeListener(new SemesterTypeView.OnChangeListener() {
            @Override
            public void onYearChanged(String year) {
                showEmptyView(TextUtils.isEmpty(semesterTypeView.getChooseType()));

                if (identity == 1) {
                    // typeFour and typeFive go through the year-and-class request; every other
                    // type uses the identity-101 year request.
                    if (yearType == SemesterTypeView.typeFour || yearType == SemesterTypeView.typeFive) {
                        loadBooksByYear();
                    } else {
                        loadBooksByYearForTeacher();
                    }
                } else {
                    loadBooksByStudyYear();
                }
            }

            @Override
            public void onDataLoaded() {
                showEmptyView(TextUtils.isEmpty(semesterTypeView.getChooseType()));

                if (identity == 1) {
                    if (yearType == SemesterTypeView.typeFour || yearType == SemesterTypeView.typeFive) {
                        loadBooksByYear();
                    } else {
                        loadBooksByYearForTeacher();
                    }
                } else {
                    loadBooksByStudyYear();
                }
            }
        });
    }

    private void finishWithBook(int groupPosition, int childPosition) {
        returnSelectedBook(groupPosition, childPosition);
    }

    /**
     * Removes entries in place. The i-- after a removal rechecks the element that slid into index
     * i. For example, with [A(empty), B(empty), C], A is removed at i=0, i returns to 0, B is
     * removed, and C is kept.
     */
    private void removeEmptyBooks(List<TeaGiveLessons> list) {
        for (int i = 0; i < list.size(); i++) {
            TeaGiveLessons teaGiveLesson = list.get(i);
            List<TeaGiveLessons.TeachingMaterialBean> teachingMaterials = teaGiveLesson.getTeachingMaterial();

            if (teachingMaterials.size() <= 0) {
                list.remove(i);
                i--;
            }
        }
    }

    /**
     * Sends the uid, identity 101 and the chosen study year to getTeachSubjectTreeByYear.
     */
    private void loadBooksByYearForTeacher() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        params.put("studyYear", semesterTypeView.getChooseType());

        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, context, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                super.onBusinessSuccess(data);
                // The list is cleared before parsing, so an empty or unparsable result leaves it
                // empty rather than holding the previous year's books.
                lessonList.clear();
                List<TeaGiveLessons> list = JsonUtils.parseJsonArray(data.getResult(), TeaGiveLessons.class);

                if (list != null && list.size() > 0) {
                    removeEmptyBooks(list);
                    lessonList.addAll(list);
                    setupListView();
                    showEmptyView(lessonList.isEmpty());
                } else {
                    // The adapter is rebuilt even with no data, so rows from an earlier load
                    // disappear.
                    setupListView();
                    showEmptyView(true);
                }
            }
        };

        ApiRequests.getTeachSubjectTreeByYear(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Returns the clicked book as separate extras rather than as a ResourceId, then finishes.
     * Unlike openUnitPage, it writes nothing to preferences.
     */
    private void returnSelectedBook(int groupPosition, int childPosition) {
        TeaGiveLessons lessons = lessonList.get(groupPosition);
        TeaGiveLessons.TeachingMaterialBean bookBean = lessons.getTeachingMaterial().get(childPosition);

        Intent data = new Intent();
        data.putExtra("subjectId", lessons.getSubjectId());
        data.putExtra("bookId", bookBean.getBookId());
        data.putExtra("bookName", bookBean.getBookName());
        data.putExtra("subjectName", lessons.getSubjectName());
        data.putExtra("studyYear", bookBean.getStudyYear());
        data.putExtra("studyPeriod", bookBean.getStudyPeriod());
        data.putExtra("isWholeBook", bookBean.getIsWholeBook());
        data.putExtra("studyPhase", lessons.getStudyPhase());
        data.putExtra("studyPhaseName", lessons.getStudyPhaseName());

        setResult(RESULT_OK, data);
        finish();
    }

    private void showEmptyView(boolean show) {
        if (show) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same flow as loadBooksByYearForTeacher, but sends no identity parameter and
     * calls getTeachSubjectTreeByYearAndClass.
     */
    private void loadBooksByYear() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("studyYear", semesterTypeView.getChooseType());

        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, context, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                super.onBusinessSuccess(data);
                lessonList.clear();
                List<TeaGiveLessons> list = JsonUtils.parseJsonArray(data.getResult(), TeaGiveLessons.class);

                if (list != null && list.size() > 0) {
                    removeEmptyBooks(list);
                    lessonList.addAll(list);
                    setupListView();
                    showEmptyView(lessonList.isEmpty());
                } else {
                    setupListView();
                    showEmptyView(true);
                }
            }
        };

        ApiRequests.getTeachSubjectTreeByYearAndClass(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Building the ResourceId may also save it to preferences. onActivityResult relays what the
     * unit page returns under code 273.
     */
    private void openUnitPage(int groupPosition, int childPosition) {
        TeaGiveLessons lessons = lessonList.get(groupPosition);
        TeaGiveLessons.TeachingMaterialBean bookBean = lessons.getTeachingMaterial().get(childPosition);
        Intent intent = new Intent(this, ResChoiceUnitActivity.class);
        intent.putExtra("yearType", yearType);
        intent.putExtra("resourceId", buildResourceId(lessons, bookBean));
        startActivityForResult(intent, 273);
    }

    /**
     * Used for typeThree: requests identity 101 with no study year.
     */
    private void loadBooksByIdentity() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");

        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, context, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                super.onBusinessSuccess(data);
                lessonList.clear();
                List<TeaGiveLessons> list = JsonUtils.parseJsonArray(data.getResult(), TeaGiveLessons.class);

                if (list != null && list.size() > 0) {
                    removeEmptyBooks(list);
                    lessonList.addAll(list);
                    setupListView();
                    showEmptyView(lessonList.isEmpty());
                } else {
                    setupListView();
                    showEmptyView(true);
                }
            }
        };

        ApiRequests.getTeachSubjectTree(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Used for typeSeven, typeEight and typeNine. The user id goes under the key userId rather
     * than uid.
     */
    private void loadBooksByUser() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUid());
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, context, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                super.onBusinessSuccess(data);
                lessonList.clear();
                List<TeaGiveLessons> list = JsonUtils.parseJsonArray(data.getResult(), TeaGiveLessons.class);
                if (list != null && list.size() > 0) {
                    removeEmptyBooks(list);
                    lessonList.addAll(list);
                    setupListView();
                    showEmptyView(lessonList.isEmpty());
                } else {
                    setupListView();
                    showEmptyView(true);
                }
            }
        };
        ApiRequests.getTeachSubjectDetailHistory(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Used whenever identity is not 1: requests identity 102 for the chosen study year.
     */
    private void loadBooksByStudyYear() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "102");
        params.put("studyYear", semesterTypeView.getChooseType());

        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, context, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                super.onBusinessSuccess(data);
                lessonList.clear();
                List<TeaGiveLessons> list = JsonUtils.parseJsonArray(data.getResult(), TeaGiveLessons.class);

                if (list != null && list.size() > 0) {
                    removeEmptyBooks(list);
                    lessonList.addAll(list);
                    setupListView();
                    showEmptyView(lessonList.isEmpty());
                } else {
                    setupListView();
                    showEmptyView(true);
                }
            }
        };

        ApiRequests.getStudentStudySubjectTree(this, RequestSigner.signParams(params), handler);
    }

    private void setupListView() {
        // A fresh adapter is built on every call over the shared lessonList, so each load fully
        // replaces the previous display.
        adapter = new TeachingBookAdapter(this, lessonList, mListView, identity);

        // Marks the saved book only when its id and study year match an entry in the adapter's
        // data.
        if (selectedResource != null) {
            adapter.setSelectedBook(selectedResource.getBookId(), selectedResource.getStudyYear());
        }

        mListView.setAdapter(adapter);
        mListView.setOnChildClickListener(this);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a subject header cannot
                // collapse or expand it.
                return true;
            }
        });

        // Every group is expanded up front, so all books are visible without any taps.
        for (int i = 0; i < adapter.getGroupCount(); ++i) {
            mListView.expandGroup(i);
        }

        // The list also shows the placeholder on its own whenever the adapter is empty, in
        // addition to the calls to showEmptyView.
        mListView.setEmptyView(empty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the unit page is relayed. It forwards that page's
        // ResourceId plus the type extra this activity was started with, or 0 if that extra is
        // absent, and then finishes.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            ResourceId resourceId = (ResourceId) data.getSerializableExtra("resourceId");
            intent.putExtra("resourceId", resourceId);
            intent.putExtra("type", this.getIntent().getIntExtra("type", 0));

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Any startType other than 1 or 2 makes a child click do nothing.
        switch (startType) {
            // 1 启动是选择 => 结果页;
            // 2 点击=> 详细单元
            case 1:
                finishWithBook(groupPosition, childPosition);
                break;
            case 2:
                openUnitPage(groupPosition, childPosition);
                break;
        }
        // Returning false reports the click as not handled to the ExpandableListView.
        return false;
    }
}
