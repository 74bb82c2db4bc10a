/*
 * A question-type picker for classroom exercises: a single text label that, when tapped, loads the
 * types for the current subject and section from the server and shows them in a full-screen grid
 * dialog. setSubjectAndSection must be called first, because requestTypes refuses an empty
 * section. The fetched list is prefixed with an all-types entry whose id is empty. The loaded flag
 * makes later taps reuse the list until resetLoaded forces a new request. Choosing an item updates
 * selectedIndex and the label and passes the type id to the change listener; getChooseType reads
 * the same state back.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.adapter.ExercisesTypeAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ExercisesTypeBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 选择题型   课堂练习
 */
public class ExerciseTypePop extends FrameLayout implements View.OnClickListener {

    /**
     * Kept parallel with typeNames: types[i] and typeNames[i] describe the same entry, and after a
     * successful load index 0 is the all-types entry.
     */
    private List<ExercisesTypeBean> types;
    private List<String> typeNames;
    private String section;
    /**
     * Index into types of the current choice; 0 means all types.
     */
    int selectedIndex = 0;
    TextView typeText;
    /**
     * Top padding applied to the dialog content, set through setMagin.
     */
    int margin;
    OnTypeChangeListener changeListener;
    Context context;
    /**
     * True only after a load that returned at least one type. An empty load leaves it false, so
     * the next tap requests again.
     */
    private boolean loaded = false;
    private String subjectId = "";

    public ExerciseTypePop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ExerciseTypePop(Context context) {
        this(context, null);
    }

