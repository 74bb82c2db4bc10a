package com.almevel.adapter;

import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.StudentAnalysisDetail;
import com.almevel.holder.KnowledgePointHolder;

import java.util.List;

/**
 * 学生知识点掌握列表，每行由 KnowledgePointHolder 显示。
 */
public class KnowledgePointAdapter extends HolderListAdapter<StudentAnalysisDetail.ListBean> {

    public KnowledgePointAdapter(List<StudentAnalysisDetail.ListBean> points) {
        super(points);
    }

    @Override
    public BaseViewHolder createHolder() {
        return new KnowledgePointHolder();
    }
}
