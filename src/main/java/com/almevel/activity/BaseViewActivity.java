package com.almevel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.su.zhaorui.R;

/**
 * 所有带标题栏页面的基类: 标题栏 nav_bar(返回键 menu_back, 标题 title, 右侧图片按钮 btn1..btn3 与文字按钮 textbtn)
 * 包在子类布局之上; 创建时登记到 MyApplication 的页面列表, 销毁时移除。
 */
public class BaseViewActivity extends FragmentActivity {

    protected Context context;
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyApplication.getInstence().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    /** onPause 之后、onResume 之前为 true */
    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstence().popActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.base_view_activity);
        FrameLayout content = findViewById(R.id.base_content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleText(String text) {
        TextView title = findViewById(R.id.title);
        if (title != null) {
            title.setText(text);
        }
    }

    public void showBackButton(boolean show) {
        View back = findViewById(R.id.menu_back);
        if (back != null) {
            back.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** 标题栏右侧图片按钮(btn1/btn2/btn3): 显示图标并设置点击事件 */
    public void setupImageButton(int id, int drawableId, View.OnClickListener listener) {
        ImageButton button = findViewById(id);
        if (button != null) {
            button.setImageResource(drawableId);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
        }
    }

    /** 某类页面是否仍在 MyApplication 的页面列表中 */
    public boolean isActivityRunning(Class<?> cls) {
        for (Activity activity : MyApplication.getInstence().activitiyList) {
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static float getScaledDensity(Activity activity) {
        return getMetrics(activity).scaledDensity;
    }

    /** 内容区宽度: 已布局时取内容视图的宽度, 否则取屏幕宽度 */
    public static int getContentWidth(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null && content.getWidth() > 0) {
            return content.getWidth();
        }
        return getScreenWidth(activity);
    }
}
