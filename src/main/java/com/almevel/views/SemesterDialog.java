/*
 * Full-screen transparent dialog showing a grid of school years through SemesterAdapter, with the
 * given position highlighted from the start. The inflated root gets a top padding so the content
 * sits below a caller-given offset, and any tap that reaches the root dismisses the dialog. toggle
 * either shows the dialog and stretches its window to the screen size, or dismisses it if it is
 * already showing. Picking a grid item calls onSemesterSelected, moves the highlight, and then
 * closes the dialog after a short delay.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.adapter.SemesterAdapter;
import com.almevel.entity.SchoolYearBean;

import java.util.List;

public class SemesterDialog extends Dialog implements AdapterView.OnItemClickListener {
    private int selectedSemester;
    private View contentView;
    private Context context;
    private SemesterAdapter adapter;
    private GridView gridView;

    public SemesterDialog(Context context, int selectedSemester, int topPadding, List<SchoolYearBean> schoolYears) {
        super(context, R.style.Transparent2);

        this.context = context;
        this.selectedSemester = selectedSemester;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_semester_layout, null);
        // The padded strip belongs to contentView, so a tap there reaches the root click listener
        // below and dismisses the dialog.
        contentView.setPadding(0, topPadding, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_scale_1);
        animation.setInterpolator(new DecelerateInterpolator());
        View view = contentView.findViewById(R.id.lin_content);
        view.startAnimation(animation);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gridView = contentView.findViewById(R.id.semester_grid_view);

        adapter=new SemesterAdapter(context,schoolYears);
        gridView.setAdapter(adapter);
        adapter.setSelection(selectedSemester);
        gridView.setOnItemClickListener(this);
        setContentView(contentView);
    }

    public void onSemesterSelected(int position) {

    }

    public void toggle(View parent) {
        if (!isShowing()) {
            show();
            // Width and height are set after show() to the screen size reported by MainActivity;
            // parent's context must be an Activity or the casts throw ClassCastException.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = MainActivity.getScreenWidth((Activity) parent.getContext());
            layoutParams.height = MainActivity.getScreenHeight((Activity) parent.getContext());
            getWindow().setAttributes(layoutParams);
        } else {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.onSemesterSelected(position);
        adapter.setSelection(position);
        // The 100 ms delay lets the moved highlight be drawn before the dialog closes, instead of
        // closing in the same frame.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);

    }
}
