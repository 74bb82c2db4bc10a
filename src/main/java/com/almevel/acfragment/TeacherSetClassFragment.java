/*
 * Lists a teacher's teaching classes for the study-year type picked in the host
 * TeacherSetSubjectActivity, with pull-to-refresh, an add button and a delete action on each row.
 * onViewCreated sets up the views once and loads, then loads again whenever the activity's chosen
 * type differs from selectedType, the type last loaded. loadClasses fills the classes list shared
 * with the adapter. deleteClass calls the server and, on success, collapses the row and removes it
 * from that list. Adding a class returns through onActivityResult with request code 1, which
 * triggers a reload.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.almevel.activity.TeacherAddClassActivity;
import com.almevel.activity.TeacherSetSubjectActivity;
import com.almevel.adapter.TeacherSetClassAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.GiveLessonsClassBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.MySwipeRefashLayout;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherSetClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.tea_set_class_lv) ListView mListView;
    @Bind(R.id.empty_tv)
    TextView empty_tv;
    //内容布局
    @Bind(R.id.empty) RelativeLayout mEmpty;
    //下拉刷新
    @Bind(R.id.refresh_srl_class)
    MySwipeRefashLayout swipeLy;

    private TeacherSetClassAdapter adapter;

    /**
     * Current user, fetched again at the start of each loadClasses; deleteClass reads it, so it
     * relies on a load having run first.
     */
    private User user;
    private View rootView;
    /**
     * Set after the first setup; the inflated rootView is kept, so later view creations skip
     * initViews.
     */
    private boolean initialized = false;

    private List<GiveLessonsClassBean> classes = new ArrayList<>();
    /**
     * Study-year type of the last load; an empty value makes onViewCreated reload whenever the
     * activity has a non-empty choice.
     */
    private String selectedType ="";

    /**
     * 折叠控件
     */
    private void collapseView(final View view, Animation.AnimationListener lis){
        // Height shrinks linearly from the measured height to 0 over 300 ms: at 120px,
        // interpolatedTime 0.25 gives 120-30=90px and 1.0 gives 0.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                //1~0  完成删除之后重新布局
                view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if(lis!=null){
            animation.setAnimationListener(lis);
        }
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 删除view,删除集合数据
     * @param view
     * @param bean
     */
    private void removeClassView(View view,final GiveLessonsClassBean bean) {
        collapseView(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Guards against removing after the list is already empty, for example when a
                // reload cleared classes during the animation.
                if(classes.size()==0){
                    return;
                }
                classes.remove(bean);
                if(classes.size()==0){
                    mEmpty.setVisibility(View.VISIBLE);
                }else{
                    mEmpty.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 删除授课班级
     * @param bean
     */
    private void deleteClass(final GiveLessonsClassBean bean,final View view){
        Map<String,String> params=new HashMap<>();
        params.put("uid",user.getUid());
        params.put("identity", "101");
        params.put("teachClassId",bean.getTeachClassId());
        // The loading indicator is created here and handed to the handler along with the context.
        ResponseHandler responseHandler = new ResponseHandler(getContext(), Loading.show(null, getContext(),"正在删除中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                Toast.makeText(getContext(), "删除授课班级成功", Toast.LENGTH_SHORT).show();
                // The row collapses first, and the bean leaves classes only when the animation
                // ends; then the getSchoolInfo broadcast is sent.
                removeClassView(view, bean);

                adapter.notifyDataSetChanged();
                getActivity().sendBroadcast(new Intent("getSchoolInfo"));

            }
        };
        ApiRequests.deleteTeachClass(getContext(), RequestSigner.signParams(params), responseHandler);
    }
    /**
     * 获取班级数据
     */
    private void loadClasses(){
        user = MyApplication.getUser(getContext());
        // The spinner is turned on here so that loads started by onViewCreated, reload or
        // onActivityResult show progress, not only pull-down.
        if(swipeLy!=null&&!swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(true);
        }
        Map<String,String> params=new HashMap<>();
        params.put("uid",user.getUid());
        params.put("studyYear",getChosenType());
        params.put("identity", "101");
        ResponseHandler responseHandler = new ResponseHandler(getContext(),null) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // mEmpty is null once onDestroyView has unbound the views, so a late response
                // skips all UI updates.
                if(mEmpty==null||getActivity()==null){
                    // The view is gone; an empty type makes onViewCreated load again.
                    selectedType ="";
                    return;
                }
                classes.clear();
                if(swipeLy!=null&&swipeLy.isRefreshing()){
                    swipeLy.setRefreshing(false);
                }
                List<GiveLessonsClassBean> result =
                        JsonUtils.parseJsonArray(responseResult.getResult(), GiveLessonsClassBean.class);

                // A null or empty result still clears the old rows and shows the empty layout.
                if(result==null||result.size()==0){
                    mEmpty.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    return;
                }
                mEmpty.setVisibility(View.GONE);
                classes.addAll(result);
                // The adapter's mode comes from the chooser's getIsCurrent value, read when the
                // response arrives.
                adapter.setMode(getCurrentFlag());
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Stops the spinner here too, for completions where onBusinessSuccess did not run
                // or returned early.
                if(swipeLy!=null&&swipeLy.isRefreshing()){
                    swipeLy.setRefreshing(false);
                }
            }
        };

        ApiRequests.getTeachClassList(getContext(), RequestSigner.signParams(params), responseHandler);
    }
    /**
     * 下拉刷新
     */
    private void initViews(){
        /****滑动下拉刷新******/
        swipeLy.setOnRefreshListener(this);
        swipeLy.setColorSchemeResources(R.color.blue);
        int top =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeLy.setProgressViewOffset(false, 0, top);
        empty_tv.setText("暂无授课班级");
        adapter = new TeacherSetClassAdapter(getContext(),classes){
            @Override
            public void onDeleteClass(GiveLessonsClassBean bean,View view) {
                deleteClass(bean,view);
            }
        };
        mListView.setAdapter(adapter);
        //listview 滚动到顶部为止
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-down is enabled only while the first row sits at the top: first item 0 with
                // top 0 enables it, and top -12 disables it. An empty list gives 0, so pull-down
                // stays enabled.
                int topRowVerticalPosition =(mListView==null ||mListView.getChildCount()<=0)?0:mListView.getChildAt(0).getTop();
                swipeLy.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition>= 0);
            }
        });
    }

    /**
     * Both helpers cast the host to TeacherSetSubjectActivity and read its type chooser, so this
     * fragment needs that host.
     */
    private String getChosenType() {
        return ((TeacherSetSubjectActivity)getActivity()).mTypeView.getChooseType();
    }

    private String getCurrentFlag(){
        return ((TeacherSetSubjectActivity)getActivity()).mTypeView.getIsCurrent();
    }

    @Override
    public void reload(){
        selectedType =getChosenType();
        loadClasses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the add-class launch in onClick, and only a RESULT_OK return
        // reloads.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            loadClasses();
        }
    }

    @OnClick(R.id.add_class_bt)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_class_bt:
                Intent intent = new Intent(getContext(), TeacherAddClassActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_teacher_set_class,container,false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The spinner is turned off before unbind nulls swipeLy.
        if(swipeLy!=null&&swipeLy.isRefreshing()){
            swipeLy.setRefreshing(false);
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        loadClasses();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Read before the first-time branch so the type loaded there is the one recorded in
        // selectedType.
        String selected =getChosenType();
        if(!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initViews();
            mEmpty.setVisibility(View.VISIBLE);
            loadClasses();
            selectedType =selected;
            initialized=true;
        }
        // Later view creations reload only when the chooser holds a different non-empty type. The
        // first pass has already set selectedType, so it does not load twice.
        if(!TextUtils.isEmpty(selected)&&!selectedType.equals(selected)){
            selectedType =selected;
            loadClasses();
        }
    }

}
