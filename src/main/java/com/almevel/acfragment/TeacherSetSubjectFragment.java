/*
 * Shows a teacher's teaching subjects in a pull-to-refresh list and lets the user add or delete a
 * subject, or mark one as major. loadSubjects sends a signed request with the uid and the study
 * year read from the hosting TeacherSetSubjectActivity's type view, and its handler refills the
 * shared subjects list that the adapter renders. Adapter callbacks go to requestSetMajor and
 * requestDelete, whose success handlers change subjects in place: markMajor, or
 * clearCachedResource followed by an animated removal. onViewCreated sets up once and reloads when
 * the selected type differs from lastChooseType, and onActivityResult reloads after the add screen
 * returns OK.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeacherAddSubjectActivity;
import com.almevel.activity.TeacherSetSubjectActivity;
import com.almevel.adapter.TeacherSetSubjectAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.GiveLessonsSubjectBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.views.MySwipeRefashLayout;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherSetSubjectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated once and returned again by later onCreateView calls, so the same view tree is
     * reused when the fragment's view is recreated.
     */
    private View rootView;

    @Bind(R.id.tea_set_subject_lv)
    ListView mListView;
    @Bind(R.id.empty_tv)
    TextView empty_tv;
    /** 暂无项目显示 */
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.refresh_srl)
    MySwipeRefashLayout swipeLy;

    /** 数据 */
    private List<GiveLessonsSubjectBean> subjects = new ArrayList<GiveLessonsSubjectBean>();

    /**
     * Built in initViews over the same subjects list, so every change to subjects needs
     * notifyDataSetChanged before it shows.
     */
    private TeacherSetSubjectAdapter adapter;
    /**
     * Set on the first onViewCreated; each request reads its uid, so no request may run before
     * that first call.
     */
    private User user;

    /** 上次选择的类型 */
    private String lastChooseType = "";

    /**
     * Guards the one-time setup in onViewCreated and stays true across view recreation, because
     * the fragment instance outlives its view.
     */
    private boolean initialized = false;

    /**
     * Sets "0" on every subject and then "1" on position, so exactly one item is major afterwards.
     * For example, with three subjects and position 2 the flags become 0, 0, 1. position must be a
     * valid index or get throws.
     */
    private void markMajor(int position) {
        for (int i = 0; i < subjects.size(); i++) {
            GiveLessonsSubjectBean bean = subjects.get(i);
            bean.setIsMajor("0");
        }

        subjects.get(position).setIsMajor("1");
        adapter.notifyDataSetChanged();

    }

    /**
     * Shrinks the view's height linearly from its measured height to 0 over 300 ms by rewriting
     * its layout params each frame. For example, with a measured height of 120 px and
     * interpolatedTime 0.25, the height becomes 120 - 30 = 90.
     */
    private void animateCollapse(final View view, Animation.AnimationListener listener) {
        // Captured once before the animation starts, so every frame scales from the original
        // height and not from the already shrunk one.
        final int numberOfFlights = view.getMeasuredHeight();

        // 动画开始时高度为view当前的高度，动画结束高度变为0
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                view.getLayoutParams().height = numberOfFlights - (int) (numberOfFlights * interpolatedTime);
                // Without requestLayout the changed height would not take effect until some other
                // layout pass.
                view.requestLayout();

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** 删除移除 */
    private void removeSubjectWithAnimation(final View view, final GiveLessonsSubjectBean bean) {

        // The bean leaves the list only when the collapse ends, so the row finishes shrinking
        // before the adapter redraws.
        animateCollapse(view, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // 动画结束时删除对应的item
            @Override
            public void onAnimationEnd(Animation animation) {
                // Returns early when subjects is already empty.
                if (subjects.size() == 0) {
                    return;
                }
                // List.remove(Object) drops the first element equal to bean and leaves the list
                // unchanged if none matches.
                subjects.remove(bean);

                // 删除后有可能列表为空 刷新界面
                if (subjects.size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();

            }
        });
    }

    /** 清除缓存 */
    private void clearCachedResource(GiveLessonsSubjectBean bean) {
        // Compares two stored ResourceId JSON strings with the deleted subject. The current one is
        // cleared only when the book id matches and the bean has a non-empty study year equal to
        // the stored one. The history one is cleared when the book id alone matches. Clearing
        // means writing an empty string.
        String cache = PreferenceStore.getInstance(getContext()).getResourceId();
        if (!TextUtils.isEmpty(cache)) {
            ResourceId resourceId = JsonUtils.fromJson(cache, ResourceId.class);
            boolean isSameBook = resourceId.getBookId().equals(bean.getBookId());
            if (isSameBook && !TextUtils.isEmpty(bean.getStudyYear()) && bean.getStudyYear().equals(resourceId.getStudyYear())) {
                PreferenceStore.getInstance(getContext()).setResourceId("");
            }

        }
        String history = PreferenceStore.getInstance(getContext()).getResourceIdHistory();
        if (!TextUtils.isEmpty(history)) {
            ResourceId resourceId = JsonUtils.fromJson(history, ResourceId.class);
            if (resourceId.getBookId().equals(bean.getBookId())) {
                PreferenceStore.getInstance(getContext()).setResourceIdHistory("");
            }
        }

    }

    /** 请求设置主教 */
    private void requestSetMajor(final GiveLessonsSubjectBean bean, final int position) {
        // Sends the uid, identity and teach-subject id, signed by RequestSigner. On success it
        // marks position as major in the local list without reloading from the server.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        params.put("teachSubjectId", bean.getTeachSubjectId());// 授课科目ID

        // Loading.show runs here, when the handler is built, so the indicator appears before the
        // request goes out.
        ResponseHandler mHandler = new ResponseHandler(getContext(), Loading.show(null, getContext(), "正在设置中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                Toast.makeText(getContext(), "设置主授科目成功", Toast.LENGTH_SHORT).show();
                markMajor(position);

            }
        };
        ApiRequests.setMajorSubject(getContext(), RequestSigner.signParams(params), mHandler);

    }

    /** 请求删除 */
    private void requestDelete(final GiveLessonsSubjectBean bean, final View view) {

        // Sends the same parameters as requestSetMajor. On success it clears the matching stored
        // resource ids first and then removes the row with the collapse animation.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("identity", "101");
        params.put("teachSubjectId", bean.getTeachSubjectId());// 授课科目ID

        ResponseHandler mHandler = new ResponseHandler(getContext(), Loading.show(null, getContext(), "正在删除中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                Toast.makeText(getContext(), "删除授课科目成功", Toast.LENGTH_SHORT).show();

                clearCachedResource(bean);
                // view is the row view the adapter passed in, and bean leaves the list when that
                // row's collapse ends.
                removeSubjectWithAnimation(view, bean);
            }
        };
        ApiRequests.deleteTeachSubject(getContext(), RequestSigner.signParams(params), mHandler);

    }

    /**
     * Wires the refresh listener and spinner position, and builds the adapter whose callbacks
     * route into the request methods. The spinner's end offset is 24 dp converted to pixels; for
     * example, a density of 2.0 gives 48 px.
     */
    private void initViews() {
        swipeLy.setOnRefreshListener(this);// 刷新监听器
        swipeLy.setColorSchemeResources(R.color.blue);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float mDistanceToTriggerSync = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
        // 设置刷新圈的显示位置
        swipeLy.setProgressViewOffset(false, 0, (int) mDistanceToTriggerSync);
        empty_tv.setText("暂无授课科目");

        adapter = new TeacherSetSubjectAdapter(getContext(), subjects) {
            @Override
            public void onSetMajorClick(GiveLessonsSubjectBean bean, int pos) {
                requestSetMajor(bean, pos);
            }

            @Override
            public void onDeleteSubject(GiveLessonsSubjectBean bean, View view) {
                LogUtil.logDebug("sm");
                requestDelete(bean, view);

            }
        };
        mListView.setAdapter(adapter);



		/* 滑动监听 解决与刷新的冲突 */
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                boolean enable = true;
                // Pull-to-refresh is enabled only while the first row is visible and its top is at or
                // below the list top. An empty list keeps it enabled.
                if (mListView != null && mListView.getChildCount() != 0) {
                    // 判断是否滚动到顶部
                    boolean isListTop = firstVisibleItem == 0 && mListView.getChildAt(0).getTop() >= 0;
                    // setEnabled(false) stops swipeLy from taking a downward drag, so the list
                    // scrolls back up instead of starting a refresh.
                    enable = isListTop;
                }
                swipeLy.setEnabled(enable);

            }
        });

    }

    /**
     * Starts the spinner unless it is already running and requests subjects for the selected study
     * year. A successful response replaces subjects entirely and toggles the empty view. The
     * handler gets no loading dialog because the spinner shows progress.
     */
    private void loadSubjects() {

        if (swipeLy != null && !swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(true);
        }

        // request
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("uid", user.getUid());
        requestParams.put("identity", "101");
        requestParams.put("studyYear", getSelectedType());

        ResponseHandler handler = new ResponseHandler(getContext(), null) {

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // A response can arrive after onDestroyView has unbound the views, so they are
                // checked before anything touches them.
                if (mEmpty == null || getActivity() == null) {
                    // The view is gone; an empty type makes onViewCreated load again.
                    lastChooseType = "";
                    return;
                }

                // The list is cleared before parsing, so a null or empty result leaves it empty
                // and shows mEmpty.
                subjects.clear();
                if (swipeLy != null && swipeLy.isRefreshing()) {
                    swipeLy.setRefreshing(false);
                }
                List<GiveLessonsSubjectBean> list = JsonUtils.parseJsonArray(responseResult.getResult(), GiveLessonsSubjectBean.class);

                if (list == null || list.size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                } else {
                    mEmpty.setVisibility(View.GONE);

                    subjects.addAll(list);
                    // The adapter's mode is updated only when there are rows to show.
                    adapter.setMode(getCurrentFlag());
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // The spinner is also stopped here, so it is not left running when onBusinessSuccess() is not
                // reached.
                if (swipeLy != null && swipeLy.isRefreshing()) {
                    swipeLy.setRefreshing(false);
                }
            }
        };

        ApiRequests.getTeachSubjectList(getContext(), RequestSigner.signParams(requestParams), handler);
    }

    /**
     * Casts the host activity, so hosting this fragment in any activity other than
     * TeacherSetSubjectActivity throws ClassCastException.
     */
    private String getSelectedType() {
        return ((TeacherSetSubjectActivity) getActivity()).mTypeView.getChooseType();
    }

    private String getCurrentFlag() {
        return ((TeacherSetSubjectActivity) getActivity()).mTypeView.getIsCurrent();
    }

    /**
     * Records the type before loading, so a later onViewCreated with the same type does not load a
     * second time.
     */
    @Override
    public void reload() {
        lastChooseType = getSelectedType();
        loadSubjects();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in onClick, so only a successful return from the add
        // screen triggers a reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadSubjects();
        }
    }

    @OnClick(R.id.add_subject_bt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_subject_bt:// 添加授课科目
                startActivityForResult(new Intent(getContext(), TeacherAddSubjectActivity.class), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates only on the first call. attachToRoot is false because the fragment manager adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_teacher_set_subject, container, false);
        }
        return rootView;
    }

    /**
     * ButterKnife.bind runs on every call because onDestroyView unbinds. On the first call the
     * fragment sets up, loads, records the type and sets initialized, so the check below is false
     * for that call. On a later call, a type that changed from X to Y triggers a reload, while an
     * empty selected type never does. If a response found the view gone and reset lastChooseType
     * to "", the next call with a non-empty type reloads.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        final String selectedType = getSelectedType();

        // 如果初始化过 选择的类型也没有改变 不需要重新初始化
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);

            user = MyApplication.getUser(getContext());
            mEmpty.setVisibility(View.VISIBLE);
            initViews();

            loadSubjects();

            lastChooseType = selectedType;
            initialized = true;
        }

        if (!TextUtils.isEmpty(selectedType) && !lastChooseType.equals(selectedType)) {
            lastChooseType = selectedType;
            loadSubjects();
        }

    }

    /**
     * Stops the spinner and nulls the bound fields, which is why the response handlers check
     * swipeLy and mEmpty for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeLy != null && swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(false);
        }
        ButterKnife.unbind(this);
    }

    /**
     * Called by swipeLy when the user pulls to refresh.
     */
    @Override
    public void onRefresh() {
        loadSubjects();

    }

}
