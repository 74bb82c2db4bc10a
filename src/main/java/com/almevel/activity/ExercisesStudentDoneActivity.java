/*
 * Shows one preview fragment for an exercise page passed in by Intent. Callers use start to pack
 * the page info, position, title and type into extras. onCreate binds the views, hides the rel
 * layout and reads those extras back. It then sets the title and back button and places a
 * ResPreviewExercisesPageFragment, built from the type and page info, into the content frame.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.entity.ExercisesPageInfo;

public class ExercisesStudentDoneActivity extends BaseViewActivity {
    int position = -1;

    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.rel)
    RelativeLayout rel;

    private ExercisesPageInfo pageInfo;
    private int type;
    ResPreviewExercisesPageFragment fragment;
    FragmentManager fragmentManager;
    String title;

    /**
     * When no page info arrived this does nothing, so the content frame stays empty.
     * fragmentManager must already be set; onCreate sets it just before calling this.
     */
    private void showPreviewFragment() {
        if (pageInfo != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = new ResPreviewExercisesPageFragment(type, pageInfo);
            fragment.title = title;
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.commit();
        }
    }

    public static void start(Context context, int pos, String title, ExercisesPageInfo pageInfo, int type) {
        Intent intent = new Intent(context, ExercisesStudentDoneActivity.class);
        intent.putExtra("info", pageInfo);
        intent.putExtra("position", pos);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_preview);
        ButterKnife.bind(this);
        rel.setVisibility(View.GONE);

        pageInfo = (ExercisesPageInfo) getIntent().getSerializableExtra("info");

        // Defaults to -1 when the caller gave no type.
        type = getIntent().getIntExtra("type", -1);

        title = getIntent().getStringExtra("title");
        setTitleText(title);
        showBackButton(true);
        fragmentManager = getSupportFragmentManager();
        showPreviewFragment();
    }




}
