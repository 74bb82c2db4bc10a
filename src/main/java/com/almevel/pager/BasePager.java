/*
 * Fallback pager for an answer with no file: it inflates pager_base, shows its empty layout, and
 * has an onFileReady that does nothing, which PhotoPager overrides.
 */
package com.almevel.pager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.su.zhaorui.R;
import com.almevel.entity.StudentAnswerBean;

import java.io.File;

/**
 * 分页基类
 */
public class BasePager {

    private final View view;
    private Context context;

    public BasePager(Context context, StudentAnswerBean answerBean){
        this.context = context;
        view = View.inflate(context, R.layout.pager_base, null);
        RelativeLayout empty = view.findViewById(R.id.empty);
        empty.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return view;
    }

    public void onFileReady(File drawingFile) {

    }
}
