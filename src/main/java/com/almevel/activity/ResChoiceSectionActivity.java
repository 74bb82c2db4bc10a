/*
 * Lists the user's lessons, each a subject and study phase pair, fetched for the user's id, and
 * acts on a tap according to startType. onCreate reads startType, the user and any stored point,
 * then loadLessons fetches the list and initList attaches the adapter. With startType 1 a tap
 * returns the lesson's subject and phase to the caller. With the default of 2 it opens
 * ResChoicePointActivity and forwards that activity's chosen point as its own result.
 */
package com.almevel.activity;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.ResChooseSectionAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourcePointId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TeaGiveLessons;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResChoiceSectionActivity extends BaseViewActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.expandListView)
    ListView mListView;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.empty)
    RelativeLayout empty;
    /**
     * Overwritten in onCreate from the "startType" extra, which defaults to 2 when absent.
     */
    private int startType = 2;
    /**
     * Shared by the adapter and the click handlers; positions from onItemClick index into it, so
     * it is only refilled in place.
     */
    private List<TeaGiveLessons> lessons = new ArrayList<TeaGiveLessons>();
    private ResChooseSectionAdapter adapter;
    /**
     * Stored point read in onCreate; when present, initList marks the row whose label equals its
     * phase name followed by its subject name.
     */
    private ResourcePointId resourcePointId = null;
    private User user;



    /**
     * Needs user to be set in onCreate first. A non-empty result rebuilds the list and hides the
     * empty view; a null or empty one shows the empty view.
     */
    private void loadLessons() {

        Map<String,String> param = new HashMap<>();

        param.put("userId",user.getUid() );
        StringResponseHandler handler =
                new StringResponseHandler(this, Loading.show(null, context,"正在加载...")){
                    @Override
                    protected void onBusinessSuccess(ResponseResult responseResult) {
                        super.onBusinessSuccess(responseResult);
                        lessons.clear();
                        List<TeaGiveLessons> result = JsonUtils.parseJsonArray(responseResult.getResult(), TeaGiveLessons.class);
                        if(result != null && result.size() > 0) {
                            lessons.addAll(result);
                            initList();
                            showEmptyView(false);
                        }else{
                            showEmptyView(true);
                        }

                    }
                };

        ApiRequests.getTeachSubjectHistory(this,RequestSigner.signParams(param),handler);

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Any startType other than 1 or 2 makes taps do nothing.
        switch (startType) {
            case 0x001:
                returnLessonAt(position);
                break;
            case 0x002:
                openPointChoice(position);
                break;
        }
    }

    private void returnLessonAt(int position) {
        TeaGiveLessons lesson = lessons.get(position);
        returnLesson(lesson);
    }

    /**
     * The four extra keys are the ones ResChoicePointActivity reads back in its onActivityResult.
     */
    private void returnLesson(TeaGiveLessons lesson) {
        Intent intent = new Intent();
        intent.putExtra("subjectId", lesson.getSubjectId());
        intent.putExtra("subjectName", lesson.getSubjectName());
        intent.putExtra("studyPhase", lesson.getStudyPhase());
        intent.putExtra("studyPhaseName", lesson.getStudyPhaseName());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Helper function that converts a lesson into a resource point id
     */
    private ResourcePointId toResourcePointId(TeaGiveLessons lesson) {
        ResourcePointId res = new ResourcePointId();
        res.setPointSubjectId(lesson.getSubjectId());
        res.setPointSubjectName(lesson.getSubjectName());
        res.setPointStudyPhase(lesson.getStudyPhase());
        res.setPointStudyPhaseName(lesson.getStudyPhaseName());
        return res;
    }

    /**
     * Creates a new adapter on every successful load, so the selection mark is applied again each
     * time.
     */
    private void initList() {

        adapter = new ResChooseSectionAdapter(this, lessons);
        if (resourcePointId != null) {
            adapter.setSelectedSection(resourcePointId.getPointStudyPhaseName() + resourcePointId.getPointSubjectName());
        }
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setEmptyView(empty);
    }

    /**
     * Fills in only subject and phase, which are the values the point chooser needs to request its
     * tree.
     */
    private void openPointChoice(int position) {

        TeaGiveLessons lesson = lessons.get(position);

        ResourcePointId res = toResourcePointId(lesson);
        Intent i = new Intent(this,ResChoicePointActivity.class);
        i.putExtra("resourcePointId", res);
        startActivityForResult(i, 0x111);

    }

    private void showEmptyView( boolean show){
        if(show){
            empty.setVisibility(View.VISIBLE);
        }
        else{
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the chosen point on unchanged to this activity's caller and closes, so the caller
        // gets the point straight from the point chooser.
        if(requestCode==0x111 && resultCode == RESULT_OK){

            ResourcePointId res = (ResourcePointId) data.getSerializableExtra("resourcePointId");
            Intent intent = new Intent();
            intent.putExtra("resourcePointId", res);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_choice_section);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("选择学段");

        startType = getIntent().getIntExtra("startType",0x002);
        user = MyApplication.getUser(this);

        String pointJson = PreferenceStore.getInstance(this).getResourcePointId();
        if (!TextUtils.isEmpty(pointJson)) {
            resourcePointId = JsonUtils.fromJson(pointJson, ResourcePointId.class);
        }

        // The empty view stays visible until a load returns at least one lesson.
        empty.setVisibility(View.VISIBLE);
        loadLessons();
    }

}
