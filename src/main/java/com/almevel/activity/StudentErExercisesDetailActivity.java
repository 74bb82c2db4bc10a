/*
 * Shows a student's wrong-answer exercises for one package and task. start packs the ids, title
 * and ResourceId into the intent, and onCreate reads them back and calls loadExercises. That
 * method sends a signed request and, on success, sorts the returned questions by type and shows
 * them in a preview page fragment. An empty or unparsable result shows a toast and closes the
 * screen.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentErExercisesDetailActivity extends BaseViewActivity {

    /**
     * Set in onCreate before loadExercises runs; showPage depends on it being non-null.
     */
    FragmentManager fragmentManager;
    BaseFragment currentFragment;
    String packId;
    String taskId;
    private ExercisesPageInfo pageInfo;
    private ResourceId resourceId;
    private User user;

    @Bind(R.id.content)
    FrameLayout content;

    private void loadExercises() {
        // Nothing is requested without a package id or a subject id on the ResourceId, and the
        // screen then stays empty.
        if (TextUtils.isEmpty(packId) || TextUtils.isEmpty(resourceId.getSubjectId())) return;

        user = MyApplication.getUser(this);
        if (user == null) return; // 未登录

        // Every parameter is a string taken from the ResourceId, the logged-in user or the intent,
        // except status, which is fixed; RequestSigner signs the whole map before it is sent.
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", resourceId.getSubjectId());
        params.put("studentId", user.getUid());
        params.put("studyYear", resourceId.getStudyYear());
        params.put("studyPeriod", resourceId.getStudyPeriod());
        params.put("isWholeBook", resourceId.getIsWholeBook());
        params.put("bookId", resourceId.getBookId());
        params.put("status", "002");
        params.put("packageIds", packId);
        params.put("taskId", taskId);

        // The loading dialog is shown here, before the request is sent, and is handed to the ResponseHandler
        // instance.
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult o) {
                List<ResQuestionListBean> resQuestionList = JsonUtils.parseJsonArray(o.getResult(), ResQuestionListBean.class);
                // A null or empty parsed list is treated as a failure.
                if (resQuestionList != null && resQuestionList.size() > 0) {
                    pageInfo = new ExercisesPageInfo();
                    // Sorts by type number in ascending order, so types 3, 1, 2 become 1, 2, 3;
                    // Collections.sort is stable, so questions of the same type keep the order the
                    // server sent.
                    Collections.sort(resQuestionList, new Comparator<ResQuestionListBean>() {
                        @Override
                        public int compare(ResQuestionListBean lhs, ResQuestionListBean rhs) {
                            return lhs.getTypeInt() - rhs.getTypeInt();
                        }
                    });
                    pageInfo.setResQuestionList(resQuestionList);
                    pageInfo.setQuestionCount(resQuestionList.size());
                    showPage(pageInfo);
                } else {
                    Toast.makeText(StudentErExercisesDetailActivity.this, "获取习题失败", Toast.LENGTH_SHORT).show();
                    // Closes the screen because there is nothing to show.
                    finish();
                }
            }
        };

        ApiRequests.getStudentWrongQuestions(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Entry point for callers; the ResourceId travels as a Serializable extra and is read back
     * with getSerializableExtra in onCreate.
     */
    public static void start(Context context, String packageId, String subjectId, String taskId, String title, ResourceId resourceId) {
        Intent starter = new Intent(context, StudentErExercisesDetailActivity.class);
        starter.putExtra("packId", packageId);
        starter.putExtra("subjectId", subjectId);
        starter.putExtra("taskId", taskId);
        starter.putExtra("title", title);
        starter.putExtra("resourceId", resourceId);
        context.startActivity(starter);
    }


    private void showPage(ExercisesPageInfo exercisesPageInfo) {
        // A null page leaves the container untouched.
        if (exercisesPageInfo != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            currentFragment = new ResPreviewExercisesPageFragment(5, exercisesPageInfo);
            transaction.replace(R.id.content, currentFragment);
            // commitAllowingStateLoss lets the replace go through even if the response arrives
            // after the activity state was saved, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK closes this screen too; other results are
        // ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_exercise_detail);

        ButterKnife.bind(this);
        setTitleText("错题详情");
        showBackButton(true);
        packId = getIntent().getStringExtra("packId");
        taskId = getIntent().getStringExtra("taskId");
        // Read before loadExercises, which needs it for the subject and book parameters.
        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");
        String title = getIntent().getStringExtra("title");
        // A non-empty intent title replaces the default title set above.
        if (!TextUtils.isEmpty(title)) setTitleText(title);

        fragmentManager = getSupportFragmentManager();

        loadExercises();
    }
}
