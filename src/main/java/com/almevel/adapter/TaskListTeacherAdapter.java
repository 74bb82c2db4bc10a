/*
 * Turns a list of teacher task models into rows. Each row shows the chapter title, classes,
 * publish time, a countdown or a not-yet-published label, and the count awaiting marking. It also
 * shows resource and exercise counts, an optional memo, a game icon, and a ring chart of submitted
 * against unsubmitted counts. createHolder gives HolderListAdapter a new MyHold, which inflates
 * item_task_list_teacher in createView and fills it in bindView. bindView ends by calling
 * setupChart, which rebuilds the chart data on each bind. The constructor's taskStatus applies to
 * all rows.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.TaskTeacherModel;
import com.almevel.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskListTeacherAdapter extends HolderListAdapter<String> {
    private Context context;
    private String taskStatus;
    private List<TaskTeacherModel> models;

    public TaskListTeacherAdapter(Context context, List models, String taskStatus) {
        super(models);
        this.context = context;
        this.models = models;
        this.taskStatus = taskStatus;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    /**
     * Views of one teacher row; bindView uses every field without a null check, so createView must
     * have bound them first.
     */
    class MyHold extends BaseViewHolder<TaskTeacherModel> {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.time_close)
        TextView timeClose;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.classes)
        TextView classes;
        @Bind(R.id.chart)
        PieChart chart;
        @Bind(R.id.res_tv)
        TextView resTv;
        @Bind(R.id.memo_tv)
        TextView memoTv;
        @Bind(R.id.task_piyue_tv)
        TextView task_piyue_tv;
        @Bind(R.id.img_game)
        ImageView imgGame;
        @Bind(R.id.task_layout)
        RelativeLayout task_layout;


        // Submitted vs. not submitted ring chart
        private void setupChart(TaskTeacherModel data, PieChart chart) {

            // There are two slices with empty x labels: index 0 holds the submit count and index 1
            // the no-submit count, and colours follow that order, green then red. Example: 12
            // submitted and 8 not gives slices of 12 and 8, and the centre text 12/20.
            ArrayList<String> xVals = new ArrayList<>();
            ArrayList<Entry> yVals1 = new ArrayList<>();
            xVals.add("");
            xVals.add("");
            yVals1.add(new Entry(data.getSubmit(), 0));
            yVals1.add(new Entry(data.getNoSubmit(), 1));
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            // Values and slice text are switched off, so the centre text is the only number drawn
            // on the chart.
            dataSet.setSliceSpace(0.0f);
            dataSet.setDrawValues(false);

            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(context.getResources().getColor(R.color.holo_green_light));
            colors.add(context.getResources().getColor(R.color.holo_red_light));

            dataSet.setColors(colors);
            PieData datas = new PieData(xVals, dataSet);

            // A hole radius of 75 percent of the chart turns the pie into a thin ring, and a
            // transparent circle radius of 0 adds no shaded band at its edge.
            chart.setHoleColorTransparent(true);
            chart.setHoleRadius(75);
            chart.setTransparentCircleRadius(0);
            chart.setDescription("");
            chart.setDrawCenterText(true);
            chart.setDrawHoleEnabled(true);
            chart.setRotationAngle(90);
            chart.setRotationEnabled(true);
            chart.setUsePercentValues(false);
            chart.setDrawSliceText(false);

            chart.setCenterTextColor(context.getResources().getColor(R.color.maincolor));
            // Both counts are used as given, so 0 submitted and 0 not shows 0/0.
            chart.setCenterText(data.getSubmit() + "/" + (data.getNoSubmit() + data.getSubmit()));
            chart.setCenterTextSize(9f);
            chart.setData(datas);

            Legend mLegend = chart.getLegend();

            mLegend.setEnabled(false);

            // The animation runs on every bind, over 1000 ms on each axis.
            chart.animateXY(1000, 1000);
        }

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_task_list_teacher, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(TaskTeacherModel model, int i) {
            titleTv.setText(model.getChapterName());
            classes.setText(model.getClassInfo());



            // Order matters. List status "005" wins over any model status. Next, model status
            // "001" shows the not-yet-published label 暂未发布, and "009" hides the countdown. Only
            // other statuses compute it from the end time.
            if ("005".equals(taskStatus)) {
                timeClose.setVisibility(View.GONE);

            } else if ("001".equals(model.getStatus())) {
                timeClose.setVisibility(View.VISIBLE);
                timeClose.setText("暂未发布");
            }
            else if ("009".equals(model.getStatus())) {
                timeClose.setVisibility(View.GONE);

            }
            else {

                try {
                    // A parse failure hides the countdown here, whereas the student list blanks
                    // its text instead.
                    Date endDate = DateUtils.dateFormat.parse(model.getEndTime());
                    long now = System.currentTimeMillis();
                    long diff = endDate.getTime() - now;
                    if (diff <= 0) {
                        timeClose.setVisibility(View.GONE);

                    } else {
                        timeClose.setVisibility(View.VISIBLE);
                        String timeInfo =  DateUtils.formatCountdown(diff);
                        timeClose.setText(timeInfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    timeClose.setVisibility(View.GONE);
                }
            }
            // This runs after the countdown branches, so isStudentDo "002" hides timeClose
            // whatever they decided; otherwise their result stands.
            if (!TextUtils.isEmpty(model.getIsStudentDo())) {
                if (model.getIsStudentDo().equals("002")) {
                    timeClose.setVisibility(View.GONE);

                }
            }
            time.setText(model.getFormatterPublishTime());

            // Example: 4 unmarked gives 4人待批阅. INVISIBLE rather than GONE keeps the label's space
            // when nothing awaits marking, so the row layout does not shift.
            if (model.getNoMarkCount() != 0) {
                task_piyue_tv.setVisibility(View.VISIBLE);
                task_piyue_tv.setText(model.getNoMarkCount() + "人待批阅");
            } else {
                task_piyue_tv.setVisibility(View.INVISIBLE);
            }
            resTv.setText("资源(" + model.getResourceCount() + ")个" + "\t\t" + "习题(" + model.getQuestionCount() + ")道");
            if (!TextUtils.isEmpty(model.getDescribe())) {
                memoTv.setText(model.getDescribe());
                memoTv.setVisibility(View.VISIBLE);
            } else {
                memoTv.setVisibility(View.GONE);
            }



            if ("8".equals(model.getTaskType())) {
                imgGame.setVisibility(View.VISIBLE);
            } else {
                imgGame.setVisibility(View.GONE);
            }

            // The empty check is needed because "9".equals(null) is false, which alone would show
            // the layout for a missing type.
            if (TextUtils.isEmpty(model.getTaskType())||"9".equals(model.getTaskType())) {
                task_layout.setVisibility(View.GONE);
            } else {
                task_layout.setVisibility(View.VISIBLE);
            }


            // Chart errors are caught and printed, so bindView still completes and the other views
            // stay filled.
            try {
                setupChart(model, chart);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
