/*
 * Shows an exercise's questions as six grids grouped by filter type, each backed by its own
 * AnswerResultAdapter over a list this class owns. The constructor inflates the layout and binds
 * every grid to its list. It then splits getResQuestionList() into those lists and hides any group
 * left empty. A tap on any grid becomes one running index across the groups and is passed to
 * onQuestionSelected, which is empty here so that a subclass can react.
 */
package com.almevel.pager;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.adapter.AnswerResultAdapter;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.views.EbagGridView;

import java.util.ArrayList;

public class NumberPager implements AdapterView.OnItemClickListener {

    //    答题结果_单选题
    LinearLayout singleChoiceContainer;
    TextView singleChoiceTitle;
    EbagGridView singleChoiceGrid;

    //    答题结果_多选题
    LinearLayout multiChoiceContainer;
    TextView multiChoiceTitle;
    EbagGridView multiChoiceGrid;

    //    答题结果_判断题
    LinearLayout judgeContainer;
    TextView judgeTitle;
    EbagGridView judgeGrid;

    //    答题结果_填空题
    LinearLayout fillContainer;
    TextView fillTitle;
    EbagGridView fillGrid;

    //    答题结果_主观
    LinearLayout essayContainer;
    TextView essayTitle;
    EbagGridView essayGrid;

    //    答题结果_参考答案
    LinearLayout answerContainer;
    TextView answerTitle;
    EbagGridView answerGrid;

    private AnswerResultAdapter singleChoiceAdapter;
    private AnswerResultAdapter multiChoiceAdapter;
    private AnswerResultAdapter judgeAdapter;
    private AnswerResultAdapter fillAdapter;
    private AnswerResultAdapter essayAdapter;
    private AnswerResultAdapter answerAdapter;

    /**
     * Each list is handed to its adapter in bindViews, so it must be refilled with clear() and
     * add() rather than replaced, or the adapter would keep showing the old object.
     */
    private ArrayList<ResQuestionListBean> singleChoiceList = new ArrayList<>();
    private ArrayList<ResQuestionListBean> multiChoiceList = new ArrayList<>();
    private ArrayList<ResQuestionListBean> judgeList = new ArrayList<>();
    private ArrayList<ResQuestionListBean> fillList = new ArrayList<>();
    private ArrayList<ResQuestionListBean> essayList = new ArrayList<>();
    private ArrayList<ResQuestionListBean> answerList = new ArrayList<>();

    private final View view;
    private Context context;
    /**
     * Read once in the constructor; later changes to its question list are not picked up unless
     * distributeAndRefresh runs again.
     */
    private ExercisesPageInfo exercisesInfo;

    public NumberPager(Context context, ExercisesPageInfo exercisesInfo) {
        this.context = context;
        this.exercisesInfo = exercisesInfo;
        view = View.inflate(context, R.layout.layout_exercises_number_pager, null);
        // bindViews must run first, because distributeAndRefresh uses the containers and adapters
        // it assigns and would otherwise throw NullPointerException.
        bindViews();
        distributeAndRefresh();
    }

