/*
 * Shows the exercises of one question pack. onCreate reads the packId extra from the launching
 * intent and starts a signed request for that pack. When the request succeeds, the result JSON is
 * parsed into an ExercisesPageInfo and passed to showExercises, which places a preview fragment in
 * the content frame. If parsing yields null, a short toast appears instead. packId is the only
 * input, and it is read before the request is built.
 */
package com.almevel.activity;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.TreeMap;

public class ProblemAnalyActivity extends BaseViewActivity {

    @Bind(R.id.content)
    FrameLayout mContent;
    private FragmentManager fragmentManager;
    private BaseFragment currentFragment;
    String packId;

    private void loadExercises() {
        // A TreeMap keeps the parameters ordered by key before RequestSigner signs them.
        TreeMap<String, String> map = new SortTreeMap();
        map.put("packId", packId);

        Loading loading = Loading.show(null, this, "正在加载");
        StringResponseHandler handler = new StringResponseHandler(this, loading){
            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                ExercisesPageInfo  exercisesPageInfo = JsonUtils.fromJson(data.getResult(), ExercisesPageInfo.class);
                if(exercisesPageInfo != null){
                    showExercises(exercisesPageInfo);
                }else{
                    Toast.makeText(ProblemAnalyActivity.this, "获取习题失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiRequests.loadQuestionPack(this, RequestSigner.signParams(map), handler);
    }

    private void showExercises(ExercisesPageInfo exercisesPageInfo){

        if ( exercisesPageInfo != null){
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment gets the fixed value 3 along with the page data, and currentFragment
            // keeps a reference to it.
            currentFragment  =new ResPreviewExercisesPageFragment(3,exercisesPageInfo );

            // replace removes any fragment already in the content frame, so a second call swaps
            // the page rather than stacking a new one on top.
            fragmentTransaction.replace(R.id.content,currentFragment) ;
            fragmentTransaction.commit() ;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_problen_analy);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("题目分析");

        // getStringExtra returns null when the extra is absent, and that null goes into the
        // request map unchanged.
        packId = getIntent().getStringExtra("packId");
        loadExercises();
    }
}
