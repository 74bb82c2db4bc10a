/*
 * Feeds an expandable list in which each group holds a list of questions. Group rows show a
 * numbered title, the question count and the summed score. Child rows show the question stem,
 * choices, audio attachments and score, along with controls to change the score, move the question
 * or remove it. Scores live in two places, the group's score and each question's scoreTotal, and
 * the click handlers keep them in step. A group button writes its score to every question in the
 * group, while a question button updates the group only when the group has a single question.
 * Score changes and removals refresh the list and then call the saveChanges hook. A removal first
 * runs a collapse animation and edits the data only when that animation ends.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.PreResCreatePackageActivity;
import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;
import com.almevel.utils.ListUtils;
import com.almevel.utils.QuestionScoreConfig;
import com.almevel.views.HtmlTextView;
import com.almevel.views.IphoneTreeView;
import com.almevel.views.Mp3Player;

import java.util.HashMap;
import java.util.List;

/**
 * The pinned-header callbacks are implemented, but updateHeaderView always hides the header, so
 * getHeaderState's result has no visible effect here.
 */
public class PreviewExercisesAdapter extends BaseExpandableListAdapter implements IphoneTreeView.HeaderAdapter {

    private Context context;
    /**
     * The caller's list is stored by reference, so removing questions or groups here changes that
     * same list.
     */
    private List<ResQuestionListBeans> questionGroups;
    /**
     * The constructor overwrites this from the logged-in user's identity: a value of 1 keeps the
     * score and ordering controls, and any other value hides them.
     */
    boolean isTeacher = true;
    private IphoneTreeView treeView;
    /**
     * This is the upper bound for any score set with the plus buttons. For the two blank-based
     * group types, the lower per-blank cap below is checked first.
     */
    private int maxScore = 60;
    private int maxBlankScore = 10;
    private HashMap<Integer, Integer> itemScores = new HashMap<>();

    /**
     * MyApplication.getUser must return a user with an identity here, or construction fails.
     */
    public PreviewExercisesAdapter(Context context, IphoneTreeView treeView, List<ResQuestionListBeans> _questionGroups) {
        this.context = context;
        this.questionGroups = _questionGroups;
        this.treeView = treeView;
        isTeacher = MyApplication.getUser(context).getIdentity().getIdentity() == 1;
    }