    private void distributeAndRefresh() {
        singleChoiceList.clear();
        multiChoiceList.clear();
        judgeList.clear();
        fillList.clear();
        essayList.clear();
        answerList.clear();
        // getResQuestionList() and each filter type must be non-null, since a switch on a null
        // String throws NullPointerException.
        for (int i = 0; i < exercisesInfo.getResQuestionList().size(); i++) {
            ResQuestionListBean resQuestionListBean = exercisesInfo.getResQuestionList().get(i);
            // QT005 and QT006 both go to the reference-answer group; any other type is left out of
            // every grid and out of the running index.
            switch (resQuestionListBean.getFilterType()) {
                case "QT001":
                    singleChoiceList.add(resQuestionListBean);
                    break;
                case "QT002":
                    multiChoiceList.add(resQuestionListBean);
                    break;
                case "QT003":
                    fillList.add(resQuestionListBean);
                    break;
                case "QT004":
                    judgeList.add(resQuestionListBean);
                    break;
                case "QT005":
                case "QT006":
                    answerList.add(resQuestionListBean);
                    break;
                case "QT007":
                    essayList.add(resQuestionListBean);
                    break;
            }
        }

        // Empty groups are only set to GONE; nothing here sets a container back to VISIBLE, so a
        // group with items keeps its layout default.
        if (singleChoiceList.size() == 0) {
            singleChoiceContainer.setVisibility(View.GONE);
        } else {
            // notifyDataSetChanged is needed because each adapter was created over its list while
            // that list was still empty.
            singleChoiceAdapter.notifyDataSetChanged();
        }
        if (multiChoiceList.size() == 0) {
            multiChoiceContainer.setVisibility(View.GONE);
        } else {
            multiChoiceAdapter.notifyDataSetChanged();
        }
        if (judgeList.size() == 0) {
            judgeContainer.setVisibility(View.GONE);
        } else {
            judgeAdapter.notifyDataSetChanged();
        }
        if (answerList.size() == 0) {
            answerContainer.setVisibility(View.GONE);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
        if (fillList.size() == 0) {
            fillContainer.setVisibility(View.GONE);
        } else {
            fillAdapter.notifyDataSetChanged();
        }
        if (essayList.size() == 0) {
            essayContainer.setVisibility(View.GONE);
        } else {
            essayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every grid sends its clicks to this object's onItemClick, which tells them apart by the
     * grid's view id.
     */
    private void bindViews() {
//        单选题
        singleChoiceTitle = view.findViewById(R.id.pager_select_ex_tv);
        singleChoiceGrid = view.findViewById(R.id.pager_select_ex_egv);
        singleChoiceContainer = view.findViewById(R.id.pager_select_ex_ll);
        singleChoiceAdapter = new AnswerResultAdapter(context, singleChoiceList);
        singleChoiceGrid.setAdapter(singleChoiceAdapter);
        singleChoiceGrid.setOnItemClickListener(this);
//        多选题
        multiChoiceTitle = view.findViewById(R.id.pager_select_duo_ex_tv);
        multiChoiceGrid = view.findViewById(R.id.pager_select_duo_ex_egv);
        multiChoiceContainer = view.findViewById(R.id.pager_select_duo_ex_ll);
        multiChoiceAdapter = new AnswerResultAdapter(context, multiChoiceList);
        multiChoiceGrid.setAdapter(multiChoiceAdapter);
        multiChoiceGrid.setOnItemClickListener(this);
//        判断题
        judgeTitle = view.findViewById(R.id.pager_panduan_ex_tv);
        judgeGrid = view.findViewById(R.id.pager_panduan_ex_egv);
        judgeContainer = view.findViewById(R.id.pager_panduan_ex_ll);
        judgeAdapter = new AnswerResultAdapter(context, judgeList);
        judgeGrid.setAdapter(judgeAdapter);
        judgeGrid.setOnItemClickListener(this);
//        填空题
        fillTitle = view.findViewById(R.id.pager_ke_fill_ex_tv);
        fillGrid = view.findViewById(R.id.pager_ke_fill_ex_egv);
        fillContainer = view.findViewById(R.id.pager_ke_fill_ex_ll);
        fillAdapter = new AnswerResultAdapter(context, fillList);
        fillGrid.setAdapter(fillAdapter);
        fillGrid.setOnItemClickListener(this);
//        主观题
        essayTitle = view.findViewById(R.id.pager_zhu_fill_ex_tv);
        essayGrid = view.findViewById(R.id.pager_zhu_fill_ex_egv);
        essayContainer = view.findViewById(R.id.pager_zhu_fill_ex_ll);
        essayAdapter = new AnswerResultAdapter(context, essayList);
        essayGrid.setAdapter(essayAdapter);
        essayGrid.setOnItemClickListener(this);
//        参考答案
        answerTitle = view.findViewById(R.id.pager_answer_ex_tv);
        answerGrid = view.findViewById(R.id.pager_answer_ex_egv);
        answerContainer = view.findViewById(R.id.pager_answer_ex_ll);
        answerAdapter = new AnswerResultAdapter(context, answerList);
        answerGrid.setAdapter(answerAdapter);
        answerGrid.setOnItemClickListener(this);
    }

    public View getView() {
        return view;
    }

    /**
     * Receives a zero-based index that counts the single-choice, multiple-choice, judgement,
     * fill-in, subjective and answer groups in that order; the body is empty.
     */
    public void onQuestionSelected(int i) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index adds the sizes of the groups ahead of the tapped one in that fixed order. With
        // 3 single, 2 multiple and 4 judgement questions, position 1 in the judgement grid gives 1
        // + 3 + 2 = 6. The index follows this group order, not positions in getResQuestionList().
        switch (parent.getId()) {
            case R.id.pager_select_ex_egv:
                onQuestionSelected(position);
                break;
            case R.id.pager_select_duo_ex_egv:
                onQuestionSelected(position + singleChoiceList.size());
                break;
            case R.id.pager_panduan_ex_egv:
                onQuestionSelected(position + singleChoiceList.size() + multiChoiceList.size());
                break;
            case R.id.pager_ke_fill_ex_egv:
                onQuestionSelected(position + singleChoiceList.size() + multiChoiceList.size() + judgeList.size());
                break;
            case R.id.pager_zhu_fill_ex_egv:
                onQuestionSelected(position + singleChoiceList.size() + multiChoiceList.size() + judgeList.size() + fillList.size());
                break;
            case R.id.pager_answer_ex_egv:
                // The answer grid comes last in the sum, so its offset counts all five other
                // groups; with sizes 3, 2, 4, 1 and 2, its position 0 maps to 12.
                onQuestionSelected(position + singleChoiceList.size() + multiChoiceList.size() + judgeList.size() + fillList.size() + essayList.size());
                break;
        }
    }
}
