/*
 * Shows a roll-call dialog where the teacher picks how many students to call on a wheel labelled 1
 * to 10, and can toggle the host's student list with a switch. A wheel selection triggers a call
 * only while the static pendingRandomCall flag is set. The call requests that many random students
 * of the current class and, on a non-empty result, opens RandomCallActivity with them. A fresh
 * view is inflated on every show, and setupLoopView wires the wheel and the switch.
 */
package com.almevel.acfragment;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.RandomCallActivity;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.RandomStudentBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.wheelview.LoopView;
import com.almevel.wheelview.OnLoopSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 点名
 */
public class TeachingFragment3 extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.loopview)
    LoopView loopview;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.switch_rank)
    SwitchCompat switchRank;

    View rootView;

    /**
     * Stays null when the host is not a TeachingNewActivity and no instance was passed to the
     * constructor.
     */
    TeachingNewActivity activity;


    public TeachingFragment3() {
    }

    public TeachingFragment3(TeachingNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it is shared by every instance and must be set from outside. Each accepted
     * selection clears it, so one set allows one call.
     */
    public static boolean pendingRandomCall = false;

    private void setupLoopView() {
        List<String> tmp = new ArrayList<String>();
        // Labels run from "1" to "10", so wheel index 0 shows "1".
        for (int i = 1; i <= 10; i++) {
            tmp.add(i + "");
        }
        loopview.setListener(new OnLoopSelectListener() {
            @Override
            public void onSelect(int index) {
                if (pendingRandomCall) {
                    // The wheel index starts at 0 while the labels start at 1; for example, index
                    // 4 shows "5" and requests 5 students.
                    index += 1;
                    callRandomStudents(index + "");
                    TeachingFragment3.this.dismiss();
                    pendingRandomCall = false;
                }
            }
        });
        loopview.setItems(tmp);
        // Index 5 starts the wheel on the label "6".
        loopview.setInitPosition(5);
        loopview.setTextSize(20);

        switchRank.setOnCheckedChangeListener(this);
    }

    /**
     * 随机点名
     *
     * @param count 点名数量
     */
    public void callRandomStudents(String count) {
        TreeMap<String, String> params = new SortTreeMap();
        params.put("classId", TeachingNewActivity.teachingInfo.getClassId());
        params.put("count", count);
        StringResponseHandler handler = new StringResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                List<RandomStudentBean> mDatas = JsonUtils.parseJsonArray(result.getResult(), RandomStudentBean.class);
                // An empty or missing list only shows a failure toast.
                if (ListUtils.isEmpty(mDatas))
                    Toast.makeText(TeachingFragment3.this.activity, "点名失败", Toast.LENGTH_SHORT).show();
                else RandomCallActivity.start(TeachingFragment3.this.activity, mDatas);

            }
        };

        ApiRequests.getStudentInfos(getActivity(), RequestSigner.signParams(params), handler);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check leaves activity null instead of failing on a different host.
        if (activity == null && getActivity() instanceof TeachingNewActivity) {
            activity = (TeachingNewActivity) getActivity();
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Transparent3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike TeachingFragment2, no view is kept, so each show rebuilds and rebinds.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_teaching3, null);
        ButterKnife.bind(this, rootView);
        setupLoopView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.root)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE hides the list and also frees its space in the host layout.
        activity.setStudentListVisible(isChecked ? View.VISIBLE : View.GONE);
    }
}
