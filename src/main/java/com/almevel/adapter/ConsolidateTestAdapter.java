package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.PreResCreatePackageActivity;
import com.almevel.entity.ResQuestionListBean;

import java.util.List;

/**
 * 备课组题：题目列表，勾选的题目放入 PreResCreatePackageActivity.selectedQuestions（以题目 id 为键）
 */
public abstract class ConsolidateTestAdapter extends BaseAdapter {

    private Context context;
    private List<ResQuestionListBean> questions;
    /** 当前章节，选中的题目记下它 */
    private String dirId;

    public ConsolidateTestAdapter(Context context, List<ResQuestionListBean> questions, String dirId) {
        this.context = context;
        this.questions = questions;
        this.dirId = dirId;
    }

    /** 勾选或取消后调用 */
    public abstract void onSelectionChanged();

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_consolidate_test, null);
        }
        final ResQuestionListBean bean = questions.get(position);
        TextView contentTv = convertView.findViewById(R.id.consolidate_content_tv);
        AppCompatCheckBox checkBox = convertView.findViewById(R.id.consolidate_checkbox);
        contentTv.setText(Html.fromHtml((position + 1) + ". " + (bean.getContent() == null ? "" : bean.getContent())));
        checkBox.setChecked(bean.isChecked);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isChecked = !bean.isChecked;
                if (bean.isChecked) {
                    bean.setChapterId(dirId);
                    PreResCreatePackageActivity.selectedQuestions.put(bean.getId(), bean);
                } else {
                    PreResCreatePackageActivity.selectedQuestions.remove(bean.getId());
                }
                notifyDataSetChanged();
                onSelectionChanged();
            }
        });
        return convertView;
    }
}
