/*
 * Shows the wrong questions from a set of tasks for one class and lets the teacher publish them
 * again as a new assignment. onCreate reads the task ids and class info from the intent and hides
 * the republish button for a missing resource or a history year. loadExercises then builds signed
 * request parameters from the user, the resource held by TeaErrorExercisesActivity and the joined
 * task ids. The returned questions are sorted by type and shown in a preview fragment, and an
 * empty result closes the screen. Republishing opens TeaReleaseErExActivity for a result, and its
 * RESULT_OK is passed back up.
 */
package com.almevel.activity;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.GradeExErList;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeaLookErExListActivity extends BaseViewActivity{
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.again_bt)
    Button againBt;

    /**
     * Read from the "taskIdList" extra, and null if that extra is absent.
     */
    private ArrayList<String> taskIds;
    /**
     * Read from the "GradeExErList" extra, and used without a null check for the class id and
     * name.
     */
    private GradeExErList gradeClassInfo;

    private User user;
    private ResourceId resource;

    private ResPreviewExercisesPageFragment pageFragment;

    FragmentManager fragmentManager;


    /**
     * Sends a request only when both a user and a current resource exist; otherwise nothing is
     * loaded and the content stays empty.
     */
    private void loadExercises() {
        user=MyApplication.getUser(this);
        resource=TeaErrorExercisesActivity.getCurrentResource();
        if(null!=user && null!=resource) {
            String summitTaskIds = "";
            // Joins the ids with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c"
            // and an empty list sends "".
            for (int i=0;i<ListUtils.size(taskIds);i++) {
                if(i!=taskIds.size()-1){
                    summitTaskIds += taskIds.get(i) + ",";
                }else{
                    summitTaskIds+=taskIds.get(i);
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("subjectId", resource.getSubjectId());
            params.put("bookId",resource.getBookId());
            params.put("studyYear", resource.getStudyYear());
            params.put("studyPeriod", resource.getStudyPeriod());
            params.put("isWholeBook",resource.getIsWholeBook());
            params.put("teacherId", user.getUid());
            params.put("classIds", gradeClassInfo.getClassId());
            params.put("taskIds", summitTaskIds);
            // The filter is sent as the fixed value "0".
            params.put("errorCount","0");

            StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在加载")) {
                @Override
                protected void onBusinessSuccess(ResponseResult obj) {
                    List<ResQuestionListBean> resPackageBeans = JsonUtils
                            .parseJsonArray(obj.getResult(), ResQuestionListBean.class);
                    // A null or empty list shows a toast and closes the screen instead of showing
                    // an empty preview.
                    if (null != resPackageBeans && resPackageBeans.size() > 0) {
                        ExercisesPageInfo pageInfo = new ExercisesPageInfo();
                        Collections.sort(resPackageBeans, new Comparator<ResQuestionListBean>() {
                            @Override
                            public int compare(ResQuestionListBean lhs, ResQuestionListBean rhs) {
                                // Sorts ascending by type number, so types 3, 1, 2 are shown as 1,
                                // 2, 3.
                                return lhs.getTypeInt() - rhs.getTypeInt();
                            }
                        });
                        pageInfo.setResQuestionList(resPackageBeans);
                        pageInfo.setQuestionCount(resPackageBeans.size());
                        TeaLookErExListActivity.this.showPreview(pageInfo);
                    } else {
                        Toast.makeText(TeaLookErExListActivity.this,"获取习题失败",Toast.LENGTH_SHORT).show();
                        TeaLookErExListActivity.this.finish();
                    }
                }

                @Override
                protected void onRequestFailed() {
                    super.onRequestFailed();
                }
            };
            // The parameters are signed as a whole before the request, so any extra parameter must
            // be put into the map before this call.
            ApiRequests.getTeacherWrongQuestions(this, RequestSigner.signParams(params), handler);
        }
    }



    private void showPreview(ExercisesPageInfo pageInfo) {
        if (pageInfo != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Mode 4 is passed together with the sorted page. The fragment is built anew on every
            // call.
            pageFragment = new ResPreviewExercisesPageFragment(4, pageInfo);
            transaction.replace(R.id.content, pageFragment);
            // The callback can arrive after the activity has saved its state, and a plain commit
            // would then throw; this variant commits anyway.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the republish launch in onClick. On success the same result is
        // handed to this screen's caller before closing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.again_bt)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.again_bt:
                // Does nothing when there are no task ids.
                if (null != taskIds && taskIds.size() != 0) {
                    String packageIds = "";
                    // Uses the same comma joining as loadExercises, so ["a","b"] is sent as "a,b".
                    for (int i = 0; i < taskIds.size(); i++) {
                        if(i==taskIds.size()-1){
                            packageIds += taskIds.get(i);
                        }else{
                            packageIds += taskIds.get(i)+",";
                        }
                    }
                    Intent intent = new Intent(this, TeaReleaseErExActivity.class);
                    intent.putExtra("resourceId",TeaErrorExercisesActivity.getCurrentResource());
                    intent.putExtra("classId", gradeClassInfo.getClassId());
                    intent.putExtra("className",gradeClassInfo.getGradeClassName());
                    intent.putExtra("packageIds",packageIds);
                    // The release screen receives the resource, the class, the joined ids and type
                    // 1.
                    intent.putExtra("type",1);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_exercises_list);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("错题列表");
        taskIds = getIntent().getStringArrayListExtra("taskIdList");
        gradeClassInfo= (GradeExErList) getIntent().getSerializableExtra("GradeExErList");
        fragmentManager = getSupportFragmentManager();
        // Hides republishing when no resource is chosen or the chosen study year counts as a
        // history year.
        if(null==TeaErrorExercisesActivity.getCurrentResource()|| ListUtils.isHistoryYear(TeaErrorExercisesActivity.getCurrentResource().getStudyYear(),this)){
            againBt.setVisibility(View.GONE);
        }
        // Runs after taskIds, gradeClassInfo and fragmentManager are set, since the request and
        // showPreview depend on them.
        loadExercises();
    }
}
