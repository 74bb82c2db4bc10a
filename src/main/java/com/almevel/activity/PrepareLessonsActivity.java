/*
 * Shows the lesson periods for the teaching directory chosen in a DirView, and lets the user add,
 * open and delete them through the server API. Each directory change stores the selected
 * ResourceId in a static field. It then enables the add button and long-press delete only for
 * years that are not history years, and refetches the list into the periods list that backs the
 * adapter. Adding and deleting send signed parameters and call loadPeriods on success instead of
 * editing the list locally. Deletion first asks the server whether the period was edited.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.PeriodAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.PeriodBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.DirView;
import com.almevel.views.InputDialog;
import com.almevel.views.PublicMenuDialog;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课时备课
 */
public class PrepareLessonsActivity extends BaseViewActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @Bind(R.id.lv_lessons)
    ListView mLessonsListView;

    @Bind(R.id.pres_lessons_dir_view)
    DirView mDirView;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    @Bind(R.id.add)
    ImageButton mAdd;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;

    private List<PeriodBean> periods = new ArrayList<>();
    private PeriodAdapter lessonsAdapter;
    private User user;

    /**
     * Static, so it is shared across instances and survives until onDestroy clears it; addPeriod,
     * loadPeriods and updateAddButtonState do nothing while it is null.
     */
    public static ResourceId currentResourceId;

    /**
     * Asks the server about the period's lid. A "false" result deletes at once, and "true" shows a
     * confirmation warning that the period's lesson plans and courseware are deleted too. Any
     * other result does nothing.
     */
    private void confirmDeletePeriod(final PeriodBean bean) {
        Map params = new SortTreeMap();
        params.put("lid", bean.getLID());
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this)) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                String response = responseResult.getResult();
                if ("false".equals(response)) {
                    deletePeriod(bean);
                } else if ("true".equals(response)) {
                    CountdownDialog.showChoiceDialog("提示", "确认删除?删除后此课时下的教案和课件都将删除。", "确定", "取消", PrepareLessonsActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePeriod(bean);
                        }
                    }, null);
                }
            }
        };
        ApiRequests.isLessplanEdited(this, RequestSigner.signParams(params), handler);
    }

    /**
     * The period is identified by both its pId and lId; on success the whole list is reloaded
     * rather than removing the bean from periods.
     */
    private void deletePeriod(PeriodBean bean) {
        Map params = new SortTreeMap();
        params.put("pId", bean.getPID());
        params.put("lId", bean.getLID());
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this)) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                loadPeriods();
            }
        };
        ApiRequests.deletePeriod(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Sends the same directory identifiers that loadPeriods queries with, plus the new name. The
     * user field is assigned only in loadPeriods, so this relies on a load having run first.
     */
    private void addPeriod(String pName) {
        if (currentResourceId != null) {
            Map params = new SortTreeMap();
            params.put("uid", user.getUid());
            params.put("periodName", pName);
            params.put("dirId", currentResourceId.getDirId());
            params.put("bookId", currentResourceId.getBookId());
            params.put("studyYear", currentResourceId.getStudyYear());
            params.put("studyPeriod", currentResourceId.getStudyPeriod());
            params.put("isWholeBook", currentResourceId.getIsWholeBook());
            StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this)) {
                @Override
                protected void onBusinessSuccess(ResponseResult responseResult) {
                    super.onBusinessSuccess(responseResult);
                    loadPeriods();
                }
            };
            ApiRequests.addPeriod(this, RequestSigner.signParams(params), handler);
        }
    }

    /**
     * ListUtils.isHistoryYear decides whether the study year is a history year. In that case
     * adding is hidden and long-press delete is detached, so past years can only be browsed. With
     * no selection, the previous state is kept.
     */
    private void updateAddButtonState() {
        if (currentResourceId != null) {
            if (ListUtils.isHistoryYear(currentResourceId.getStudyYear(), context)) {
                mAdd.setVisibility(View.GONE);
                mLessonsListView.setOnItemLongClickListener(null);
            } else {
                mAdd.setVisibility(View.VISIBLE);
                mLessonsListView.setOnItemLongClickListener(this);
            }
        }
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views. The adapter wraps the
     * periods list itself, so clearing and refilling that list plus notifyDataSetChanged is enough
     * to redraw.
     */
    public void setupViews() {
        lessonsAdapter = new PeriodAdapter(this, periods);
        mLessonsListView.setAdapter(lessonsAdapter);
        mLessonsListView.setEmptyView(mEmpty);
        mLessonsListView.setOnItemClickListener(this);
        mDirView.setup(new DirView.OnChangedListener() {
            @Override
            public void onChanged() {
                // Stored first because updateAddButtonState and loadPeriods both read the static
                // field rather than the DirView.
                currentResourceId = mDirView.getResourceId();

                updateAddButtonState();
                loadPeriods();
                updateHisYearError(currentResourceId);
            }
        }, SemesterTypeView.typeSix);

    }

    /**
     * Finds the view on each call; the warning shows only for a non-null id whose study year is a
     * history year.
     */
    public void updateHisYearError(ResourceId resourceId) {
        TextView mHisYearError = findViewById(R.id.hisYear_error);
        if (resourceId != null && ListUtils.isHistoryYear(resourceId.getStudyYear(), this)) {
            mHisYearError.setVisibility(View.VISIBLE);
        } else {
            mHisYearError.setVisibility(View.GONE);
        }
    }

    public void loadPeriods() {
        if (currentResourceId != null) {
            // The user is re-read on every load, which also supplies the uid that addPeriod sends
            // later.
            user = MyApplication.getUser(this);
            Map params = new SortTreeMap();
            params.put("uid", user.getUid());
            params.put("dirId", currentResourceId.getDirId());
            params.put("bookId", currentResourceId.getBookId());
            params.put("studyYear", currentResourceId.getStudyYear());
            params.put("studyPeriod", currentResourceId.getStudyPeriod());
            params.put("isWholeBook", currentResourceId.getIsWholeBook());

            StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this)) {
                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);
                    // Cleared before parsing, so a null or empty parse result leaves an empty list
                    // and the list view shows mEmpty.
                    periods.clear();
                    List<PeriodBean> beans = JsonUtils.parseJsonArray(result.getResult(), PeriodBean.class);
                    if (beans != null && beans.size() > 0) {
                        periods.addAll(beans);
                    }
                    lessonsAdapter.notifyDataSetChanged();
                }
            };
            ApiRequests.findPeriodPage(this, RequestSigner.signParams(params), handler);
        }
    }

    /**
     * 将目录选择结果交给目录视图处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request code 273 are forwarded to the directory view; other results
        // are dropped here.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            mDirView.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    @OnClick(R.id.add)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Checks the DirView's own id rather than the static field; addPeriod still checks
                // currentResourceId itself.
                if (mDirView.getResourceId() == null) {
                    Toast.makeText(this, "请先设置授课信息", Toast.LENGTH_SHORT).show();
                } else {
                    new InputDialog(PrepareLessonsActivity.this, "课时名称", "", InputType.TYPE_CLASS_TEXT) {
                        @Override
                        public void onConfirm(String text) {
                            addPeriod(text);
                        }
                    }.show();
                }
                break;
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_lessons);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("课时备课");
        // Shown by default; once a directory is chosen, updateAddButtonState may hide it again.
        mAdd.setVisibility(View.VISIBLE);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static selection lets a later instance start with no directory and no stale
        // requests; views are unbound afterwards.
        currentResourceId = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes periods directly, which holds because the adapter is built on this same
        // list. The title joins content and period name, e.g. "Unit 1" and "Period 2" give "Unit 1
        // - Period 2".
        Intent i = new Intent(PrepareLessonsActivity.this, PrepareLessonsDetailsActivity.class);
        i.putExtra("pId", periods.get(position).getPID());
        i.putExtra("title", currentResourceId.getContent() + " - " + periods.get(position).getPNAME());
        i.putExtra("resourceId", currentResourceId);
        startActivity(i);
    }

    /**
     * 弹出删除弹框
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The dialog offers one menu entry, and any selection leads to confirmDeletePeriod;
        // menuOrder is not checked.
        new PublicMenuDialog(PrepareLessonsActivity.this, "从列表中删除该课时") { //删除课时

            @Override
            public void onItemSelected(int menuOrder) {
                confirmDeletePeriod(periods.get(position));
            }

        }.show();
        // Returning true consumes the long press so it is not also treated as a click.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back from another screen such as the details page, so
        // changes made there appear in the list.
        loadPeriods();
    }
}
