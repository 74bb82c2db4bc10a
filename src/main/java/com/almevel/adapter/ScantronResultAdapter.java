package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.QustionsAnswers;
import com.almevel.entity.ResQuestionListBean;

import java.util.List;

/**
 * 答题卡：每题一个题号，已作答的标蓝，未作答的标灰
 */
public class ScantronResultAdapter extends BaseAdapter {

    private Context context;
    private List<ResQuestionListBean> questions;

    public ScantronResultAdapter(Context context, List<ResQuestionListBean> questions) {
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
        number.setBackgroundColor(context.getResources().getColor(
                isAnswered(question.getDoingAnswers()) ? R.color.answer_done : R.color.answer_undone));
        return number;
    }

    private boolean isAnswered(QustionsAnswers answers) {
        return answers != null && (!TextUtils.isEmpty(answers.getChooseAnswer()) || !TextUtils.isEmpty(answers.getChoiceAnswer())
                || !answers.blanksIsEmpty() || !answers.getSubjectiveAnswerPath().isEmpty());
    }
}
