/*
 * Lists a student's wrong-answer exercise packages, each row showing name, error count, date and
 * two actions. "Look answer" first offers a redo dialog when the task has no local StuErExData
 * record and the study year is not locked; "again" may first show a tip dialog. Both can reach
 * loadQuestionsAndRedo, which posts a signed request, sorts the returned questions by type and
 * hands them to startRedoExercises. That method numbers the questions, records the task id locally
 * and opens the practice screen. The local record, written there and read by isTaskSaved, is what
 * later lets "look answer" skip the dialog.
 */
package com.almevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.network.StringResponseHandler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentErExercisesDetailActivity;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StuErExData;
import com.almevel.entity.StudentErExDetails;
import com.almevel.entity.StudentErExList;
import com.almevel.entity.TaskStudentModel;
import com.almevel.entity.User;
import com.almevel.utils.DateUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.views.AlertStuErrorExercisesDialog;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ErrorExerciseListAdapter extends BaseAdapter {

    private Context context;

    /**
     * getCount treats a null list as empty, but getItem and getView index it directly.
     */
    private List<StudentErExList> errorList;

    /**
     * Supplies subject, study year and period, whole-book flag and book id. getView and every
     * click path read it, so setResourceId must run before rows are drawn.
     */
    private ResourceId resourceId;

    public ErrorExerciseListAdapter(Context context, List errorList) {
        this.context = context;
        this.errorList = errorList;
    }

    /**
     * 重做错题
     */
    private void loadQuestionsAndRedo(String bookId, final String taskids, final String packageName) {

        // Returns silently, with no request, when either value is empty. The bookId argument is
        // only tested here; the bookId sent comes from resourceId.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(resourceId.getSubjectId())) {
            return;
        }

        // Without a logged-in user nothing is sent and no message is shown.
        User user = MyApplication.getUser(context);
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", resourceId.getSubjectId());
        params.put("studentId", user.getUid());
        // The query filters by task ids; chapter and knowledge filters are sent as empty strings.
        params.put("questionStatus", "002");
        params.put("taskIds", taskids);
        params.put("chapterIds", "");
        params.put("knowledgeIds", "");
        params.put("studyYear", resourceId.getStudyYear());
        params.put("studyPeriod", resourceId.getStudyPeriod());
        params.put("isWholeBook", resourceId.getIsWholeBook());
        params.put("bookId", resourceId.getBookId());

        // Loading.show runs as the handler is constructed, so the loading indicator appears before
        // the request is sent.
        StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context,
                "加载题目中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                StudentErExDetails data = JsonUtils.fromJson(result.getResult(), StudentErExDetails.class);
                // 开始答题

                if (data != null && data.getQuestions() != null && data.getQuestions().size() > 0) {
                    List<ResQuestionListBean> questions = data.getQuestions();
                    ExercisesPageInfo info = new ExercisesPageInfo();
                    // Orders questions by ascending type number. Collections.sort is stable, so
                    // questions of the same type keep their server order; for example, types 3, 1,
                    // 3, 2 become 1, 2, 3, 3.
                    Collections.sort(questions, new Comparator<ResQuestionListBean>() {
                        @Override
                        public int compare(ResQuestionListBean lhs, ResQuestionListBean rhs) {
                            return (lhs.getTypeInt() - rhs.getTypeInt());
                        }
                    });
                    info.setResQuestionList(questions);
                    startRedoExercises(data, info, packageName, taskids);
                } else {
                    Toast.makeText(context, "系统检测到本次错题只有主观题，不适合错题重做，建议你复习看答案哦", Toast.LENGTH_LONG).show();
                }
            }
        };
        // The parameters are signed only after every entry is in the map.
        ApiRequests.publishStudentWrongRedo(context, RequestSigner.signParams(params), handler);
    }


    /**
     * Sets each question's number to its 1-based position as a string, so three questions become
     * "1", "2", "3". These are the same objects held by info's list.
     */
    private void startRedoExercises(StudentErExDetails data, ExercisesPageInfo info, String packageName, String taskIds) {
        List<ResQuestionListBean> beans = new ArrayList<>();

        for (int i=0;i<ListUtils.size(info.getResQuestionList());i++) {
            ResQuestionListBean question =  info.getResQuestionList().get(i);
            question.setQuestionNum((i +1)+ "");
            beans.add(info.getResQuestionList().get(i));
        }

        // Stores the task id only once. From then on isTaskSaved returns true and "look answer"
        // opens the answers directly. This save happens before the empty check, whether or not the
        // screen is launched.
        if(!isTaskSaved(taskIds)){
            StuErExData data2 = new StuErExData();
            data2.setTaskId(taskIds);
            boolean result = data2.save();
            LogUtil.logDebug("错题保存:" + result);
        }

        if (beans.isEmpty()) {
            Toast.makeText(context, "系统检测到本次错题只有主观题，不适合错题重做，建议你复习看答案哦", Toast.LENGTH_LONG).show();
            return;
        }

        // info2 carries the package name and the numbered questions. list holds a single DataBean
        // that describes the package by category, status "003", name and package id.
        ExercisesPageInfo info2 = new ExercisesPageInfo();
        info2.setName(packageName);
        info2.setResQuestionList(beans);
        List<DataBean> list = new ArrayList<DataBean>();
        DataBean datas = new DataBean();
        datas.setCategory(ResourseInfo.EXERCISEPACHEG);
        datas.setStatus("003");
        datas.setName(packageName);
        datas.setUid(data.getPackageId());
        list.add(datas);

        // The task and package ids come from the server response, not from the list row, and the
        // question count comes from info.
        TaskStudentModel taskStudentModel = new TaskStudentModel();
        taskStudentModel.setTaskId(data.getTaskid());
        taskStudentModel.setPackageId(data.getPackageId());
        taskStudentModel.setStatus("003");
        taskStudentModel.setResBookDirectory("【学生错题重做】");
        taskStudentModel.setQuestionCount(info.getResQuestionList().size());
        StudentTaskResPreviewActivity.launchGonggu(context, 0, list, info2, 0, taskStudentModel, true);
    }

    public void setResourceId(ResourceId resourceId) {
        notifyDataSetChanged();
        this.resourceId = resourceId;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return errorList == null ? 0 : errorList.size();
    }

    @Override
    public Object getItem(int position) {
        return errorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets a ViewHolder that tags itself onto the view. A recycled row reads the
        // holder back from its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_simple_list, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StudentErExList bean = errorList.get(position);
        holder.name.setText(bean.getPackageName());
        // The error count is the single argument of the percent format string.
        holder.percent.setText(String.format(context.getResources().getString(R.string.student_er_ex_lv_percent), bean.getErrorNum()));
        String time = null;
        // Converts a yyyy-MM-dd date to a month-day form. If the create time is empty, or the
        // conversion returns null, the fixed fallback text is shown.
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            time = DateUtils.convertDateFormat("yyyy-MM-dd", "MM月dd日", bean.getCreateTime());
        }
        holder.time.setText(time == null ? "09月09日" : time);

        // 查看答案
        holder.lookAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redo-or-answers dialog appears only when the task is not recorded locally
                // and the study year is not locked. Otherwise the answers open directly.
                if (!isTaskSaved(errorList.get(position).getTaskId()) && !ListUtils.isStudyYearLocked(resourceId.getStudyYear(),context)) {
                    AlertDialog temp = new AlertDialog.Builder(context).setTitle("建议你先将错题重做一遍再来复习看答案哦").setPositiveButton("重做错题", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            loadQuestionsAndRedo(errorList.get(position).getPackageId(),errorList.get(position).getTaskId(),errorList.get(position).getPackageName());
                        }
                    }).setNegativeButton("查看答案", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StudentErExercisesDetailActivity.start(context,errorList.get(position).getPackageId(), resourceId.getSubjectId(),errorList.get(position).getTaskId(),errorList.get(position).getPackageName(), resourceId);
                        }
                    }).create();
                    temp.show();
                    // Window attributes are read after show(). In portrait (width less than
                    // height) the dialog is set to six sevenths of the screen width; for example,
                    // 1080 becomes 925. The Activity casts require the adapter's context to be an
                    // Activity.
                    WindowManager.LayoutParams lp = temp.getWindow().getAttributes();
                    if (MainActivity.getScreenWidth((Activity) context) < MainActivity.getScreenHeight((Activity) context))
                        lp.width = (int) (MainActivity.getScreenWidth((Activity) context) * 6.0F / 7.0F);
                    temp.getWindow().setAttributes(lp);
                }else {
                    StudentErExercisesDetailActivity.start(context,errorList.get(position).getPackageId(),
                            resourceId.getSubjectId(),
                            errorList.get(position).getTaskId(),
                            errorList.get(position).getPackageName(), resourceId);
                }
            }
        });

        // 再做一次
        holder.againExercises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tip dialog shows until the stored flag is set, and checking its box before
                // closing sets that flag. In both branches the redo request starts, after the
                // dialog is closed when it is shown.
                if (!PreferenceStore.getInstance(context).isStuWriteToast()) {
                	final AlertStuErrorExercisesDialog dialog=new AlertStuErrorExercisesDialog(context);
                	dialog.show();
                	dialog.close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if(dialog.mCheckBox.isChecked()) {
								PreferenceStore.getInstance(context).setStuWriteToast(true);
							}
							loadQuestionsAndRedo(errorList.get(position).getPackageId(),errorList.get(position).getTaskId(),errorList.get(position).getPackageName());
						}
					});
                	
                }else{
                	loadQuestionsAndRedo(errorList.get(position).getPackageId(),errorList.get(position).getTaskId(),errorList.get(position).getPackageName());
                }
            }
        });


        // Visibility is set on every bind because a recycled row may carry the previous row's
        // state.
        if(ListUtils.isStudyYearLocked(resourceId.getStudyYear(),context)){
            holder.againExercises.setVisibility(View.GONE);

        }else{
            holder.againExercises.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Returns true when any StuErExData row has this taskId. The LitePal query runs on the
     * caller's thread.
     */
    private boolean isTaskSaved(String taskId){
        List<StuErExData> data = DataSupport.where("taskId = ?",taskId).find(StuErExData.class);
        if(data.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * Binds its fields through ButterKnife and stores itself as the view's tag for reuse in
     * getView.
     */
    static class ViewHolder {

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.percent)
        TextView percent;

        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.stu_er_ex_look_tv)
        TextView lookAnswer;

        @Bind(R.id.stu_er_ex_again_tv)
        TextView againExercises;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
