/*
 * Lets the user pick a knowledge point from a tree for one study phase and subject, then returns
 * it to the caller. onCreate binds the views, initViews prepares the list and the leaf listener,
 * and loadSelection reads the incoming "resourcePointId" extra to fetch the tree through
 * loadDirectories. Tapping textbtn opens ResChoiceSectionActivity to switch phase and subject, and
 * its result reloads the tree. Choosing a leaf stores the point in PreferenceStore and finishes
 * with that point as the result. The subject and phase fields are shared by the request, the
 * labels and the save step.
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
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.dirandpointview.DirAndPointView;
import com.almevel.entity.DirOrPointBean;
import com.almevel.entity.ResourcePointId;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ErrorView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ResChoicePointActivity extends BaseViewActivity {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.dir_and_point_view) DirAndPointView mDirAndPointView;
    @Bind(R.id.error_view) ErrorView errorView;
    @Bind(R.id.textbtn) TextView textbtn;//切换学段
    /**
     * Backing list handed to mDirAndPointView; initViews creates it and each successful load
     * refills it in place, so initViews must run before any request answers.
     */
    private List<DirOrPointBean> points;


    private String subjectId, subjectName;
    private String studyPhaseName, studyPhase;
    private ResourcePointId resourcePointId;

    /**
     * Merges the chosen node into the previously stored point JSON, or into a new object when
     * nothing is stored, so any stored fields this method does not set are kept. The current
     * subject and phase fields are written as well, then the whole object is saved and returned
     * for the result intent.
     */
    private ResourcePointId saveResourcePoint(DirOrPointBean point){
        String pointName = point.getNodeName();
        String pointId = point.getNodeId();
        ResourcePointId pointObj = null;

        String pointJson = PreferenceStore.getInstance(context).getResourcePointId();
        if (TextUtils.isEmpty(pointJson)) {
            pointObj = new ResourcePointId();
        }else {
            pointObj = JsonUtils.fromJson(pointJson, ResourcePointId.class);
        }
        pointObj.setPointId(pointId);
        pointObj.setPointName(pointName);
        pointObj.setPointStudyPhase(studyPhase);
        pointObj.setPointStudyPhaseName(studyPhaseName);
        pointObj.setPointSubjectId(subjectId);
        pointObj.setPointSubjectName(subjectName);
        String json = JsonUtils.toJson(pointObj);

        PreferenceStore.getInstance(ResChoicePointActivity.this).setResourcePointId(json);
        return pointObj;
    }

    /**
     * Only acts when the caller passed a "resourcePointId" extra; without it no tree is requested
     * until the user picks a phase and subject through textbtn.
     */
    private void loadSelection() {
        resourcePointId = (ResourcePointId) getIntent().getSerializableExtra("resourcePointId");
        if (null != resourcePointId) {
            subjectId = resourcePointId.getPointSubjectId();
            subjectName = resourcePointId.getPointSubjectName();
            studyPhaseName = resourcePointId.getPointStudyPhaseName();
            studyPhase = resourcePointId.getPointStudyPhase();
            loadDirectories(studyPhase,subjectId);
            textbtn.setVisibility(View.VISIBLE);
            textbtn.setText(studyPhaseName+ subjectName);
        }
    }

    /**
     * Puts the parameters in a SortTreeMap, signs them with RequestSigner and requests the tree; a
     * loading dialog is shown at once and passed to the handler.
     */
    private void loadDirectories(String studyPhase,String subjectId){
        TreeMap<String,String> param = new SortTreeMap<String,String>();
        param.put("section",studyPhase);
        param.put("subjectId",subjectId);

        StringResponseHandler handler =
                new StringResponseHandler(ResChoicePointActivity.this, Loading.show(null, ResChoicePointActivity.this,"正在加载")){
                    @Override
                    protected void onBusinessSuccess(ResponseResult responseResult) {
                        super.onBusinessSuccess(responseResult);
                        // Clearing first makes each load replace the previous tree rather than
                        // append to it; a null or empty result hands null to the view and the
                        // empty view is attached again.
                        points.clear();
                        List<DirOrPointBean> result = JsonUtils.parseJsonArray(responseResult.getResult(),DirOrPointBean.class);
                        if(result != null && result.size() > 0) {
                            points.addAll(result);
                            mDirAndPointView.setData(points);
                            mDirAndPointView.setTitle(studyPhaseName + subjectName);
                        }else{
                            mDirAndPointView.setData(null);

                        }
                        mDirAndPointView.setEmptyView(errorView);

                    }
                };


        ApiRequests.getPointTree(this,RequestSigner.signParams(param),handler);

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_choice_point);
        ButterKnife.bind(this);
        setTitleText("知识点选择");
        showBackButton(true);
        initViews();
        loadSelection();
    }

    private void initViews() {
        points = new ArrayList<>();

        mDirAndPointView.setEmptyView(errorView);
        mDirAndPointView.setOnChangListener(new DirAndPointView.DirChangeListener() {
            @Override
            public void onLevelChanged() {

            }

            @Override
            public void onLeafSelected(DirOrPointBean node) {

                ResourcePointId pointObj = saveResourcePoint(node);

                Intent i = new Intent();
                i.putExtra("resourcePointId", pointObj);
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onClick, so only results from the section picker change
        // the selection.
        if (requestCode == 0x111 && resultCode == RESULT_OK){

                subjectId = data.getStringExtra("subjectId");
                subjectName = data.getStringExtra("subjectName");
                studyPhaseName = data.getStringExtra("studyPhaseName");
                studyPhase = data.getStringExtra("studyPhase");

            textbtn.setText(studyPhaseName + subjectName);
            mDirAndPointView.setTitle(studyPhaseName + subjectName);

            //根据学科、学段加载目录
            loadDirectories(studyPhase,subjectId);
        }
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

    @OnClick({ R.id.textbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textbtn://切换学段

                Intent intent = new Intent(this,ResChoiceSectionActivity.class);
                // startType 1 makes the section picker hand back the tapped lesson directly
                // instead of opening another point chooser.
                intent.putExtra("startType",1);
                startActivityForResult(intent, 0x111);

                break;
        }
    }
}
