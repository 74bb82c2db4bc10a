/*
 * Holds the default score for each question type in a lazily created singleton and uses those
 * defaults to fill in unscored questions and to group questions. groupByType buckets questions by
 * filter type code into six groups, each tagged with the name of its score field.
 * updateScoreConfig reads that tag back to change the matching default, and resetScores restores
 * the starting values. Defaults are written only into questions whose score is 0, so a changed
 * default affects later grouping calls but not questions that already have a score.
 */
package com.almevel.utils;

import android.text.TextUtils;

import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionScoreConfig {

    /**
     * Starting defaults; resetScores writes the same values back, so both places must change
     * together.
     */
    private int choiceScore = 2;
    private int duoxuanScore = 2;
    private int blankScore = 1;
    private int zhublankScore = 1;
    private int panduanScore = 2;
    private int solutionScore = 5;

    private static QuestionScoreConfig instance;

    /**
     * Created on the first call and kept for the life of the process; all score fields live on
     * this one instance.
     */
    public static QuestionScoreConfig getInstance() {
        if (instance == null) {
            instance = new QuestionScoreConfig();
        }
        return instance;
    }

    /**
     * 将题目列表按题型分组，并应用默认分数
     */
    public List<ResQuestionListBeans> groupByType(List<ResQuestionListBean> list) {
        // Null or empty input yields an empty list.
        List<ResQuestionListBeans> data;
        if (ListUtils.isEmpty(list)) {
            data = new ArrayList<>();
        } else {
            data = new ArrayList<>();
            // Each group's type string is the name of the field whose score it carries, which is
            // the key updateScoreConfig switches on.
            ResQuestionListBeans choice = new ResQuestionListBeans("单选题");
            choice.setScore(choiceScore);
            choice.setType("choiceScore");
            ResQuestionListBeans moreChoice = new ResQuestionListBeans("多选题");
            moreChoice.setScore(duoxuanScore);
            moreChoice.setType("duoxuanScore");
            ResQuestionListBeans fillBlank = new ResQuestionListBeans("客观填空题");
            fillBlank.setScore(blankScore);
            fillBlank.setType("blankScore");
            ResQuestionListBeans zhu_fillBlank = new ResQuestionListBeans("主观填空题");
            zhu_fillBlank.setScore(zhublankScore);
            zhu_fillBlank.setType("zhublankScore");
            ResQuestionListBeans judge = new ResQuestionListBeans("判断题");
            judge.setScore(panduanScore);
            judge.setType("panduanScore");
            ResQuestionListBeans solution = new ResQuestionListBeans("解答题");
            solution.setScore(solutionScore);
            solution.setType("solutionScore");

            for (int i = 0; i < list.size(); i++) {
                ResQuestionListBean dataTrees = list.get(i);

                // Each code maps to one group: QT001 choice, QT002 moreChoice, QT003 fillBlank,
                // QT007 zhu_fillBlank, QT004 judge, QT005 and QT006 solution. A score of 0 is
                // replaced by the group default on the caller's bean itself; for example, with
                // choiceScore at 3 a QT001 question scored 0 becomes 3, while one scored 4 stays
                // 4.
                switch (dataTrees.getFilterType()) {
                    case "QT001":
                        if (dataTrees.getScoreTotal() == 0) {
                            dataTrees.setScoreTotal(choiceScore);
                        }
                        choice.getmDatas().add(dataTrees);
                        break;
                    case "QT003":
                        if (dataTrees.getScoreTotal() == 0) {
                            dataTrees.setScoreTotal(blankScore);
                        }
                        fillBlank.getmDatas().add(dataTrees);
                        break;
                    case "QT007":
                        if (dataTrees.getScoreTotal() == 0) {
                            dataTrees.setScoreTotal(zhublankScore);
                        }
                        zhu_fillBlank.getmDatas().add(dataTrees);
                        break;
                    case "QT005":
                    case "QT006":
                        if (dataTrees.getScoreTotal() == 0) {
                            dataTrees.setScoreTotal(solutionScore);
                        }
                        solution.getmDatas().add(dataTrees);
                        break;
                    case "QT004":
                        if (dataTrees.getScoreTotal() == 0) {
                            dataTrees.setScoreTotal(panduanScore);
                        }
                        judge.getmDatas().add(dataTrees);
                        break;
                    case "QT002":
                        if (dataTrees.getScoreTotal() == 0) {
                            dataTrees.setScoreTotal(duoxuanScore);
                        }
                        moreChoice.getmDatas().add(dataTrees);
                        break;
                    // Questions with any other code are logged and left out of every group.
                    default:
                        LogUtil.logDebug("题型出错");
                        break;
                }
            }

            // Only non-empty groups are returned, in the order choice, moreChoice, judge,
            // fillBlank, zhu_fillBlank, solution, which differs from the order they were built in.
            if (!choice.getmDatas().isEmpty()) {
                data.add(choice);
            }
            if (!moreChoice.getmDatas().isEmpty()) {
                data.add(moreChoice);
            }

            if (!judge.getmDatas().isEmpty()) {
                data.add(judge);
            }
            if (!fillBlank.getmDatas().isEmpty()) {
                data.add(fillBlank);
            }
            if (!zhu_fillBlank.getmDatas().isEmpty()) {
                data.add(zhu_fillBlank);
            }
            if (!solution.getmDatas().isEmpty()) {
                data.add(solution);
            }
        }

        return data;
    }

    /**
     * Map -> groupByType
     */
    public List<ResQuestionListBeans> groupByType(Map<String, ResQuestionListBean> softListMap) {
        // Question order within a group follows the map's value iteration order.
        List<ResQuestionListBean> list = new ArrayList<>();
        list.addAll(softListMap.values());
        return groupByType(list);
    }

    /**
     * 提供题目默认分数应用
     */
    public void applyDefaultScore(ResQuestionListBean questionListBean) {
        // Set first so that an empty or unknown filter type ends at 2; known types then overwrite
        // it with their current default. Unlike groupByType, this always overwrites, even a
        // non-zero score.
        questionListBean.setScoreTotal(2.0F);
        if (!TextUtils.isEmpty(questionListBean.getFilterType())) {
            switch (questionListBean.getFilterType()) {
                case "QT001":
                    questionListBean.setScoreTotal(choiceScore);
                    break;
                case "QT005":
                case "QT006":
                    questionListBean.setScoreTotal(solutionScore);
                    break;
                case "QT003":
                    questionListBean.setScoreTotal(blankScore);
                    break;
                case "QT007":
                    questionListBean.setScoreTotal(zhublankScore);
                    break;
                case "QT002":
                    questionListBean.setScoreTotal(duoxuanScore);
                    break;
                case "QT004":
                    questionListBean.setScoreTotal(panduanScore);
                    break;
            }
        }
    }

    /**
     * 更新自定义分数配置
     */
    public void updateScoreConfig(ResQuestionListBeans dataTree) {
        // The type has to be one of the six keys set in groupByType; any other value changes
        // nothing.
        switch (dataTree.getType()) {
            case "choiceScore":
                choiceScore = dataTree.getScore();
                break;
            case "blankScore":
                blankScore = dataTree.getScore();
                break;
            case "solutionScore":
                solutionScore = dataTree.getScore();
                break;
            case "duoxuanScore":
                duoxuanScore = dataTree.getScore();
                break;
            case "panduanScore":
                panduanScore = dataTree.getScore();
                break;
            case "zhublankScore":
                zhublankScore = dataTree.getScore();
                break;
        }
    }

    /**
     * 重置自定义分数配置
     */
    public void resetScores() {
        // Same values as the field initialisers.
        choiceScore = 2;
        blankScore = 1;
        zhublankScore = 1;
        solutionScore = 5;
        duoxuanScore = 2;
        panduanScore = 2;
    }

}
