/*
 * Lists StudentRankByYearInfo rows through HolderListAdapter, which gets a new TeaStuAnalyHolder
 * from createHolder; the context argument is accepted but not kept.
 */
package com.almevel.adapter;

import android.content.Context;

import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.StudentRankByYearInfo;
import com.almevel.holder.TeaStuAnalyHolder;

import java.util.List;

/**
 * 学生逛考情分析列表
 */
public class TeaStuAnalyAdapter extends HolderListAdapter<StudentRankByYearInfo> {

    public TeaStuAnalyAdapter(Context context, List list) {
        super(list);

    }

    @Override
    public BaseViewHolder createHolder() {
        return new TeaStuAnalyHolder();
    }
}
