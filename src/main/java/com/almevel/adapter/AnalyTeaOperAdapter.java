package com.almevel.adapter;

import android.content.Context;

import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.AnalyTeaOper;
import com.almevel.holder.OperAnalyTeaHolder;

import java.util.List;

/**
 * 老师端作业分析列表
 */
public class AnalyTeaOperAdapter extends HolderListAdapter<AnalyTeaOper> {

    private Context context;

    public AnalyTeaOperAdapter(Context context, List<AnalyTeaOper> list) {
        super(list);
        this.context = context;
    }

    @Override
    public BaseViewHolder createHolder() {
        // The holder reads its rows from the same list the adapter shows.
        return new OperAnalyTeaHolder(context, items);
    }
}
