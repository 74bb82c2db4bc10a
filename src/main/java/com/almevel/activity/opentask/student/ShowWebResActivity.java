/*
 * Opens a single web resource from the intent's "url" extra in a preview fragment chosen by the
 * intent's "flag" extra, and sets the screen title to match. The fragment is added to the
 * show_web_res_layout container in one transaction during onCreate.
 */
package com.almevel.activity.opentask.student;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ResPreviewHtmlFragment;
import com.almevel.acfragment.ResPreviewImgPagerFragment;
import com.almevel.acfragment.ResPreviewVideoFragment;
import com.almevel.activity.BaseViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowWebResActivity extends BaseViewActivity {
    private String url;
    private int flag;
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_res);
        showBackButton(true);
        // This title is replaced further down by the one that matches the chosen flag.
        setTitleText("资源显示");

        url = getIntent().getStringExtra("url");
        // A missing flag reads as 0, which matches none of the branches below.
        flag = getIntent().getIntExtra("flag",0);
        String titleName = "";

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 529 picks the HTML preview, 545 the image pager with a one-element list holding the URL,
        // and 561 the video preview. Any other value leaves fragment unset and the title empty.
        if (529 == flag){
            fragment = new ResPreviewHtmlFragment(url);
            titleName = "资源";
        }else if (545 == flag){
            List<String> list = new ArrayList<>();
            list.add(url);
            fragment = new ResPreviewImgPagerFragment(list);
            titleName = "图片";
        }else if (561 == flag){
            fragment = new ResPreviewVideoFragment(url);
            titleName = "视频";
        }


        setTitleText(titleName);
        transaction.add(R.id.show_web_res_layout,fragment);
        transaction.commit();
    }
}
