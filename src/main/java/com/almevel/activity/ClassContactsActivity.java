/*
 * Shows a class's members in three swipeable tabs. onCreate reads the class id and name from the
 * intent and sends a signed request. A successful, non-empty reply fills the shared student,
 * teacher and parent lists, and only then are the tabs built, so the tab labels carry the fetched
 * counts. The middle tab's fragment depends on the logged-in user's identity, and each tab switch
 * asks the newly shown fragment to load its data.
 */
package com.almevel.activity;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ClassContactsFragment1;
import com.almevel.acfragment.ClassContactsFragment2_stu;
import com.almevel.acfragment.ClassContactsFragment2_tea;
import com.almevel.acfragment.ClassContactsFragment3;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassUserAndGroupBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableUserInfo;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;
import com.zhaojin.myviews.MyFragmentLayout_line;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 班级通讯录
 */

public class ClassContactsActivity extends BaseViewActivity {

    /**
     * Page fragments in tab order; every setupTabs call clears this list and rebuilds it.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Bind(R.id.myFragmentLayouts)
    MyFragmentLayout_line myFragmentLayouts;
    @Bind(R.id.textbtn)
    TextView mTextbtn;

    /**
     * These lists are public and refilled in place by parseMembers, so anything holding these
     * references sees the new members without being given a new list.
     */
    public List<TableUserInfo> students = new ArrayList<>();
    public List<TableUserInfo> teachers = new ArrayList<>();
    public List<TableUserInfo> parents = new ArrayList<>();

    public String className;
    public String classId;

    private void setupTabs() {
        fragments.clear();
        final int colorSelected = getResources().getColor(R.color.black_87);
        final int colorUnselected = getResources().getColor(R.color.black_26);

        fragments.add(new ClassContactsFragment1());

        // Identity 1 selects the teacher-variant middle fragment; any other value selects the
        // student variant.
        if (MyApplication.getUser(this).getIdentity().getIdentity() == 1)
            fragments.add(new ClassContactsFragment2_tea());
        else
            fragments.add(new ClassContactsFragment2_stu());

        fragments.add(new ClassContactsFragment3());

        myFragmentLayouts.setScorllToNext(true);
        myFragmentLayouts.setScorll(true);
        myFragmentLayouts.setWhereTab(1);
        myFragmentLayouts.setTabHeight(4, getResources().getColor(R.color.black_26), false);
        // On each switch the old tab's first child text is greyed and the new one darkened. The
        // fragment at index now is cast to BaseFragment and told to load, so every fragment added
        // above must extend BaseFragment.
        myFragmentLayouts.setOnChangeFragmentListener(new MyFragmentLayout_line.ChangeFragmentListener() {
            @Override
            public void change(int old, int now, View viewold,
                               View viewnow) {
                ((TextView) ((LinearLayout) viewold).getChildAt(0))
                        .setTextColor(colorUnselected);
                ((TextView) ((LinearLayout) viewnow).getChildAt(0))
                        .setTextColor(colorSelected);
                ((BaseFragment) fragments.get(now)).loadData();
            }
        });
        // After the adapter is set, the student and teacher tab labels take the list sizes at this
        // moment; for example, 30 students gives 学生(30人). Parents get no count label.
        myFragmentLayouts.setAdapter(fragments, R.layout.tablayout_contacts, 372);
        ((TextView) myFragmentLayouts.findViewById(R.id.tab_text1)).setText(String.format("学生(%s人)", ListUtils.size(students)));
        ((TextView) myFragmentLayouts.findViewById(R.id.tab_text3)).setText(String.format("老师(%s人)", ListUtils.size(teachers)));
        // With three pages, keeping 2 pages on each side holds every page alive from any position,
        // so switching tabs does not destroy fragments.
        myFragmentLayouts.viewPager.setOffscreenPageLimit(2); //保留页数
    }

    /**
     * The lists are cleared before adding, so a repeated reply replaces members instead of
     * appending them. setupTabs runs last so its labels reflect the new lists.
     */
    private void parseMembers(ResponseResult result) {
        ClassUserAndGroupBean class1 = JsonUtils.fromJson(result.getResult(), ClassUserAndGroupBean.class);
        students.clear();
        teachers.clear();
        parents.clear();

        students.addAll(class1.getStudents());
        teachers.addAll(class1.getTeachers());
        parents.addAll(class1.getParents());
        setupTabs();
    }

    private void requestContacts() {
        User user = MyApplication.getUser(this);
        // Parameters go into a SortTreeMap and through RequestSigner before sending; identity is
        // turned into a string by concatenation.
        Map params = new SortTreeMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("identity", user.getIdentity().getIdentity() + "");
        params.put("classId", classId);
        StringResponseHandler msgHandler = new StringResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // A null or empty result leaves the lists empty and the tabs unbuilt.
                if (result.getResult() != null && result.getResult().length() != 0) {
                    parseMembers(result);
                }
            }
        };
        ApiRequests.getClassUserAndGroup(this, RequestSigner.signParams(params), msgHandler);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_contacts);
        ButterKnife.bind(this);
        // classId must be read before requestContacts, which puts it into the request.
        className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        setTitleText(className);
        showBackButton(true);
        requestContacts();
    }

}
