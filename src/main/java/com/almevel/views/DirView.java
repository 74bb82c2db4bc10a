/*
 * Shows the chosen textbook section as clickable text and lets the user change it through book or
 * unit picker activities launched with request code 273. setup must be called first: it stores the
 * listener and year type, then loads the saved selection from PreferenceStore. The host Activity
 * has to forward its onActivityResult here, because picker results arrive only there. Each path
 * that shows a new selection also notifies the listener.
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
import com.almevel.activity.ResChoiceBookActivity;
import com.almevel.activity.ResChoiceUnitActivity;
import com.almevel.entity.ResourceId;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.ResourceIdBuilder;

/**
 * 目录读取控件
 */
public class DirView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * The current selection; stays null until a saved one is parsed or a picker returns one.
     */
    private ResourceId selectedResource;
    private String savedResourceJson;
    /**
     * Stays typeOne until setup replaces it, and is passed to both pickers.
     */
    private int yearType = SemesterTypeView.typeOne;
    private OnChangedListener changedListener;

    private TextView contentText;
    private View rootView;

    public DirView(Context context) {
        this(context, null);
    }

    public DirView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    private void initView() {
        // The inflated layout's root is itself the TextView, so rootView and contentText refer to
        // the same view.
        rootView = View.inflate(context, R.layout.layout_dir_view, null);
        contentText = (TextView) rootView;

        contentText.setOnClickListener(this);
        addView(rootView);
    }

    private void loadResourceId() {
        savedResourceJson = PreferenceStore.getInstance(context).getResourceId();
        // For typeThree and typeSeven, an empty current value falls back to the last cached
        // history entry before the user is prompted.
        if ((yearType == SemesterTypeView.typeThree || yearType == SemesterTypeView.typeSeven) && TextUtils.isEmpty(savedResourceJson)) {
            //获取上一次缓存值
            savedResourceJson = PreferenceStore.getInstance(context).getResourceIdHistory();
        }
        if (TextUtils.isEmpty(savedResourceJson)) {
            Toast.makeText(context, "请选择课本章节", Toast.LENGTH_SHORT).show();
            // The picker launch is posted 50 ms later on this thread's looper, so it starts after
            // setup has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openBookChoice();
                }
            }, 50);
        } else {
            selectedResource = JsonUtils.fromJson(savedResourceJson, ResourceId.class);
            // A saved selection without a book id counts as no selection. One with a directory id
            // is shown directly, and otherwise the unit content is rebuilt from the cache.
            if (TextUtils.isEmpty(selectedResource.getBookId())) {
                Toast.makeText(context, "请选择课本章节", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openBookChoice();
                    }
                }, 50);
            } else if (!TextUtils.isEmpty(selectedResource.getDirId())) {
                contentText.setText(selectedResource.getContent());
                // The listener is posted rather than called, so it runs after setup returns, like
                // the other branches that end in a posted action.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (changedListener != null) changedListener.onChanged();
                    }
                });
            } else {
                getResUnitContent();
            }
        }
    }

    /**
     * context is cast to Activity, so DirView must live in an Activity for either picker to start.
     */
    private void openUnitChoice() {
        Intent intent = new Intent(context, ResChoiceUnitActivity.class);
        intent.putExtra("yearType", yearType);
        intent.putExtra("resourceId", selectedResource);
        ((Activity) context).startActivityForResult(intent, 273);
    }

    private void openBookChoice() {
        Intent intent = new Intent(context, ResChoiceBookActivity.class);
        intent.putExtra("yearType", yearType);
        intent.putExtra("startType", 2);
        ((Activity) context).startActivityForResult(intent, 273);
    }

    /**
     * ResourceIdBuilder restores the selection from its cache; a null result leaves the current
     * selection and text unchanged.
     */
    private void getResUnitContent() {
        new ResourceIdBuilder(context) {
            @Override
            public void onResourceIdReady(ResourceId resourceId) {
                if (resourceId != null) {
                    selectedResource = resourceId;
                    contentText.setText(resourceId.getContent());
                    if (changedListener != null) changedListener.onChanged();
                }
            }
        }.restoreFromCache();
    }

    /**
     * Only request 273 with RESULT_OK is handled; the returned "resourceId" extra replaces the
     * selection. Cancelled pickers leave everything unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 273) {
            if (resultCode == Activity.RESULT_OK) {
                selectedResource = (ResourceId) data.getSerializableExtra("resourceId");
                contentText.setText(selectedResource.getContent());
                if (changedListener != null) changedListener.onChanged();
            }
        }
    }

    public void setup(OnChangedListener changedListener, int yearType) {
        this.changedListener = changedListener;
        this.yearType = yearType;
        loadResourceId();
    }

    public ResourceId getResourceId() {
        return selectedResource;
    }

    /**
     * The placeholder check compares the trimmed text with a fixed string, so any other text,
     * including a loaded section, opens the unit picker with the current selection.
     */
    @Override
    public void onClick(View v) {
        //首先判断contentText的内容，如果还没有选择章节，就先进入选择书本
        if ("请选择章节".equals(contentText.getText().toString().trim())) {
            openBookChoice();
        } else {
            openUnitChoice();
        }
    }

    /**
     * color is used as a drawable resource id, not as a color value.
     */
    public void setBackground(int color) {
        rootView.setBackground(getResources().getDrawable(color));
    }

    /**
     * Called whenever a new selection has been shown, so the listener can read it through
     * getResourceId.
     */
    public interface OnChangedListener {
        void onChanged();
    }
}
