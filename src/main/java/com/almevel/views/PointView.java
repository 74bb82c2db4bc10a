/*
 * Shows the chosen textbook knowledge point as clickable text and opens picker activities to
 * change it. setOnPointSelectedListener stores the listener and year type and then loads the saved
 * point as JSON from PreferenceStore. With nothing saved, or with no point id, the section picker
 * opens. Otherwise the title is shown and the listener is notified. Both pickers use request code
 * 0x111. The host activity must pass its onActivityResult to this view for a picked point to
 * arrive.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.ResChoicePointActivity;
import com.almevel.activity.ResChoiceSectionActivity;
import com.almevel.entity.ResourcePointId;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;

public class PointView extends FrameLayout implements View.OnClickListener {
    private PointSelectedListener listener;
    /**
     * Passed to both pickers as "yearType"; it is replaced by the value given to
     * setOnPointSelectedListener.
     */
    private int yearType = SemesterTypeView.typeOne;

    private View pointLayout;//知识点layout
    private ResourcePointId resourcePoint;//选中的知识点
    private TextView titleView;
    private Context context;
    private String pointJson;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        pointLayout = View.inflate(context, R.layout.layout_point_view, null);
        // The inflated layout root must itself be a TextView.
        titleView = (TextView) pointLayout;
        titleView.setOnClickListener(this);
        addView(pointLayout);
    }

    private void loadPoint() {
        pointJson = PreferenceStore.getInstance(context).getResourcePointId();
        if (TextUtils.isEmpty(pointJson)) {
            Toast.makeText(context, "请选择课本知识点", Toast.LENGTH_SHORT).show();
            // Shows the prompt toast, then opens the section picker 50 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openSectionPicker();
                }
            }, 50);
            return;
        }
        resourcePoint = JsonUtils.fromJson(pointJson, ResourcePointId.class);
        if (TextUtils.isEmpty(resourcePoint.getPointId())) {
            openSectionPicker();
        } else {
            titleView.setText(resourcePoint.getPointName());
            // Posting runs the listener after the caller of setOnPointSelectedListener has
            // returned, rather than from inside that call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onPointSelected();
                }
            });
        }
    }

    private void openPointPicker() {
        Intent incent = new Intent(context, ResChoicePointActivity.class);
        incent.putExtra("yearType", yearType);
        // Sends the current point so the picker can start from it. It is null if no point has
        // loaded yet.
        incent.putExtra("resourcePointId", resourcePoint);
        ((Activity) context).startActivityForResult(incent, 0x111);
    }

    private void openSectionPicker() {
        Intent incent = new Intent(context, ResChoiceSectionActivity.class);
        incent.putExtra("yearType", yearType);
        // Besides the year type, the section picker is given a start type of 2.
        incent.putExtra("startType", 2);
        ((Activity) context).startActivityForResult(incent, 0x111);
    }

    /**
     * Responds only to this view's request code with RESULT_OK. It takes the returned point, shows
     * its name and notifies the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x111) {
            if (resultCode == Activity.RESULT_OK) {
                resourcePoint = (ResourcePointId) data.getSerializableExtra("resourcePointId");
                titleView.setText(resourcePoint.getPointName());
                if (listener != null)
                    listener.onPointSelected();
            }
        }
    }

    /**
     * Must be called for anything to load; the year type has to be set here before loadPoint reads
     * it.
     */
    public void setOnPointSelectedListener(PointSelectedListener listener, int yearType) {
        this.listener = listener;
        this.yearType = yearType;
        loadPoint();
    }

    public ResourcePointId getResourceId() {
        return resourcePoint;
    }

    public void setBackground(int resId) {
        pointLayout.setBackground(getResources().getDrawable(resId));
    }

    @Override
    public void onClick(View v) {
        // While the title still shows the placeholder text, a click opens the section picker;
        // otherwise it opens the point picker.
        if ("请选择知识点".equals(titleView.getText().toString().trim())) {
            openSectionPicker();
        } else {
            openPointPicker();
        }
    }

    public interface PointSelectedListener {
        void onPointSelected();
    }
}
