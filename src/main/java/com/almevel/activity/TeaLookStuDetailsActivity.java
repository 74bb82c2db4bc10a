/*
 * Displays an exercise group passed in the "info" intent extra in a preview fragment, titled with
 * the "title" extra. When "info" is missing, neither the title nor the fragment is set.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.entity.ExercisesPageInfo;

public class TeaLookStuDetailsActivity extends BaseViewActivity {

    private ExercisesPageInfo pageInfo; //习题组

    private ResPreviewExercisesPageFragment pageFragment;

    private void showPreview(ExercisesPageInfo pageInfo) {
        if (pageInfo != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Mode 2 is passed with the page. A plain commit is used because this runs from
            // onCreate, before any state has been saved.
            pageFragment = new ResPreviewExercisesPageFragment(2, pageInfo);
            transaction.replace(R.id.content, pageFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_look_stu_details);
        ButterKnife.bind(this);
        showBackButton(true);
        // The group is passed in the intent as a serialized object.
        pageInfo = (ExercisesPageInfo) getIntent().getSerializableExtra("info");
        String pTitle = getIntent().getStringExtra("title");
        if (pageInfo != null) {
            setTitleText(pTitle);
            showPreview(pageInfo);
        }
    }
}
