/*
 * A RecyclerView adapter that lists questions. Each row shows a type label, HTML content, one
 * audio player per attachment and the answer choices, plus a join button. The button adds the
 * question to, or removes it from, the static questionMap on TeaCreateExercisesActivity, which is
 * keyed by question id and shared with that activity. Adding a question applies its default score
 * and this adapter's pointId, caps the basket at 100 and keeps every basket entry on one subject
 * by comparing against the activity's static chapterName. Call setSubjectInfo before rows can be
 * clicked, because clicks copy its values into the question and into the activity.
 */
package com.almevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.FlyAnimationHelper;
import com.almevel.utils.ListUtils;
import com.almevel.utils.OnItemClickListener;
import com.almevel.utils.QuestionScoreConfig;
import com.almevel.views.HtmlTextView;
import com.almevel.views.Mp3Player;

import java.util.List;

public class PointFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Clicks cast this to TeaCreateExercisesActivity to reach its count view and basket button.
     * The dialog path casts it to Activity, so the adapter only works when hosted by that
     * activity.
     */
    private Context context;
    /**
     * Kept by reference. A null list yields zero rows.
     */
    private List<ResQuestionListBean> questions;
    /**
     * These stay null until setSubjectInfo runs. They are written into the activity's statics when
     * the basket is empty or is cleared through the dialog.
     */
    private String subjectName;
    private String subjectId;
    private String pointId;
    private OnItemClickListener itemClickListener;

    public PointFragmentAdapter(Context context, List<ResQuestionListBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    public CustomViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row takes default layout params rather than ones from
        // a parent container.
        View view = View.inflate(context, R.layout.item_consolidate_test, null);
        return new CustomViewHolder(view);
    }

    public void bindViewHolder(CustomViewHolder holder, final int position) {
        final ResQuestionListBean question = questions.get(position);
        // The isSubjective label shows only for questions whose correcting flag is set.
        if (!question.isCorrecting()){
            holder.isSubjective.setVisibility(View.GONE);
        }else {
            holder.isSubjective.setVisibility(View.VISIBLE);
        }
        // Falls back to getTypeString when the type name is null or empty.
        if (TextUtils.isEmpty(question.getQuestionTypeName())) {
            holder.mExercisesNumber.setText(question.getTypeString());
        } else {
            holder.mExercisesNumber.setText(question.getQuestionTypeName());
        }
        final String content = question.getContent();
        /**
         * 防止复用时setText
         */
        if (!TextUtils.equals(content, holder.mContent.htmlText)) {
            if (!TextUtils.isEmpty(content)) {
                holder.mContent.setHtmlText(content, false);
            } else {
                holder.mContent.setHtmlText("", false);
            }
        }
        // Recycled holders still hold the previous question's players, so they are cleared before
        // one Mp3Player is added per attachment URL.
        holder.attachLayout.removeAllViews();
        if (question.getAttachments()!=null && question.getAttachments().size()>0){
            List<ResQuestionListBean.Attach> attachments = question.getAttachments();
            for (int i = 0; i < ListUtils.getSize(attachments); i++) {
                Mp3Player player = new Mp3Player(context, 1);
                player.setAudioPath(attachments.get(i).getUrl());
                holder.attachLayout.addView(player);
            }
        }

        final List<ResQuestionListBean.ChoiceListBean> choiceList = question.getChoiceList();
        /**
         * 防止复用时addView
         */
        holder.mAnswerLayout.removeAllViews();
        // Each choice row shows the option label on its checkbox and the value as HTML. No
        // listener is attached, so these rows only display the choices.
        for (int i = 0; i < ListUtils.getSize(choiceList); i++) {
            View view = View.inflate(context, R.layout.item_exercises_choose_view, null);
            AppCompatCheckBox checkBox = view.findViewById(R.id.select_checkbox);
            HtmlTextView answerContent = view.findViewById(R.id.answer_content);
            ResQuestionListBean.ChoiceListBean choices = choiceList.get(i);
            answerContent.setHtmlText(choices.getValue(), false);
            checkBox.setText(choices.getOption());
            holder.mAnswerLayout.addView(view);
        }
        holder.mRemoveTv.setVisibility(View.GONE);
        holder.mJoin.setVisibility(View.VISIBLE);

        final Button joinButton = holder.mJoin;
        // Sets the initial label and colour from whether questionMap already holds this question's
        // id.
        updateJoinButton(joinButton, question, position);

        holder.mJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A question already in the basket is removed, and the activity's counter is
                // shaken to signal the change.
                if (TeaCreateExercisesActivity.questionMap.containsKey(question.getId())) {
                    TeaCreateExercisesActivity.questionMap.remove(question.getId());
                    FlyAnimationHelper.shakeView(((TeaCreateExercisesActivity) context).mTvChooseCount, 12);
                    updateJoinButton(joinButton, question, position);
                } else {
                    // isSameSubject can also record this adapter's subject on the activity when
                    // the basket is empty.
                    if (isSameSubject()) {
                        // A size above 99 means 100 questions are already chosen, so the 101st is
                        // refused with a toast.
                        if (TeaCreateExercisesActivity.questionMap.size() > 99) {
                            Toast.makeText(context, "习题数量不能超过100", Toast.LENGTH_SHORT).show();
                        } else {
                            // Score and point id are set before the put, so the basket entry
                            // carries both.
                            QuestionScoreConfig.getInstance().applyDefaultScore(question);
                            question.setPointId(pointId);
                            TeaCreateExercisesActivity.questionMap.put(question.getId(), question);
                            FlyAnimationHelper flyAnimationHelper = new FlyAnimationHelper(context, joinButton, ((TeaCreateExercisesActivity) context).mBtnExerpackage);
                            flyAnimationHelper.flyToTarget(R.drawable.icon_jia);
                            updateJoinButton(joinButton, question, position);
                        }
                    } else {
                        // For a different subject, confirming clears the whole basket, adopts this
                        // adapter's subjectName and subjectId, and then adds the question. Because
                        // the negative listener is null, cancelling changes nothing.
                        CountdownDialog.showChoiceDialog("提示", "与试题篮的所选题目的科目不统一," +
                                        "是否清空试题篮再进行添加",
                                "确定", "取消", ((Activity) context), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TeaCreateExercisesActivity.questionMap.clear();
                                        TeaCreateExercisesActivity.subjectName = subjectName;
                                        TeaCreateExercisesActivity.chapterName = subjectId;
                                        QuestionScoreConfig.getInstance().applyDefaultScore(question);
                                        question.setPointId(pointId);
                                        TeaCreateExercisesActivity.questionMap.put(question.getId(), question);
                                        FlyAnimationHelper flyAnimationHelper = new FlyAnimationHelper(context, joinButton, ((TeaCreateExercisesActivity) context).mBtnExerpackage);
                                        flyAnimationHelper.flyToTarget(R.drawable.icon_jia);
                                        updateJoinButton(joinButton, question, position);
                                    }
                                }
                                , null);
                    }
                }
            }
        });
    }

    /**
     * Shows a red "移除" button when the question is in the basket and a blue "选入" button otherwise.
     * It then calls refresh, which is public, so a subclass can react to every toggle.
     */
    private void updateJoinButton(Button button, ResQuestionListBean question, int position) {
        if (TeaCreateExercisesActivity.questionMap.containsKey(question.getId())) {
            button.setText("移除");
            button.setTextColor(context.getResources().getColor(R.color.red));
            button.setBackground(context.getResources().getDrawable(R.drawable.shape_transbutton_red));
        } else{
            button.setText("选入");
            button.setTextColor(context.getResources().getColor(R.color.blue));
            button.setBackground(context.getResources().getDrawable(R.drawable.shape_transbutton_blue));
        }
        refresh();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Declared non-static so that onClick can read the adapter's itemClickListener. A click
     * anywhere on the row reports getLayoutPosition and does nothing when no listener is set.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.exercises_number)
        TextView mExercisesNumber;
        @Bind(R.id.tv_issubjective)
        TextView isSubjective;
        @Bind(R.id.remove_tv)
        TextView mRemoveTv;
        @Bind(R.id.content)
        HtmlTextView mContent;
        @Bind(R.id.answer_layout)
        LinearLayout mAnswerLayout;
        @Bind(R.id.btn_consolidate_joined)
        Button mJoin;
        @Bind(R.id.music_layout)
        LinearLayout attachLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before the holder is used, because bindViewHolder dereferences
            // them all.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }

    /**
     * Returns false only when chapterName is non-empty, the basket is non-empty and chapterName
     * differs from subjectId. For example, with three questions stored under chapterName "A" and
     * subjectId "B" it returns false and the dialog follows. Otherwise it returns true, and when
     * the basket is empty or chapterName is empty it also stores this adapter's subject as the
     * activity's current subject.
     */
    private boolean isSameSubject() {
        boolean isSame = true;
        if (!TextUtils.isEmpty(TeaCreateExercisesActivity.chapterName) && TeaCreateExercisesActivity.questionMap.size() != 0) {
            if (!TeaCreateExercisesActivity.chapterName.equals(subjectId)) {
                isSame = false;
            }
        } else {
            TeaCreateExercisesActivity.subjectName = subjectName;
            TeaCreateExercisesActivity.chapterName = subjectId;
        }
        return isSame;
    }

    /**
     * The three values are read on later join clicks, not on bind, so calling this after binding
     * still takes effect.
     */
    public void setSubjectInfo(String subjectName, String subjectId, String pointId) {
        this.subjectName = subjectName;
        this.subjectId = subjectId;
        this.pointId = pointId;
    }

    public void refresh() {
    }

    @Override
    public int getItemCount() {
        return (questions == null ? 0 : questions.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CustomViewHolder instances.
        bindViewHolder((CustomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomViewHolder(parent, viewType);
    }
}
