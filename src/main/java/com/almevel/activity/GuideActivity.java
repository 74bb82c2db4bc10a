/*
 * Shows a swipeable guide of four full-screen images. The last page has a button that opens
 * LoginActivity and closes the guide.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.su.zhaorui.R;
import com.almevel.login.LoginActivity;
import com.almevel.utils.ListUtils;
import com.zhaojin.myviews.TagViewPager;

/**
 * app引导页
 */
public class GuideActivity extends Activity {

    private TagViewPager viewPager;
    /**
     * Page count and order come from this array, so adding an image adds a page and the login
     * button moves to the new last page.
     */
    private int[] pageImages = new int[]{
            R.drawable.index1, R.drawable.index2, R.drawable.index3, R.drawable.index4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and later both system bars become translucent, so the images can lie
            // beneath them. Older versions fall back to plain fullscreen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 根据屏幕是否可以识别手机还是平板自动设置屏幕显示方向
        if(ListUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_guide);

        viewPager = (TagViewPager) findViewById(R.id.tagViewPager);
        //设置标签样式参数:选中时的图片，没有选中时的图片，图片大小(dp)，左右间隔(dp),下边距(dp)，滑动最小距离
        viewPager.init(R.drawable.shape_photo_tag_select, R.drawable.shape_photo_tag_nomal, 16, 8, 2, 60);
        viewPager.setAutoNext(false, 0);
        viewPager.setId(12);
        viewPager.setOnGetView(new TagViewPager.OnGetView() {
            @Override
            public View getView(ViewGroup viewPager, int position) {
                View view = View.inflate(GuideActivity.this,R.layout.item_guide,null);
                ImageView imageView = view.findViewById(R.id.imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Button button = view.findViewById(R.id.button);
                // position indexes pageImages directly, so it must stay below the count passed to
                // setAdapter.
                imageView.setImageResource(pageImages[position]);
                viewPager.addView(view);
                // With four images only position 3 shows the button. Other pages hide it.
                if(position == pageImages.length - 1 ){
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //页面跳转
                            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                            startActivity(intent);
                            // Finishing removes the guide from the back stack, so pressing back on
                            // the login screen does not return here.
                            finish();
                        }
                    });
                }else {
                    button.setVisibility(View.GONE);
                }
                return view;
            }
        });
        // The page count is taken from pageImages, keeping it in step with the images that getView
        // indexes.
        viewPager.setAdapter(pageImages.length,0);
    }
}
