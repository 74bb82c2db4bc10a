/*
 * Hosts a four-tab picker (document, video, audio, picture) for choosing files to upload into the
 * location and directory given to start. onCreate binds the views, reads the extras, builds the
 * fragment list and registers a local receiver for "change" broadcasts, then wires up the pager
 * and the tab strip. The upload-record button and the pending count are refreshed from DbManager's
 * stored upload list on resume, when a fragment reports an upload start, and on each broadcast.
 * The receiver is unregistered in onDestroy.
 */
package com.almevel.activity.uploadres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;
import com.almevel.DB.DbManager;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ListUtils;
import com.almevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 添加资源
 */
public class SelectedResActivity extends BaseViewActivity implements
        BaseSelectedResFragment.UploadStartListener {
    @Bind(R.id.select_res_tab)
    public PagerSlidingTabStrip select_res_tab;
    @Bind(R.id.select_res_viewpage)
    public ViewPager select_res_viewpager;
    @Bind(R.id.textbtn)
    public TextView mTextbtn;// 上传的记录按钮
    @Bind(R.id.upload_count_tv)
    public TextView upload_count_tv;// 正在上传数据的个数
    private String loc;
    private String dirId;
    /**
     * Index of the previously shown page, so onPageSelected can notify the fragment being left; it
     * starts at 0 to match the first tab.
     */
    private int lastPosition = 0;

    /**
     * Position order sets both the tab titles and the activity title, and must match the order in
     * which initFragments adds the fragments.
     */
    private static final String[] TITLES = new String[]{"文档", "视频", "音频", "图片"};

    private DocumentFragment documentFragment;
    private VideoFragment videoFragment;
    private AudioFragment audioFragment;
    private PictureFragment pictureFragment;
    /**
     * Holds the four fragment instances in TITLES order; the pager adapter serves these same
     * objects, so one position indexes both arrays.
     */
    private List<BaseSelectedResFragment> fragments;
    private SelectedResPagerAdapter pagerAdapter;

    private BaseSelectedResFragment currentFragment;

    /**
     * initData reads the extras back under the keys "loc" and "dirId"; renaming one side alone
     * leaves those fields null.
     */
    public static void start(Context context, String loc, String dirId) {
        Intent intent = new Intent(context, SelectedResActivity.class);
        intent.putExtra("loc", loc);
        intent.putExtra("dirId", dirId);
        context.startActivity(intent);
    }

    /**
     * Runs before the pager adapter is created in onCreate, because the adapter's getItem reads
     * the fragments list built here.
     */
    private void initData() {
        loc = getIntent().getStringExtra("loc");
        dirId = getIntent().getStringExtra("dirId");
        showBackButton(true);
        setTitleText(TITLES[0]);

        initFragments();
        registerUploadReceiver();
    }


    /**
     * Listens only on the in-process LocalBroadcastManager under action "change", the same action
     * UploadRecordActivity uses.
     */
    private void registerUploadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("change");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter);
    }

    /**
     * 上传状态的广播接收者
     */
    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the whole stored list on every broadcast and drops the entry with the
            // broadcast's id only when the broadcast state is 4. Example: three rows stored and a
            // state-4 broadcast for one of them shows a count of 2.
            UploadResInfo info = (UploadResInfo) intent.getSerializableExtra("info");
            List<UploadResInfo> infos = DbManager.getInstance().loadUploadResInfos();
            for (int i = 0; i < infos.size(); i++) {
                if (info.getId() == infos.get(i).getId() && info.getState() == 4) {
                    infos.remove(infos.get(i));
                }
            }
            updateUploadCount(infos);
            // The toast and the EventBus post happen only when no stored
            // entry is left after the drop.
            if (ListUtils.isEmpty(infos)) {
                ToastUtils.show(SelectedResActivity.this, "已全部上传成功");
                org.greenrobot.eventbus.EventBus.getDefault().post(info);
            }

        }
    };

    /**
     * 更新上传记录按钮和正在上传的个数
     */
    private void updateUploadCount(List<UploadResInfo> dataList) {
        // A non-empty list shows the button labelled 上传记录 and the count, and makes a click open
        // UploadRecordActivity. Otherwise both views are hidden and the listener is detached. A
        // new listener is set on every call.
        if (!ListUtils.isEmpty(dataList)) {
            mTextbtn.setVisibility(View.VISIBLE);
            upload_count_tv.setVisibility(View.VISIBLE);
            mTextbtn.setText("上传记录");
            upload_count_tv.setText(dataList.size() + "");
            mTextbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadRecordActivity.start(SelectedResActivity.this);
                }
            });
        } else {
            upload_count_tv.setVisibility(View.GONE);
            mTextbtn.setVisibility(View.GONE);
            mTextbtn.setText("");
            upload_count_tv.setText("");
            mTextbtn.setOnClickListener(null);
        }

    }

    /**
     * Builds new fragment instances; currentFragment starts at the document tab to match page 0.
     */
    private void initFragments() {
        fragments = new ArrayList<>(TITLES.length);

        documentFragment = new DocumentFragment();
        fragments.add(documentFragment);

        videoFragment = new VideoFragment();
        fragments.add(videoFragment);

        audioFragment = new AudioFragment();
        fragments.add(audioFragment);

        pictureFragment = new PictureFragment();
        fragments.add(pictureFragment);

        currentFragment = documentFragment;
    }

    /**
     * A fragment calls this through UploadStartListener when it starts an upload; the stored list
     * is reread so the count reflects its state at that moment.
     */
    @Override
    public void onUploadStart() {
        updateUploadCount(DbManager.getInstance().loadUploadResInfos());
    }

    public String getLoc() {
        return loc;
    }

    public String getDirId() {
        return dirId;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_res);
        ButterKnife.bind(this);
        initData();
        pagerAdapter = new SelectedResPagerAdapter(getSupportFragmentManager());

        select_res_viewpager.setAdapter(pagerAdapter);
        select_res_tab.setViewPager(select_res_viewpager);
        // A limit equal to the tab count keeps all four fragments alive while swiping, so their
        // views are not destroyed when off screen.
        select_res_viewpager.setOffscreenPageLimit(TITLES.length);

        // Set on the tab strip, which passes the pager's page events on to this listener.
        select_res_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragment = fragments.get(position);
                setTitleText(TITLES[position]);
                // Notifies the page being left, not the new one; VideoFragment clears its item
                // selection in response.
                if (lastPosition != -1) {
                    fragments.get(lastPosition).onPageChanged(lastPosition);
                }
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no broadcast reaches this receiver once the
        // activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count each time the screen returns, for example after rows were deleted in
        // UploadRecordActivity.
        updateUploadCount(DbManager.getInstance().loadUploadResInfos());
    }

    class SelectedResPagerAdapter extends FragmentPagerAdapter {

        public SelectedResPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances; FragmentPagerAdapter calls this only when no
            // fragment is yet stored for that position.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
