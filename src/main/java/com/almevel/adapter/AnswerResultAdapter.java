package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.ResQuestionListBean;

import java.util.List;

/**
 * 答题结果：每题一个题号，满分绿色，部分得分橙色，未得分红色
 */
public class AnswerResultAdapter extends BaseAdapter {

    private Context context;
    private List<ResQuestionListBean> questions;

    public AnswerResultAdapter(Context context, List<ResQuestionListBean> questions) {
        this.context = context;
        this.questions = questions;
    }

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
        TextView number = (TextView) (convertView != null ? convertView
                : View.inflate(context, R.layout.item_exercise_number, null));
        ResQuestionListBean question = questions.get(position);
        number.setText(question.getQuestionNum());
        int color;
        if (question.getScoreTotal() != 0 && question.getStudentScore() == question.getScoreTotal()) {
            color = R.color.answer_right;
        } else if (question.getStudentScore() > 0) {
            color = R.color.answer_half;
        } else {
            color = R.color.answer_wrong;
        }
        number.setBackgroundColor(context.getResources().getColor(color));
        return number;
    }
}
