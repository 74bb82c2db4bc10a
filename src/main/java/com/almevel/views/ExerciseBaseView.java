/*
 * Base for the exercise views, with a factory that maps a question category code to a concrete
 * subclass. Subclasses implement the abstract setters for question content and visibility. This
 * class holds the shared flags, adds audio players for attachments and forwards user actions to an
 * optional Callback set through setCallBack.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.almevel.entity.ResQuestionListBean;
import com.almevel.utils.ListUtils;

import java.io.File;
import java.util.List;

/**
 * 所有练习的基类
 */
public abstract class ExerciseBaseView extends FrameLayout {

	Context						context;

	/**
	 * 是否允许点击图片
	 */
	boolean						imageClickable	= false;

	/**
	 * 是否允许编辑
	 */
	public boolean				enabled			= true;

	/**
	 * 是否可见
	 */
	boolean						scoreVisible	= true;

	/**
	 * 换行图片标志
	 */
	public static String			LINE_IMG_TAG	= "<img src='file:///android_asset/icon_line.png'/>";

	/**
	 * 回调
	 */
	protected ExerciseBaseView.Callback	callback;

	/**
	 * QT005 and QT006 share one view, and any code not listed falls back to the choice view; a
	 * null code throws NullPointerException from the string switch.
	 */
	public static ExerciseBaseView createView(Context context, String QuestionCategoryCode){
		ExerciseBaseView baseView = null;
		switch (QuestionCategoryCode) {
			case "QT001":
				baseView = new ExerciseChooseView(context);
				break;
			case "QT002":
				baseView = new ExerciseMuchChooseView(context);
				break;
			case "QT003":
				baseView = new ExerciseBlanksView(context);
				break;
			case "QT004":
				baseView = new ExercisesJudgeView(context);
				break;
			case "QT005":
			case "QT006":
				baseView = new ExerciseSubjectiveView(context);
				break;
			case "QT007":
				baseView = new ExerciseBlankSubjectiveView(context);
				break;
			default:
				baseView = new ExerciseChooseView(context);
				break;
		}
		return baseView;
	}

	public ExerciseBaseView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 添加音频条目
	 */
	public void addAudioAttachments(LinearLayout container, List<ResQuestionListBean.Attach> attachments){
		if(container != null){
			// An empty attachment list hides the container; a non-empty one leaves its visibility
			// as it was and appends one player per attachment in list order.
			if(ListUtils.isEmpty(attachments)){
				container.setVisibility(View.GONE);
			}
			for (int i = 0; i < ListUtils.getSize(attachments); i++) {
				// Each player is created with the argument 1 and given the attachment's URL as its
				// audio path.
				Mp3Player favFilm = new Mp3Player(context, 1);
				favFilm.setAudioPath(attachments.get(i).getUrl());
				container.addView(favFilm);
			}
		}
	}

	public abstract void setQuestion(ResQuestionListBean question, boolean isResult);

	public abstract void reset();

	public abstract void setHelpVisibility(int visibility);

	public void setImages(List<File> files){

	}

	public abstract void setRightLayoutVisibility(int visibility);

	public abstract void setStudentChoiceVisibility(int visibility);

	public abstract void setMarkVisibility(int visibility);

	public abstract void setPercentVisibility(int visibility);

	public abstract void setSelectCountVisibility(int visibility);

	public abstract void setAnserEnable(boolean answerEnable);

	public void onShow(){

	}

	public void onHide(){

	}

	public void setScoreTotalVisibility(int visibility){
		// Only View.VISIBLE, which is 0, marks the score as visible; INVISIBLE and GONE both clear
		// the flag.
		this.scoreVisible = visibility == 0;
	}

	public Bitmap getBitmap(){
		return null;
	}

	protected void notifyFirstAction(){
		// Without a callback the notify methods do nothing, so subclasses may call them before
		// setCallBack.
		if(callback != null){
			callback.onFirstAction();
		}
	}

	protected void notifySecondAction(){
		if(callback != null){
			callback.onSecondAction();
		}
	}

	public void notifyThirdAction(){
		if(callback != null){
			callback.onThirdAction();
		}
	}

	public void setCallBack(ExerciseBaseView.Callback callback){
		this.callback = callback;
	}

	public void setImageClick(boolean click){
		this.imageClickable = click;
	}

	public void setScoreVisible(int visibility){

	}

	/**
	 * Receives the three user actions that subclasses raise through notifyFirstAction,
	 * notifySecondAction and notifyThirdAction; the last is public, so outside code can trigger it
	 * too.
	 */
	public interface Callback{

		void onFirstAction();

		void onSecondAction();

		void onThirdAction();
	}

}
