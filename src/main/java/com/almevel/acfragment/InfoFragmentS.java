/*
 * Shows a student's profile card for one of the student's classes: identity, class name, gender,
 * birthday, email and a list of class subject groups. Profile fields come straight from the
 * PersonCardBean given to the constructor, while the groups are fetched from the server for the
 * student and the stored study year. onCreateView binds the views, fills them and then starts the
 * request. The request's handler refills classGroups, which the adapter shares, and hides the
 * group section when the list is empty.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.PersonCardGroupInfoAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassGroupBean;
import com.almevel.entity.PersonCardBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.DateUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ListViewForScollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生 信息
 */
public class InfoFragmentS extends BaseFragment {


    @Bind(R.id.tv_personal_identity)
    TextView mIdentity;
    @Bind(R.id.tv_teach_info)
    TextView mTvClassInfo;
    @Bind(R.id.tv_personal_sex)
    TextView mSex;
    @Bind(R.id.tv_personal_birth)
    TextView mBirth;
    @Bind(R.id.tv_personal_email)
    TextView mEmail;
    /**
     * Index of the entry in personCard.getStuClass() whose class name is shown.
     */
    private int classIndex;
    @Bind(R.id.groupList)
    ListViewForScollView groupList;

    private PersonCardBean personCard;
    List<ClassGroupBean> classGroups = new ArrayList<ClassGroupBean>();
    private PersonCardGroupInfoAdapter groupAdapter;
    @Bind(R.id.groupLayout)
    LinearLayout groupLayout;

    public InfoFragmentS() {
    }

    /**
     * classIndex must be a valid index into personCard.getStuClass(), because initViews reads that
     * entry directly. When personCard is null, onCreateView leaves the layout as it is.
     */
    public InfoFragmentS(int classIndex, PersonCardBean personCard) {
        this.classIndex = classIndex;
        this.personCard = personCard;
    }

    /**
     * Requests the student's subject groups for the study year saved in PreferenceStore, signing
     * the parameters with RequestSigner; it relies on initViews having created groupAdapter first.
     */
    private void loadClassGroups() {
        SortTreeMap params = new SortTreeMap();
        params.put("studentId", personCard.getUserId());
        params.put("studyYear", PreferenceStore.getInstance(getActivity()).getStudyYear());

        ResponseHandler handler = new ResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                List<ClassGroupBean> datas = JsonUtils.parseJsonArray(result.getResult(), ClassGroupBean.class);
                // Each response replaces the whole list rather than appending, so a repeated load
                // does not duplicate groups.
                classGroups.clear();
                classGroups.addAll(datas);
                groupAdapter.notifyDataSetChanged();
                // groupLayout is null-checked because the response may arrive after onDestroyView
                // has unbound it.
                if (classGroups.isEmpty() && groupLayout != null) {
                    groupLayout.setVisibility(View.GONE);
                }
            }
        };
        ApiRequests.findClassSubjectGroupsByStudent(getActivity(), RequestSigner.signParams(params), handler);
    }


    private void initViews() {
        // The adapter wraps classGroups itself, so the response only has to refill the list and
        // notify.
        groupAdapter = new PersonCardGroupInfoAdapter(getActivity(), classGroups);
        groupList.setAdapter(groupAdapter);
        mIdentity.setText(personCard.getIdentityName());
        mTvClassInfo.setText(personCard.getStuClass().get(classIndex).getClassName());
        if (!TextUtils.isEmpty(personCard.getGender())) {
            // As in the teacher card, code 1 shows 男 and any other non-empty code shows 女; empty
            // fields keep the layout's text.
            if (personCard.getGender().equals("1")) {
                mSex.setText("男");
            } else {
                mSex.setText("女");
            }
        }
        if (!TextUtils.isEmpty(personCard.getBirthday())) {
            mBirth.setText(DateUtils.formatDate(personCard.getBirthday()));
        }
        if (!TextUtils.isEmpty(personCard.getEmail())) {
            mEmail.setText(personCard.getEmail());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_info2, null);
        ButterKnife.bind(this, rootView);
        if (personCard != null) {
            // initViews must run before loadClassGroups, since the response handler notifies
            // groupAdapter, which initViews creates.
            initViews();
            loadClassGroups();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