    /**
     * 请求题型
     */
    private void requestTypes() {
        if (!TextUtils.isEmpty(section)) {
            Map<String, String> params = new HashMap<>();
            params.put("subjectId", subjectId);
            params.put("section", section);
            Dialog prompt = Loading.show(null, context, "正在提交...");
            android.network.ResponseHandler handler = new android.network.ResponseHandler(context, prompt) {
                @Override
                protected void onBusinessSuccess(ResponseResult response) {
                    super.onBusinessSuccess(response);
                    // State is cleared and the label reset before parsing, so an empty result
                    // leaves the picker on all types with no entries.
                    types.clear();
                    typeNames.clear();
                    selectedIndex = 0;
                    typeText.setText("全部题型");
                    List<ExercisesTypeBean> typeBeen = JsonUtils.parseJsonArray(response.getResult
                            (), ExercisesTypeBean.class);
                    if (typeBeen != null && typeBeen.size() > 0) {
                        // The all-types entry goes first with an empty id, which is consistent
                        // with getChooseType returning an empty string for it.
                        types.add(new ExercisesTypeBean("全部题型", ""));
                        types.addAll(typeBeen);
                        fillTypeNames();
                        showTypeDialog();
                        loaded = true;
                    } else {
                        Toast.makeText(context, "暂无题型", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            ApiRequests.getType(context, RequestSigner.signParams(params), handler);
        } else {
            Toast.makeText(context, "请先选择章节或知识点", Toast.LENGTH_SHORT).show();
        }
    }


    private void fillTypeNames() {
        // Appends without clearing, so it relies on requestTypes having emptied typeNames first.
        for (int i = 0; i < types.size(); i++) {
            typeNames.add(types.get(i).getTypeName());
        }
    }


    private void showTypeDialog() {
        // The cast requires this view to be created with an Activity context. The anonymous
        // subclass supplies onTypeSelected, which keeps the index and label in step and passes the
        // chosen id to the listener.
        ExerciseTypeDialog dialog = new ExerciseTypeDialog((Activity) context, selectedIndex,
                margin,
                typeNames) {
            @Override
            public void onTypeSelected(int position) {
                selectedIndex = position;
                typeText.setText(types.get(position).getTypeName());
                if (changeListener != null) {
                    changeListener.onTypeChanged(types.get(position).getTypeId());
                }
            }
        };
        dialog.showAtView(this);
    }


    public void initView() {
        View view = inflate(context, R.layout.layout_res_choosetype, null);

        // The layout's root is used directly as the label, so layout_res_choosetype must have a
        // TextView as its root.
        typeText = (TextView) view;
        typeText.setText("全部题型");
        typeText.setOnClickListener(this);
        types = new ArrayList<>();
        typeNames = new ArrayList<>();
        addView(view);
    }


    public void setSubjectAndSection(String subject, String chapter) {
        this.subjectId = subject;
        this.section = chapter;
    }

    public void resetLoaded() {
        this.loaded = false;
    }

    public String getChooseType() {
        // Checks the label text first, then an empty list, before indexing types. For example,
        // with types [all, A, B] and B chosen, selectedIndex is 2 and B's id is returned.
        if ("全部题型".equals(typeText.getText().toString())) {
            return "";
        } else if (types.size() == 0) {
            return "";
        } else {
            return types.get(selectedIndex).getTypeId();
        }
    }


    @Override
    public void onClick(View v) {
        // The first tap, and the first tap after resetLoaded or an empty load, goes to the server;
        // later taps reopen the dialog from the cached lists.
        if (!loaded) {
            requestTypes();
        } else {
            showTypeDialog();
        }
    }

    /**
    *@describe 设置题型上边距
    */
    public void setMagin(int magin) {
        margin = magin;
    }

    public void setOnChangeListener(OnTypeChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    public void setType(int position) {
        // Requires the types to be loaded, because on an empty list any position throws
        // IndexOutOfBoundsException. Unlike a pick made in the dialog, this does not notify the
        // change listener.
        selectedIndex = position;
        typeText.setText(types.get(position).getTypeName());
    }


    public interface OnTypeChangeListener {
        void onTypeChanged(String id);
    }


    /**
     * Full-screen transparent dialog that holds a grid of type names with the current choice
     * marked; the picker's subclass overrides onTypeSelected to receive the tapped position.
     */
    static class ExerciseTypeDialog extends Dialog implements AdapterView.OnItemClickListener {

        private View contentView;
        private GridView typeGrid;
        private ExercisesTypeAdapter typeAdapter;

        int selectedPosition;

        public ExerciseTypeDialog(Activity ctx, int selected, int top, List<String> typeNames) {
            super(ctx, R.style.Transparent2);
            selectedPosition = selected;
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_exercise_type_layout, null);
            // The padding pushes the grid down by the picker's margin. The padded content view is
            // also the area whose click handler closes the dialog.
            contentView.setPadding(0, top, 0, 0);
            // 点击事件
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击dialog区域外关闭
                    dismiss();
                }
            });
            typeGrid = contentView.findViewById(R.id.exercise_type_gv);
            typeAdapter = new ExercisesTypeAdapter(ctx, typeNames);
            typeAdapter.setSelectedPosition(selected);
            typeGrid.setAdapter(typeAdapter);
            typeGrid.setOnItemClickListener(this);
            // 设置放大缩小动画
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.fade_scale_1);
            animation.setInterpolator(new DecelerateInterpolator());
            contentView.findViewById(R.id.lin_content).startAnimation(animation);
            setContentView(contentView);
        }

        public void onTypeSelected(int position) {

        }

        public void showAtView(View permissionView) {
            // Works as a toggle: a dialog that is already showing is dismissed. The window is
            // sized to the full screen only after show(), using permissionView's context, which
            // must be an Activity.
            if (!isShowing()) {
                show();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = MainActivity.getScreenWidth((Activity) permissionView.getContext());
                lp.height = MainActivity.getScreenHeight((Activity) permissionView.getContext());
                getWindow().setAttributes(lp);

            } else {
                dismiss();
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The selection hook runs immediately, while dismissal waits 100 ms on a Handler bound
            // to the current thread's looper.
            onTypeSelected(position);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    dismiss();
                }
            }, 100);
        }
    }
}