    /**
     * Positions are captured when the row is bound and read again only after the 300 ms collapse
     * ends. The question is looked up once for the activity map, once for removal from its group
     * and once for the empty check, all at those same positions.
     */
    private void removeItem(final View view, final int groupPostion, final int childPosition) {
        collapseView(view, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The context must be a BaseViewActivity. The question id is dropped from the
                // selection map of whichever of the two activities is running, checked in this
                // order, and from neither map if neither activity is running.
                if (((BaseViewActivity) context).isActivityRunning(PreResCreatePackageActivity.class)) {
                    PreResCreatePackageActivity.selectedQuestions.remove(getQuestion(groupPostion, childPosition).getId());
                } else if (((BaseViewActivity) context).isActivityRunning(TeaCreateExercisesActivity.class)) {
                    TeaCreateExercisesActivity.questionMap.remove(getQuestion(groupPostion, childPosition).getId());
                }
                getGroupBean(groupPostion).getmDatas().remove(getQuestion(groupPostion, childPosition));
                // A group left with no questions is removed, so no title row stays behind without
                // children.
                if (getGroupBean(groupPostion).getmDatas().size() == 0) {
                    questionGroups.remove(getGroupBean(groupPostion));
                }
                // collapseView left this view's height near zero. Restoring WRAP_CONTENT lets the
                // recycled view show its next row at full size.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                notifyDataSetChanged();
                refreshTotals();
                saveChanges();
            }
        });
    }

    // Hook for subclasses, called after a question was removed.
    public void refreshTotals() {

    }

    // Returns the state of the pinned group header: 0, 1 or 2.
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Position -1 or an empty group gives 0. The last child of a group gives 2. A group row
        // (child -1) of a collapsed group gives 0, and anything else gives 1. For example, in a
        // group of 3 questions, child 2 gives 2 and child 0 gives 1.
        if (groupPosition == -1 || questionGroups.get(groupPosition).getmDatas().size() == 0) {
            return 0;
        } else {
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                return 2;
            } else if (childPosition == -1 && !treeView.isGroupExpanded(groupPosition)) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onHeaderClicked(int groupPosition) {

    }

    @Override
    public void updateHeaderView(View header, int groupPosition, int childPosition, int alpha) {
        // The header is hidden whatever state was computed.
        header.setVisibility(View.GONE);
    }

    /**
     * There is no bounds check, so positions outside the current lists throw
     * IndexOutOfBoundsException.
     */
    public ResQuestionListBean getQuestion(int groupPosition, int childPosition) {
        return questionGroups.get(groupPosition).getmDatas().get(childPosition);
    }

    public ResQuestionListBeans getGroupBean(int groupPosition) {
        return questionGroups.get(groupPosition);
    }

    // Hook for subclasses, called after scores or questions changed.
    public void saveChanges() {

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getQuestion(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when no view is offered for reuse. The ViewHolder constructor
        // stores itself as the view's tag, and the reuse branch reads it back from there.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_preview_exercises_layout, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.consolidate_title.setBackgroundColor(context.getResources().getColor(R.color.windowsbg));
        final ResQuestionListBeans beans = questionGroups.get(groupPosition);
        final ResQuestionListBean bean = getQuestion(groupPosition, childPosition);
        // Questions flagged as correcting show the tv_issubjective label. Every other question
        // hides it, so recycled rows do not keep the label.
        if (!bean.isCorrecting()) {
            holder.tv_issubjective.setVisibility(View.GONE);
        } else {
            holder.tv_issubjective.setVisibility(View.VISIBLE);
        }

        String exerciseStem = bean.getContent();
        // The HTML is re-rendered only when the stem differs from what the view already holds. A
        // null or empty stem is rendered as an empty string.
        if (exerciseStem != null && exerciseStem.equals(holder.content.htmlText)) {

        } else {
            if (!TextUtils.isEmpty(exerciseStem)) {
                holder.content.setHtml(exerciseStem, false);
            } else {
                holder.content.setHtml("", false);
            }
        }

        // A recycled row may still hold players from another question, so they are cleared first.
        // A new Mp3Player is created for each attachment URL on every bind.
        holder.attachLayout.removeAllViews();
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            List<ResQuestionListBean.Attach> attachList = bean.getAttachments();
            for (int i = 0; i < ListUtils.getSize(attachList); i++) {
                Mp3Player player = new Mp3Player(context, 1);
                player.setAudioPath(attachList.get(i).getUrl());
                holder.attachLayout.addView(player);
            }

        }

        List<ResQuestionListBean.ChoiceListBean> Answers = bean.getChoiceList();
        // Choice rows are rebuilt from scratch on each bind. The option text goes on the checkbox
        // and the value is rendered as HTML beside it.
        holder.answer_layout.removeAllViews();
        for (int i = 0; i < ListUtils.getSize(Answers); i++) {
            View view = View.inflate(context, R.layout.item_exercises_choose_view, null);
            AppCompatCheckBox checkbox = view.findViewById(R.id.select_checkbox);
            HtmlTextView content = view.findViewById(R.id.answer_content);
            ResQuestionListBean.ChoiceListBean measuredAnswer = Answers.get(i);
            content.setHtml(measuredAnswer.getValue(), false);
            checkbox.setText(measuredAnswer.getOption());

            holder.answer_layout.addView(view);
        }

        String scoreStr = context.getResources().getString(R.string.exercises_score_text);
        String totalScoreStr1 = "";
        int number = 0;
        // The group type must be non-null. For blankScore the row total is answers × per-blank
        // score: 3 answers at 2 each gives 6, with the label "2分/空". zhublankScore counts blanks
        // with ListUtils.getBlankCount instead of the list size. Any other type shows scoreTotal
        // truncated to an int.
        if (beans.getType().equals("blankScore")
                ) {
            number = bean.getAnswerList().size() * (int) bean.getScoreTotal();
            totalScoreStr1 = number + "";

            holder.scoreChild.setText((int) bean.getScoreTotal() + "分/空");
        } else if (beans.getType().equals("zhublankScore")) {
            number = ListUtils.getBlankCount(bean.getAnswerList()) * (int) bean.getScoreTotal();
            totalScoreStr1 = number + "";

            holder.scoreChild.setText((int) bean.getScoreTotal() + "分/空");
        } else {
            number = (int) bean.getScoreTotal();
            totalScoreStr1 = (int) (bean.getScoreTotal()) + "";
            holder.scoreChild.setText((int) bean.getScoreTotal() + "分");
        }


        // The question number is the 1-based child position. The score format string is filled
        // with the same computed total that exerciseScore shows.
        holder.exercises_number.setText("第" + (childPosition + 1) + "题 " + String.format(scoreStr, number + ""));
        totalScoreStr1 = String.format(scoreStr, totalScoreStr1);
        holder.exerciseScore.setText(totalScoreStr1);

        holder.mRemove.setTextColor(context.getResources().getColor(R.color.red));
        holder.mRemove.setBackground(context.getResources().getDrawable(R.drawable.shape_transbutton_red));
        // The row view is captured so the remove handler can collapse exactly this row.
        final View itemView = convertView;

        // Listeners are replaced on every bind, so a recycled row always acts on the group,
        // question and positions it currently shows.
        holder.mRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeItem(itemView, groupPosition, childPosition);
            }
        });
        holder.addBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For blank types, the per-blank cap of 10 is checked first, then the general cap
                // of 60. The group score follows the question only when the group has one
                // question, and then the score config is updated with the group. In larger groups
                // only this question changes.
                if ((beans.getType().equals("blankScore") || beans.getType().equals("zhublankScore")) && (bean.getScoreTotal() >= maxBlankScore)) {
                    Toast.makeText(context, beans.getTitle() + "每小空最大分值为" + maxBlankScore, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bean.getScoreTotal() >= maxScore) {
                    Toast.makeText(context, beans.getTitle() + "最大分值为" + maxScore, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    bean.setScoreTotal(bean.getScoreTotal() + 1);
                    if (questionGroups.get(groupPosition).getmDatas().size() == 1) {
                        questionGroups.get(groupPosition).setScore(questionGroups.get(groupPosition).getScore() + 1);
                        QuestionScoreConfig.getInstance().updateScoreConfig(beans);
                    }
                }


                notifyDataSetChanged();
                saveChanges();
            }
        });
        holder.reduceBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The score never drops below 1. In a single-question group, the group score is
                // lowered only while it is above 1, so it also stays at 1 or more.
                if (bean.getScoreTotal() <= 1) {
                    Toast.makeText(context, beans.getTitle() + "最小分值为1", Toast.LENGTH_SHORT).show();
                    return;
                }
                bean.setScoreTotal(bean.getScoreTotal() - 1);
                if (questionGroups.get(groupPosition).getmDatas().size() == 1 && questionGroups.get(groupPosition).getScore() > 1) {
                    questionGroups.get(groupPosition).setScore(questionGroups.get(groupPosition).getScore() - 1);
                    QuestionScoreConfig.getInstance().updateScoreConfig(beans);
                }
                notifyDataSetChanged();
                saveChanges();
            }
        });
        holder.upTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first question cannot move up. Otherwise it is removed and reinserted one
                // slot earlier, which swaps it with its neighbour. Moves refresh the list but do
                // not call saveChanges.
                if (childPosition == 0) {
                    Toast.makeText(context, "已在最上一题", Toast.LENGTH_SHORT).show();
                    return;
                }
                beans.getmDatas().remove(childPosition);
                beans.getmDatas().add(childPosition - 1, bean);
                notifyDataSetChanged();
            }
        });
        holder.downTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The last question cannot move down. Otherwise it is reinserted one slot later.
                if (childPosition == beans.getmDatas().size() - 1) {
                    Toast.makeText(context, "已在最下一题", Toast.LENGTH_SHORT).show();
                    return;
                }
                beans.getmDatas().remove(childPosition);
                beans.getmDatas().add(childPosition + 1, bean);
                notifyDataSetChanged();
            }
        });

        // setting_ll is only ever hidden, never shown again. Because isTeacher is fixed for the
        // adapter, every row gets the same treatment.
        if (!isTeacher) {
            holder.setting_ll.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * The height shrinks linearly from the measured height to zero over 300 ms. A 200 px row is
     * 100 px high at interpolated time 0.5. The listener, if any, fires when the animation ends.
     */
    private void collapseView(final View v,
                              Animation.AnimationListener animationListener) {
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                v.getLayoutParams().height = initialHeight
                        - (int) (initialHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }

        anim.setDuration(300);
        v.startAnimation(anim);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // -1 stands for no group, as in getHeaderState. A null group list or null question list
        // also counts as zero children.
        if (groupPosition == -1) {
            return 0;
        }

        if (questionGroups == null) return 0;
        if (questionGroups.get(groupPosition).getmDatas() == null) return 0;
        return questionGroups.get(groupPosition).getmDatas().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (questionGroups == null) return 0;
        return questionGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Group rows have no holder, so their views are looked up on every bind.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_preview_ex_title_layout, null);
        }
        final ResQuestionListBeans groupBean = questionGroups.get(groupPosition);
        LinearLayout score_layout = convertView.findViewById(R.id.score_layout);
        if (isTeacher) {
            score_layout.setVisibility(View.VISIBLE);
            TextView scoreTv = convertView.findViewById(R.id.tv_score);
            ImageButton button_jia = convertView.findViewById(R.id.button_jia);
            ImageButton button_jian = convertView.findViewById(R.id.button_jian);

            // In a single-question group, the shown score comes from that question, and binding
            // writes it back into the group's score. Bigger groups show the group's own score.
            if (groupBean.getmDatas().size() == 1) {
                scoreTv.setText((int) questionGroups.get(groupPosition).getmDatas().get(0).getScoreTotal() + "分");
                groupBean.setScore((int) questionGroups.get(groupPosition).getmDatas().get(0).getScoreTotal());
            } else {
                scoreTv.setText(questionGroups.get(groupPosition).getScore() + "分");
            }
            // Blank-based groups get a "/空" suffix because their score is per blank.
            if (groupBean.getType().equals("blankScore") || groupBean.getType().equals("zhublankScore")) {
                scoreTv.setText(scoreTv.getText().toString().trim() + "/空");
            }

            button_jia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The caps are the same as for a single question. The new group score then
                    // overwrites every question's scoreTotal, so a group at 3 holding questions at
                    // 2 and 5 ends with both at 4.
                    if ((groupBean.getType().equals("blankScore") || groupBean.getType().equals("zhublankScore")) && (groupBean.getScore() >= maxBlankScore)) {
                        Toast.makeText(context, groupBean.getTitle() + "每小空最大分值为" + maxBlankScore, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (groupBean.getScore() >= maxScore) {
                        Toast.makeText(context, groupBean.getTitle() + "最大分值为" + maxScore, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        groupBean.setScore(groupBean.getScore() + 1);
                        QuestionScoreConfig.getInstance().updateScoreConfig(groupBean);
                        for (int i = 0; i < groupBean.getmDatas().size(); i++) {
                            groupBean.getmDatas().get(i).setScoreTotal(groupBean.getScore());
                        }
                    }

                    notifyDataSetChanged();
                    saveChanges();
                }
            });
            button_jian.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The floor is 1. The new group score is copied to every question, replacing
                    // their individual values.
                    if (groupBean.getScore() <= 1) {
                        Toast.makeText(context, groupBean.getTitle() + "最小分值为1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    groupBean.setScore(groupBean.getScore() - 1);
                    QuestionScoreConfig.getInstance().updateScoreConfig(groupBean);
                    for (int i = 0; i < groupBean.getmDatas().size(); i++) {
                        groupBean.getmDatas().get(i).setScoreTotal(groupBean.getScore());
                    }
                    notifyDataSetChanged();
                    saveChanges();
                }
            });
        } else {
            score_layout.setVisibility(View.GONE);
        }
        // The group total uses the same per-type rules as the child rows, summed over the
        // questions. Because += on an int narrows each float product, a 1.5 score over 3 answers
        // adds 4, not 4.5.
        int totalScore = 0;
        for (int i = 0; i < questionGroups.get(groupPosition).getmDatas().size(); i++) {
            if (questionGroups.get(groupPosition).getType().equals("blankScore")) {
                float scoreTotal = questionGroups.get(groupPosition).getmDatas().get(i).getScoreTotal();
                int number = questionGroups.get(groupPosition).getmDatas().get(i).getAnswerList().size();
                totalScore += scoreTotal * number;
            } else if (questionGroups.get(groupPosition).getType().equals("zhublankScore")) {
                int numer = ListUtils.getBlankCount(questionGroups.get(groupPosition).getmDatas().get(i).getAnswerList());
                totalScore += questionGroups.get(groupPosition).getmDatas().get(i).getScoreTotal() * numer;
            } else {
                float itemScore = questionGroups.get(groupPosition).getmDatas().get(i).getScoreTotal();
                totalScore += itemScore;
            }
        }

        String numShow = "";
        // Only the first six groups get a numeral prefix. Later groups have no prefix.
        switch (groupPosition) {
            case 0:
                numShow = "一.";
                break;
            case 1:
                numShow = "二.";
                break;
            case 2:
                numShow = "三.";
                break;
            case 3:
                numShow = "四.";
                break;
            case 4:
                numShow = "五.";
                break;
            case 5:
                numShow = "六.";
                break;

            default:
                break;
        }
        final TextView tvTitle = convertView.findViewById(R.id.group_name);
        // For example, the second group with 3 questions totalling 12 reads "二.<title>
        // (共3题,合计12分)".
        tvTitle.setText(numShow + groupBean.getTitle() + " (共" + questionGroups.get(groupPosition).getmDatas().size() + "题,合计" + totalScore + "分)");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each field is filled by the generated binder when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.content)
        HtmlTextView content;
        @Bind(R.id.answer_layout)
        LinearLayout answer_layout;
        @Bind(R.id.exercises_number)
        TextView exercises_number;
        @Bind(R.id.remove_tv)
        TextView remove_tv;
        @Bind(R.id.btn_consolidate_remove)
        Button mRemove;
        @Bind(R.id.tv_issubjective)
        TextView tv_issubjective;
        @Bind(R.id.consolidate_setting_ll)
        LinearLayout setting_ll;
        @Bind(R.id.button_reduce)
        ImageButton reduceBt;
        @Bind(R.id.button_add)
        ImageButton addBt;
        @Bind(R.id.tv_score_child)
        TextView scoreChild;
        @Bind(R.id.item_up_tv)
        TextView upTv;
        @Bind(R.id.item_down_tv)
        TextView downTv;
        @Bind(R.id.item_exercise_score_tv)
        TextView exerciseScore;
        @Bind(R.id.consolidate_title)
        RelativeLayout consolidate_title;
        @Bind(R.id.music_layout)
        LinearLayout attachLayout;


        ViewHolder(View view) {
            // Binding must run before the holder is stored as the tag, so any holder read back
            // from a recycled view already has its fields set.
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
