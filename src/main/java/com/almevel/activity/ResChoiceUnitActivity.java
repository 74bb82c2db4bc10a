/*
 * Lets the user pick a textbook chapter from a tree and returns it as a ResourceId. onCreate reads
 * the type, yearType and resourceId extras, registers itself with the bookchange view and either
 * asks it for the study year or seeds it with the given resource. A book choice arrives through
 * onBookSelected or onBookCleared, which copy the book fields and call loadChapters. Choosing a
 * leaf builds a new ResourceId, stores it in PreferenceStore and finishes with it as the result.
 */
package com.almevel.activity;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.dirandpointview.DirAndPointView;
import com.almevel.entity.DirOrPointBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.ErrorView;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ResChoiceUnitActivity extends BaseViewActivity implements ChooseBookTextView.OnBookSelectListener {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.bookchange) ChooseBookTextView bookchange;
    @Bind(R.id.dir_and_point_view) DirAndPointView mDirAndPointView;
    @Bind(R.id.error_view) ErrorView errorView;

    /**
     * initViews creates it and each chapter load refills it in place before it is passed to the
     * tree view.
     */
    private List<DirOrPointBean> points;
    /**
     * Copied from the last chosen book and written into the ResourceId built for a chosen leaf.
     */
    private String subjectName ,bookName,studyYear,studyPeriod,isWholeBook;
    private int yearType;
    private ResourceId resourceId;
    /**
     * Read from the "type" extra (0 when absent) and returned unchanged with the result.
     */
    int type;

    private void initViews() {
        points = new ArrayList<>();

        //初显示
        if (yearType == SemesterTypeView.typeNine) {
            // Only typeNine hides the book switcher; every other year type shows it.
            bookchange.setVisibility(View.GONE);
        }else {
            bookchange.setVisibility(View.VISIBLE);
        }

        mDirAndPointView.setEmptyView(errorView);
        mDirAndPointView.setOnChangListener(new DirAndPointView.DirChangeListener() {
            @Override
            public void onLevelChanged() {

            }

            @Override
            public void onLeafSelected(DirOrPointBean node) {

                //缓存、返回
                ResourceId resourceId = saveResourceFromNode(node);

                Intent i = new Intent();
                i.putExtra("resourceId", resourceId);
                i.putExtra("type",type);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    /**
     * Reads subject, book and phase from the resourceId field before a local of the same name is
     * declared, so those reads must stay above that declaration; the node supplies the content
     * name and the dir id.
     */
    private ResourceId saveResourceFromNode(DirOrPointBean node) {
        //获取需要保存的内容
        String subjectId = resourceId.getSubjectId();

        String content = node.getNodeName();
        String contentCode = node.getNodeId();

        String bookId = resourceId.getBookId();

        String studyPhase = resourceId.getStudyPhase();
        String studyPhaseName = resourceId.getStudyPhaseName();

        //创建resourceid
        ResourceId resourceId = new ResourceId();
        resourceId.setSubjectName(subjectName);
        resourceId.setSubjectId(subjectId);
        resourceId.setBookId(bookId);
        resourceId.setBookName(bookName);
        resourceId.setContent(content);
        resourceId.setStudyYear(studyYear);
        resourceId.setStudyPeriod(studyPeriod);
        resourceId.setIsWholeBook(isWholeBook);
        resourceId.setDirId(contentCode);
        resourceId.setStudyPhase(studyPhase);
        resourceId.setStudyPhaseName(studyPhaseName);

        String json = JsonUtils.toJson(resourceId);

        // Selections in a year that ListUtils.isHistoryYear reports as history are saved under a
        // separate preference, apart from the current-year selection.
        if (!ListUtils.isHistoryYear(resourceId.getStudyYear(), context)){
            //保存到ResourceId
            PreferenceStore.getInstance(ResChoiceUnitActivity.this).setResourceId(json);
        }else {
            PreferenceStore.getInstance(ResChoiceUnitActivity.this).setResourceIdHistory(json);
        }
        return resourceId;
    }

    /**
     * Signs the book id with RequestSigner and requests the chapter tree. Every success clears
     * points, but the view only gets new data and the book title when the result has at least one
     * node.
     */
    private void loadChapters(String bookid){
        TreeMap<String, String> param = new SortTreeMap<String, String>();
        param.put("bookId", bookid);

        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, ResChoiceUnitActivity.this,"正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                points.clear();
                List<DirOrPointBean> result = JsonUtils.parseJsonArray(responseResult.getResult(), DirOrPointBean.class);
                if (result != null && result.size() > 0) {
                    points.addAll(result);
                    mDirAndPointView.setData(points);
                    mDirAndPointView.setTitle(bookName);
                    mDirAndPointView.setEmptyView(errorView);
                }
            }
        };
        ApiRequests.getChapterTree(this, RequestSigner.signParams(param), handler);
    }

    /**
     * Every activity result goes to bookchange unfiltered.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bookchange.onBookPicked(requestCode,resultCode,data);
    }

    /**
     * Keeps the chosen book as the base for the ResourceId built when a leaf is chosen, then loads
     * its chapters.
     */
    @Override
    public void onBookSelected(ResourceId resourceId) {
        this.resourceId = resourceId;
        subjectName = resourceId.getSubjectName();
        bookName = resourceId.getBookName();
        studyYear = resourceId.getStudyYear();
        studyPeriod = resourceId.getStudyPeriod();
        isWholeBook = resourceId.getIsWholeBook();

        loadChapters(resourceId.getBookId());
    }

    @Override
    public void onBookCleared(ResourceId resourceId) {
        this.resourceId = resourceId;
        subjectName = resourceId.getSubjectName();
        bookName = resourceId.getBookName();
        studyYear = resourceId.getStudyYear();
        studyPeriod = resourceId.getStudyPeriod();
        isWholeBook = resourceId.getIsWholeBook();

        subjectName = resourceId.getSubjectName();
        bookName = resourceId.getBookName();

        bookchange.setText(bookName);

        loadChapters(resourceId.getBookId());
    }

    /**
     * The activity closes only when navigateBack returns true; otherwise the back press stays
     * inside the tree view.
     */
    @Override public void onBackPressed() {
        boolean backDone = mDirAndPointView.navigateBack();
        if (backDone) {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_choice_unit);
        ButterKnife.bind(this);
        showBackButton(true);


        type = getIntent().getIntExtra("type",0);

        // yearType's current value, 0 at this point, is the default when the extra is absent.
        yearType = getIntent().getIntExtra("yearType",yearType);

        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");
        bookchange.setBookSelectListener(this,yearType);

        // Without an incoming resource, bookchange is asked for the study year. Otherwise
        // bookchange is seeded from the resource, and a non-empty dir id is passed to the tree
        // view's setCache.
        if (null == resourceId) {
            bookchange.getStuYear();
        } else {
            bookchange.setStuYear(resourceId);

            //跳转到cache
            if (!TextUtils.isEmpty(resourceId.getDirId())) {
                mDirAndPointView.setCache(resourceId.getDirId());
            }
        }

        initViews();
        setTitleText("章节选择");
    }
}
