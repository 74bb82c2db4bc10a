/*
 * Shows a teacher's resources in five tabbed fragments, which are built only after the directory
 * picker first reports a selection. Until then the error view stays visible. The first onChanged
 * hides it, stores the picked resource in the static currentResource, and calls initFragments
 * once. Switching tabs recolors the tab labels, asks the new fragment to load its data, and sets
 * the title from tabTitles at the same index. Activity results go to the sharing SDK first, then
 * either to the directory view and current fragment or to the first fragment.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ResMineFragment;
import com.almevel.acfragment.ResOfficialFragment;
import com.almevel.acfragment.ResRegionFragment;
import com.almevel.acfragment.ResSchoolBookFragment;
import com.almevel.acfragment.ResShareFragment;
import com.almevel.entity.ResourceId;
import com.almevel.views.DirView;
import com.almevel.views.ErrorView;
import com.almevel.views.SemesterTypeView;
import com.umeng.socialize.UMShareAPI;
import com.zhaojin.myviews.MyFragmentLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端资源页面
 */
public class NewResActivity extends BaseViewActivity {

    @Bind(R.id.myFragmentLayouts)
    MyFragmentLayout myFragmentLayouts;
    @Bind(R.id.new_res_dir_view)
    DirView resDirView;
    @Bind(R.id.res_error_view)
    ErrorView errorView;

    /**
     * 各资源页签对应的 Fragment
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * The order matches the fragments list, so tabTitles[currentPosition] names the selected tab.
     * Both hold five entries.
     */
    String[] tabTitles = {"我的资源", "官网资源",
            "共享资源", "校本资源", "区域资源"};

    private  boolean fragmentsLoaded = false ;
    /**
     * Static, so it is shared across instances. It is set on each directory change and cleared in
     * onDestroy.
     */
    public static ResourceId currentResource;

    private void initFragments() {
        fragments.clear();
        final int blueColor = getResources().getColor(R.color.blue_56);
        final int blackColor = getResources().getColor(R.color.black_26);
        // Each fragment receives the directory id as it stands now. Later directory changes update
        // currentResource, but the fragmentsLoaded guard stops these fragments from being rebuilt.
        fragments.add(new ResMineFragment(currentResource.getDirId()));
        fragments.add(new ResOfficialFragment(currentResource.getDirId()));
        fragments.add(new ResShareFragment(currentResource.getDirId()));
        fragments.add(new ResSchoolBookFragment(currentResource.getDirId()));
        fragments.add(new ResRegionFragment(currentResource.getDirId()));
        myFragmentLayouts.setScorllToNext(false);
        myFragmentLayouts.setScorll(false);
        myFragmentLayouts.setWhereTab(0);

        myFragmentLayouts.setOnChangeFragmentListener(new MyFragmentLayout.ChangeFragmentListener() {
            @Override
            public void change(int lastPosition, int currentPosition, View lastView, View currentView) {
                ((TextView) lastView.findViewById(R.id.tab_text)).setTextColor(blackColor);
                ((TextView) currentView.findViewById(R.id.tab_text)).setTextColor(blueColor);
                BaseFragment fragment = (BaseFragment) fragments.get(currentPosition);
                fragment.loadData();
                setTitleText(tabTitles[currentPosition]);
            }
        });
        myFragmentLayouts.setAdapter(fragments, R.layout.tablayout_tea_res, 261);
        // With five pages, a limit of four keeps every page in memory once created, so switching
        // tabs does not destroy fragments.
        myFragmentLayouts.getViewPager().setOffscreenPageLimit(4);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewResActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 273 && resultCode == RESULT_OK) {
            resDirView.onActivityResult(requestCode, resultCode, data);
            // Only the fragment on screen is reloaded after the directory view handles request
            // 273.
            BaseFragment fragment = (BaseFragment) fragments.get(myFragmentLayouts.getCurrentPosition());
            fragment.reload();
        } else {
            // The list is empty until the first directory selection, so this check prevents an
            // index error. All other results reach only the first tab's fragment.
            if (fragments.size() > 0)
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_res);
        ButterKnife.bind(this);
        setTitleText("我的资源");
        showBackButton(true);
        errorView.setVisibility(View.VISIBLE);
        resDirView.setup(new DirView.OnChangedListener() {
            @Override
            public void onChanged() {
                errorView.setVisibility(View.GONE);
                currentResource = resDirView.getResourceId();
                if (!fragmentsLoaded){
                    initFragments();
                    fragmentsLoaded = true ;
                }
            }
        }, SemesterTypeView.typeThree);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        currentResource = null;
    }
}
