/*
 * Connects the fields of ExerciseBlankSubjectiveView to views found by id in a source object, and
 * sends clicks on three buttons back to the target's onClick. bind looks up each id with
 * findRequiredView, casts the result to the field's type with castView and assigns it; unbind sets
 * the same fields back to null. The binder keeps no state of its own: the target's fields are the
 * only shared state, and they point at live views only between a bind call and the matching
 * unbind.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

/**
 * Bounded by ExerciseBlankSubjectiveView so that subclasses of that view can reuse the same binder
 * through ButterKnife's ViewBinder contract.
 */
public class ExerciseBlankSubjectiveView$$ViewBinder<T extends ExerciseBlankSubjectiveView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so that for the button ids the listener
        // can be attached to the same view that was just cast into the field.
        View view;
        // findRequiredView fails with an error naming the quoted description when the id is absent
        // from the source, so a layout missing any of these ids stops binding at that id.
        view = finder.findRequiredView(source, R.id.answer_my, "field 'answerMy'");
        target.answerMy = finder.castView(view, R.id.answer_my, "field 'answerMy'");
        view = finder.findRequiredView(source, R.id.answer_YesOrNo, "field 'answerYesOrNo'");
        target.answerYesOrNo = finder.castView(view, R.id.answer_YesOrNo, "field 'answerYesOrNo'");
        view = finder.findRequiredView(source, R.id.yesOrNo_Layout, "field 'yesOrNoLayout'");
        target.yesOrNoLayout = finder.castView(view, R.id.yesOrNo_Layout, "field 'yesOrNoLayout'");
        view = finder.findRequiredView(source, R.id.answer_help, "field 'answerHelp'");
        target.answerHelp = finder.castView(view, R.id.answer_help, "field 'answerHelp'");
        view = finder.findRequiredView(source, R.id.help_layout, "field 'helpLayout'");
        target.helpLayout = finder.castView(view, R.id.help_layout, "field 'helpLayout'");
        view = finder.findRequiredView(source, R.id.percent_ll, "field 'percent_ll'");
        target.percent_ll = finder.castView(view, R.id.percent_ll, "field 'percent_ll'");
        view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
        target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
        view = finder.findRequiredView(source, R.id.studentChoose_layout, "field 'studentChooseLayout'");
        target.studentChooseLayout = finder.castView(view, R.id.studentChoose_layout, "field 'studentChooseLayout'");
        view = finder.findRequiredView(source, R.id.percent_error_tv, "field 'percentErrorTv'");
        target.percentErrorTv = finder.castView(view, R.id.percent_error_tv, "field 'percentErrorTv'");
        view = finder.findRequiredView(source, R.id.percent_correct_tv, "field 'percentCorrectTv'");
        target.percentCorrectTv = finder.castView(view, R.id.percent_correct_tv, "field 'percentCorrectTv'");
        // The layout id textView4 fills the field answerLabel, whose text reset later switches
        // between two labels.
        view = finder.findRequiredView(source, R.id.textView4, "field 'answerLabel'");
        target.answerLabel = finder.castView(view, R.id.textView4, "field 'answerLabel'");
        // The description mentions the method as well as the field because this id also receives a
        // click listener below.
        view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClick'");
        target.btnRecord = finder.castView(view, R.id.btn_record, "field 'btnRecord'");
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances, so a click
        // on any of the three buttons blocks further clicks on all of them until the main thread's
        // next pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                // Each of the three buttons calls the same target method, which tells them apart
                // by view id.
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'onClick'");
        target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
        target.btnLayout = finder.castView(view, R.id.btn_layout, "field 'btnLayout'");
        view = finder.findRequiredView(source, R.id.myAnswerLayout, "field 'myAnswerLayout'");
        target.myAnswerLayout = finder.castView(view, R.id.myAnswerLayout, "field 'myAnswerLayout'");
        view = finder.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'");
        target.imageLayout = finder.castView(view, R.id.imageLayout, "field 'imageLayout'");
        view = finder.findRequiredView(source, R.id.markingCount, "field 'markingCount'");
        target.markingCount = finder.castView(view, R.id.markingCount, "field 'markingCount'");
        view = finder.findRequiredView(source, R.id.noMarkingCount, "field 'noMarkingCount'");
        target.noMarkingCount = finder.castView(view, R.id.noMarkingCount, "field 'noMarkingCount'");
        view = finder.findRequiredView(source, R.id.subjective_exercises_score, "field 'exercisesScore'");
        target.exercisesScore = finder.castView(view, R.id.subjective_exercises_score, "field 'exercisesScore'");
        view = finder.findRequiredView(source, R.id.student_select_num, "field 'studentSelectNum'");
        target.studentSelectNum = finder.castView(view, R.id.student_select_num, "field 'studentSelectNum'");
        // The pen button is wired the same way as the record and image buttons, with the same
        // shared debounce flag.
        view = finder.findRequiredView(source, R.id.btn_pen, "field 'btnPen' and method 'onClick'");
        target.btnPen = finder.castView(view, R.id.btn_pen, "field 'btnPen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rightAnswerLayout, "field 'rightAnswerLayout'");
        target.rightAnswerLayout = finder.castView(view, R.id.rightAnswerLayout, "field 'rightAnswerLayout'");
        // The web view is found by id again in getBitmap, so this id has to stay inside the
        // inflated content layout.
        view = finder.findRequiredView(source, R.id.content_webview, "field 'contentWebview'");
        target.contentWebview = finder.castView(view, R.id.content_webview, "field 'contentWebview'");
        view = finder.findRequiredView(source, R.id.attach_layout, "field 'attachLayout'");
        target.attachLayout = finder.castView(view, R.id.attach_layout, "field 'attachLayout'");
        view = finder.findRequiredView(source, R.id.memo_layout, "field 'memoLayout'");
        target.memoLayout = finder.castView(view, R.id.memo_layout, "field 'memoLayout'");
        view = finder.findRequiredView(source, R.id.point_tv, "field 'pointTv'");
        target.pointTv = finder.castView(view, R.id.point_tv, "field 'pointTv'");
    }

    /**
     * Clears every field assigned in bind. The click listeners stay on the views themselves, so
     * only the target's references to the views are dropped.
     */
    @Override
    public void unbind(T target) {
        target.answerMy = null;
        target.answerYesOrNo = null;
        target.yesOrNoLayout = null;
        target.answerHelp = null;
        target.helpLayout = null;
        target.percent_ll = null;
        target.rightLayout = null;
        target.studentChooseLayout = null;
        target.percentErrorTv = null;
        target.percentCorrectTv = null;
        target.answerLabel = null;
        target.btnRecord = null;
        target.btnImage = null;
        target.btnLayout = null;
        target.myAnswerLayout = null;
        target.imageLayout = null;
        target.markingCount = null;
        target.noMarkingCount = null;
        target.exercisesScore = null;
        target.studentSelectNum = null;
        target.btnPen = null;
        target.rightAnswerLayout = null;
        target.contentWebview = null;
        target.attachLayout = null;
        target.memoLayout = null;
        target.pointTv = null;
    }
}
