/*
 * Presents a list of classes as a grid in a full-screen transparent dialog and reports which one
 * is tapped. The constructor builds the grid with the initially highlighted position, and
 * toggleVisibility shows or hides the dialog. A tap passes the index and class name to
 * onClassChosen, moves the highlight and closes the dialog shortly after.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.adapter.DialogTeaSelectClassAdapter;
import com.almevel.entity.ClassesBean;

import java.util.List;

//班级选择
public class ClassSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private List<ClassesBean> classes;
    private final View contentView;
    private final GridView gridView;
    private final DialogTeaSelectClassAdapter adapter;

    public ClassSelectDialog(Context context, List<ClassesBean> classes, int selectClassPoisition) {
        super(context, R.style.Transparent2);
    	this.context=context;
        this.classes = classes;
        contentView = View.inflate(context, R.layout.dialog_tea_select_class_layout, null);
        // The 48 is in dp and is converted to pixels for the top padding, e.g. 96 px on a screen
        // with density 2.0.
        contentView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()), 0, 0);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        gridView = contentView.findViewById(R.id.dialog_tea_select_gv);
        adapter = new DialogTeaSelectClassAdapter(context, classes);
        gridView.setAdapter(adapter);
        adapter.setSelectedPosition(selectClassPoisition);
        gridView.setOnItemClickListener(this);
    }

    public void toggleVisibility() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The window is stretched to the full screen after show(); the casts require the
            // dialog's context to be an Activity.
            lp.width = MainActivity.getScreenWidth((Activity) contentView.getContext());
            lp.height = MainActivity.getScreenHeight((Activity) contentView.getContext());
            getWindow().setAttributes(lp);
        } else {
            dismiss();
        }
    }
   
    /**
     * 
     * @param position 班级位置
     * @param className 班级名称
     */
    public void onClassChosen(final int position, final String className){
    	
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    	
    	// position indexes the same list the adapter shows, so the class name matches the tapped
    	// cell.
    	onClassChosen(position,classes.get(position).getClassName());
        gridView.setSelection(position);
        adapter.setSelectedPosition(position);
        gridView.invalidateViews();

        // Closing 100 ms later lets the new highlight draw before the dialog disappears; the
        // Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }
    private Context context;
}
