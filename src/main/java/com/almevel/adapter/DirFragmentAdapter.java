/*
 * Shows questions as cards and lets the user add each one to, or remove it from, an exercise cart.
 * The cart is held in static fields of TeaCreateExercisesActivity: questionMap, keyed by question
 * id, plus bookId, subjectName and chapterName. Binding fills a card's type label, HTML body,
 * audio players and choices, then styles the join button by whether the id is in questionMap. When
 * adding, the cart's book key is first compared with this adapter's scopeKey. The context must be
 * a TeaCreateExercisesActivity, because click handling casts it to one.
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

public class DirFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnItemClickListener listener;
    private List<ResQuestionListBean> questions;
    /**
     * All four source fields stay null until setSourceIds is called. Adding a question copies them
     * into the cart state, so they must be set before the list is used.
     */
    private String subjectId;
    private String bookId;
    private String chapterId;
    private String scopeKey;// 标识每道题所属的课本，每个课本有对应的key

    public DirFragmentAdapter(Context context, List<ResQuestionListBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    /**
     * 按钮可选入或移除,这的判断条件是(试题id是否在集合中),根据试题id查重
     */
    private void updateJoinButton(Button mJoin, ResQuestionListBean resQuestionListBean) {

        // Only the map key decides the style: "移除" in red when the id is present, "选入" in blue
        // otherwise. onSelectionChanged runs at the end of this method, so it fires on every bind
        // as well as after each click.
        if (TeaCreateExercisesActivity.questionMap.containsKey(resQuestionListBean.getId())) {

            mJoin.setText("移除");
            mJoin.setTextColor(context.getResources().getColor(R.color.red));
            mJoin.setBackground(context.getResources().getDrawable(R.drawable.shape_transbutton_red));

        } else {

            mJoin.setText("选入");
            mJoin.setTextColor(context.getResources().getColor(R.color.blue));
            mJoin.setBackground(context.getResources().getDrawable(R.drawable.shape_transbutton_blue));
        }
        onSelectionChanged();
    }

    /**
     * 判断选择的题目与试题篮中的题目是否是同一本书 true:在同一本书上 false:不在同一本书上; 试题篮为空时记录当前的科目、课本和课本key并返回true
     */
    private boolean isSameBookAsCart() {

        boolean isSameBook = true;
        // When the cart is empty (no book key or no questions), it adopts this adapter's source
        // and the method returns true. subjectId goes into subjectName, bookId into chapterName,
        // and scopeKey into bookId. For example, an empty cart with scopeKey "K1" records "K1";
        // later, with the cart non-empty, scopeKey "K2" returns false and changes nothing.
        if (TextUtils.isEmpty(TeaCreateExercisesActivity.bookId) || TeaCreateExercisesActivity.questionMap.size() == 0) {

            TeaCreateExercisesActivity.subjectName = subjectId;// 科目赋值
            TeaCreateExercisesActivity.chapterName = bookId;// 课本名称赋值
            TeaCreateExercisesActivity.bookId = scopeKey;// 课本key赋值

        } else {

            if (!TeaCreateExercisesActivity.bookId.equals(scopeKey)) {

                isSameBook = false;

            }
        }
        return isSameBook;
    }

    public CustomViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.item_consolidate_test, null);
        return new CustomViewHolder(v);
    }

    /**
     * 选择题目之后的回调
     */
    public void onSelectionChanged() {
    }

    public void bindCustomViewHolder(CustomViewHolder holder, final int position) {

        final ResQuestionListBean question = questions.get(position);

        if (!question.isCorrecting()) {
            holder.isSubjective.setVisibility(View.GONE);
        } else {
            holder.isSubjective.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(question.getQuestionTypeName())) {
            holder.mExercisesNumber.setText(question.getTypeString());
        } else {
            holder.mExercisesNumber.setText(question.getQuestionTypeName());
        }

        String questionBody = question.getContent();
        // 内容未变化时不重复加载
        if (!TextUtils.equals(questionBody, holder.mContent.htmlText)) {

            if (!TextUtils.isEmpty(questionBody)) {

                holder.mContent.setHtml(questionBody, false);

            } else {

                holder.mContent.setHtml("", false);
            }
        }

        // Holders are recycled, so attachment views and choice rows left from a previous question
        // are cleared before the new ones are added. Each attachment gets its own Mp3Player with
        // its URL set.
        holder.attachLayout.removeAllViews();

        if (question.getAttachments() != null && question.getAttachments().size() > 0) {

            List<ResQuestionListBean.Attach> attach = question.getAttachments();
            for (int i = 0; i < ListUtils.sizeOf(attach); i++) {

                Mp3Player mp3Player = new Mp3Player(context, 1);
                mp3Player.setAudioPath(attach.get(i).getUrl());
                holder.attachLayout.addView(mp3Player);
            }
        }

        final List<ResQuestionListBean.ChoiceListBean> choiceList = question.getChoiceList();

        holder.mAnswerLayout.removeAllViews();

        for (int i = 0; i < ListUtils.sizeOf(choiceList); i++) {
            // Builds one row per choice, putting the option label on the checkbox and rendering
            // the choice value as HTML. No listener is set on these checkboxes.
            View answerView = View.inflate(context, R.layout.item_exercises_choose_view, null);
            AppCompatCheckBox answerCheckBox = answerView.findViewById(R.id.select_checkbox);
            HtmlTextView answerContent = answerView.findViewById(R.id.answer_content);

            ResQuestionListBean.ChoiceListBean choiceBean = choiceList.get(i);
            answerContent.setHtml(choiceBean.getValue(), false);
            answerCheckBox.setText(choiceBean.getOption());

            holder.mAnswerLayout.addView(answerView);
        }


        // Every card shows the join button and hides the remove label, whatever state a recycled
        // holder had.
        holder.mRemoveTv.setVisibility(View.GONE);
        holder.mJoin.setVisibility(View.VISIBLE);

        final Button joinButton = holder.mJoin;

        updateJoinButton(joinButton, question);

        holder.mJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing drops the id from the map, shakes the activity's mTvChooseCount view,
                // and turns the button back to "选入".
                if (TeaCreateExercisesActivity.questionMap.containsKey(question.getId())) {

                    TeaCreateExercisesActivity.questionMap.remove(question.getId());

                    FlyAnimationHelper.shakeView(((TeaCreateExercisesActivity) context).mTvChooseCount, 12);
                    // 更新按钮颜色字样
                    updateJoinButton(joinButton, question);

                } else {

                    // 选入
                    if (!isSameBookAsCart()) {

                        // On a different book, a confirm dialog offers to clear the cart. On
                        // confirm, the cart is emptied and re-keyed to this adapter's source
                        // before the question is put, so it then holds just this question. This
                        // branch does not apply the 100 limit.
                        CountdownDialog.showChoiceDialog("提示", "与试题篮的所选题目的课本不统一,是否清空试题篮再进行添加", "确定", "取消", (Activity) context, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {//提交按钮点击事件

                                TeaCreateExercisesActivity.questionMap.clear();

                                TeaCreateExercisesActivity.subjectName = subjectId;// 科目赋值
                                TeaCreateExercisesActivity.chapterName = bookId;// 课本名称赋值
                                TeaCreateExercisesActivity.bookId = scopeKey;// 课本key赋值

                                // Score and chapter are set before onQuestionAdded and the put, so
                                // the hook and the stored entry both see the prepared question.
                                // The button update comes last so it reads the new map state and
                                // shows "移除".
                                QuestionScoreConfig.getInstance().applyDefaultScore(question);
                                question.setChapterId(chapterId);

                                onQuestionAdded(question);

                                TeaCreateExercisesActivity.questionMap.put(question.getId(), question);

                                new FlyAnimationHelper(context, joinButton, ((TeaCreateExercisesActivity) context).mBtnExerpackage).flyToTarget(R.drawable.icon_jia);

                                updateJoinButton(joinButton, question);
                            }
                        }, null);

                    } else {//如果是同一本书

                        // Enforces a limit of 100. With 100 entries already (100 > 99), the add is
                        // refused with a toast. With 99 entries, it proceeds and the map reaches
                        // 100.
                        if (TeaCreateExercisesActivity.questionMap.size() > 99) {
                            Toast.makeText(context, "习题数量不能超过100", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        QuestionScoreConfig.getInstance().applyDefaultScore(question);
                        question.setChapterId(chapterId);

                        onQuestionAdded(question);

                        TeaCreateExercisesActivity.questionMap.put(question.getId(), question);

                        new FlyAnimationHelper(context, joinButton, ((TeaCreateExercisesActivity) context).mBtnExerpackage).flyToTarget(R.drawable.icon_jia);

                        updateJoinButton(joinButton, question);
                    }
                }
            }
        });
    }

    /**
     * Called when a question is added to exam cart
     *
     * @param question
     */
    public void onQuestionAdded(ResQuestionListBean question) {
    }

    /**
     * Receives taps on the card itself. The join button has its own click listener and is not
     * routed here.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Sets where the listed questions come from. These values are copied into the cart state when
     * the cart is empty or cleared. scopeKey decides whether a question matches the cart's book.
     */
    public void setSourceIds(String subjectId, String bookId, String chapterId, String scopeKey) {
        this.subjectId = subjectId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.scopeKey = scopeKey;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.exercises_number)
        TextView mExercisesNumber;

        @Bind(R.id.tv_issubjective)
        TextView isSubjective;

        @Bind(R.id.remove_tv)
        TextView mRemoveTv;

        @Bind(R.id.answer_layout)
        LinearLayout mAnswerLayout;

        @Bind(R.id.content)
        HtmlTextView mContent;

        @Bind(R.id.btn_consolidate_joined)
        Button mJoin;

        @Bind(R.id.music_layout)
        LinearLayout attachLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getLayoutPosition(), v);
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCustomViewHolder((CustomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCustomViewHolder(parent, viewType);
    }
}
