package com.almevel.adapter;

import android.content.Context;

import com.almevel.entity.ClassGroupBean;
import com.almevel.utils.ListUtils;

import java.util.List;

/**
 * 班级通讯录的分组（老师看到的，按所教科目）：只有每个科目的第一组带着科目名，行文字以它开头
 */
public class ClassContactsGroupTeaAdapter extends ClassContactsGroupStuAdapter {

    public ClassContactsGroupTeaAdapter(Context context, List<ClassGroupBean> groups) {
        super(context, groups);
    }

    @Override
    protected String groupTitle(ClassGroupBean group) {
        String title = String.format("%s (%s人)", group.getGroupName(), ListUtils.sizeOf(group.getMembers()));
        return group.getSubjectName() == null ? title : "【" + group.getSubjectName() + "】" + title;
    }
}
