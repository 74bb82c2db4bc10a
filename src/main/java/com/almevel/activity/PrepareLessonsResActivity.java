/*
 * Screen where resources are picked for a lesson. Two tab fragments share one selection, held in
 * PrepareLessonsDetailsActivity's static addedResources and removedResources maps, and the counter
 * and confirm button are redrawn from addedResources. onCreate binds the views, reads the title
 * and ResourceId from the launching intent, builds the tabs, wires the back button and refreshes
 * the count, in that order because initFragments and updateCount use the bound views. Confirm
 * finishes with RESULT_OK only when something is selected. The choose-topic button, shown only on
 * the second tab, starts package creation with request code 257, and the packageId that comes back
 * is passed to the registered PackageCallback.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ChooseingResFragment01;
import com.almevel.acfragment.LessonResFragment3;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.zhaojin.myviews.MyFragmentLayout;

import java.util.ArrayList;
import java.util.List;

public class PrepareLessonsResActivity extends BaseViewActivity {
    /**
     * Static so other classes can reach the tab layout. It holds the layout of whichever instance
     * last ran initFragments, until that instance is destroyed.
     */
    public static MyFragmentLayout fragmentLayout;
    /**
     * Read from the intent in onCreate and forwarded unchanged to the package-creation screen.
     */
    private ResourceId resourceId;
    /**
     * Set through setPackageListener; receives the id of a package created through the
     * choose-topic flow.
     */
    private PackageCallback packageListener;

    @Bind(R.id.menu_back)
    ImageButton mMenuBack;
    @Bind(R.id.mCount)
    public TextView mCount;
    @Bind(R.id.mSure)
    TextView mSure;
    @Bind(R.id.icon_camera)
    ImageView mIconCamera;
    @Bind(R.id.choose_topic)
    TextView mChooseTopic;

    public interface PackageCallback {
        void onPackageCreated(String packageId);
    }

    /**
     * Tab order matters: index 0 is the selection list and index 1 the lesson resource list, and
     * the tab listener and onActivityResult address them by these indexes.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Unlike confirm, back returns RESULT_OK without checking whether anything is selected.
     */
    private void bindBackButton() {
        mMenuBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PrepareLessonsResActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initFragments() {
        // Both colours are resolved once and captured by the tab listener below: black54 for the
        // tab being left, btnBlue for the tab now shown.
        final int btnBlue = getResources().getColor(R.color.btn_blue_normal);
        final int black54 = getResources().getColor(R.color.black_54);

        fragments.add(new ChooseingResFragment01.WithListener(PrepareLessonsActivity.currentResourceId, new ChooseingResFragment01.Listener() {
            @Override
            public void onBeanAdded(DataBean bean, boolean status) {
                // A true status puts the bean's uid into addedResources and takes it out of
                // removedResources, and false does the reverse, so after this call that uid sits
                // in only one of the two maps.
                if (bean != null) {
                    if (status) {
                        PrepareLessonsDetailsActivity.addedResources.put(bean.getUid(), bean);
                        PrepareLessonsDetailsActivity.removedResources.remove(bean.getUid());
                    } else {
                        PrepareLessonsDetailsActivity.addedResources.remove(bean.getUid());
                        PrepareLessonsDetailsActivity.removedResources.put(bean.getUid(), bean);

                        // updateCount below sets the same enabled state again, so both branches
                        // end with confirm matching the map size.
                        if (PrepareLessonsDetailsActivity.addedResources.size() == 0) {
                            mSure.setEnabled(false);
                        } else {
                            mSure.setEnabled(true);
                        }
                    }
                }

                updateCount();

            }
        }));

        fragments.add(new LessonResFragment3(PrepareLessonsActivity.currentResourceId));

        // The static field is set here so other code can reach the layout; onDestroy clears it
        // only while it still points at this instance's view.
        fragmentLayout = findViewById(R.id.mfly_FragmentLayout);
        fragmentLayout.setScorllToNext(false);
        fragmentLayout.setScorll(false);
        fragmentLayout.setWhereTab(0);//设置滚动到第几页面
        fragmentLayout.setOnChangeFragmentListener(new MyFragmentLayout.ChangeFragmentListener() {
            // Each tab switch recolours both tab labels and asks the newly shown fragment to load
            // its data, so every entry in fragments must be a BaseFragment or the cast fails.
            @Override
            public void change(int oldNum, int nowNum, View oldLayout, View nowLayout) {
                ((TextView) oldLayout.findViewById(R.id.tab_text)).setTextColor(black54);
                ((TextView) nowLayout.findViewById(R.id.tab_text)).setTextColor(btnBlue);
                ((BaseFragment) fragments.get(nowNum)).loadData();

                // The choose-topic button is offered only while the second tab, index 1, is
                // showing.
                if (nowNum == 1) {
                    mChooseTopic.setVisibility(View.VISIBLE);
                } else {
                    mChooseTopic.setVisibility(View.GONE);
                }
            }
        });
        fragmentLayout.setAdapter(fragments, R.layout.tablayout_pre_lesson, 308);
        // With two pages and a limit of four, both fragments stay attached once created, so
        // switching tabs does not rebuild them.
        fragmentLayout.getViewPager().setOffscreenPageLimit(4);
    }

    /**
     * Shows the size of the shared addedResources map. For example, three selected items render as
     * 已选内容: 3, and confirm is enabled only when the size is above zero.
     */
    public void updateCount() {
        mCount.setText("已选内容: " + PrepareLessonsDetailsActivity.addedResources.size());

        if (PrepareLessonsDetailsActivity.addedResources.isEmpty()) {
            mSure.setEnabled(false);
        } else {
            mSure.setEnabled(true);
        }
    }

    public void setPackageListener(PackageCallback listener) {
        this.packageListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the first tab fragment before the activity handles its own request
        // codes.
        if (fragments.get(0) != null)
            fragments.get(0).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 257 is the request code used by the choose-topic click; on RESULT_OK the created
            // package's id is read from the packageId extra and handed to the listener.
            case 257:
                if (resultCode == RESULT_OK) {
                    String packageId = data.getStringExtra("packageId");
                    packageListener.onPackageCreated(packageId);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.mSure, R.id.icon_camera, R.id.choose_topic})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mSure:

                // With no selected resources, a toast asks for at least one item and the screen
                // stays open.
                if (PrepareLessonsDetailsActivity.addedResources.isEmpty()) {
                    Toast.makeText(PrepareLessonsResActivity.this, "请选择至少一个元素", Toast.LENGTH_SHORT).show();
                    return;
                }

                setResult(RESULT_OK);
                finish();
                break;

            case R.id.icon_camera:
                break;

            case R.id.choose_topic:
                intent = new Intent(this, PreResCreatePackageActivity.class);
                // The title this screen received and its ResourceId are passed on, so the package
                // screen works in the same lesson context.
                intent.putExtra("newTitle", getIntent().getStringExtra("newTitle"));
                intent.putExtra("resourceId", resourceId);
                startActivityForResult(intent, 257);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_lessons_res);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText(getIntent().getStringExtra("newTitle"));
        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");

        initFragments();
        bindBackButton();
        updateCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it is still this activity's layout, so a newer
        // instance that has already replaced it keeps its own.
        if (fragmentLayout == findViewById(R.id.mfly_FragmentLayout)) {
            fragmentLayout = null;
        }
        // After this, the bound view fields are null.
        ButterKnife.unbind(this);
    }
}
