/*
 * Animates views on screen. flyToTarget adds a transparent full-window LinearLayout to the
 * Activity's decor view and places a new ImageView in it, using margins, at the source view's
 * window position. It then moves the image toward the target view's centre and removes both the
 * image and the layer when the animation ends. The two static helpers work alone: scaleView
 * shrinks a view from double size, and shakeView jiggles it sideways with property animators. The
 * fields are set only by the constructor and read by flyToTarget, whose context must be an
 * Activity.
 */
package com.almevel.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Desc: 控件动画
 */
public class FlyAnimationHelper {
	/**
	 * flyToTarget casts this to Activity, so any other Context type fails there.
	 */
	private Context context;
	private View sourceView, targetView;

	public FlyAnimationHelper(Context context, View sourceView, View targetView) {
		this.context = context;
		this.sourceView = sourceView;
		this.targetView = targetView;
	}

	/**
	 * Gives the view WRAP_CONTENT LinearLayout params whose left and top margins are the window
	 * coordinates in loc, so as the overlay's only child it sits at that point.
	 */
	private View positionView(ViewGroup container, View view, int[] loc) {
		int x = loc[0];
		int y = loc[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, // these are width and
				// height
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Builds the full-size transparent layer that the flying image is laid out in; it is added to
	 * the decor view, and flyToTarget's end listener later removes it through the image's parent.
	 */
	private ViewGroup createOverlay(Activity context) {
		ViewGroup v = (ViewGroup) context.getWindow().getDecorView();
		LinearLayout ll = new LinearLayout(context.getApplication());
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ll.setId(-1); // -1 is View.NO_ID
		ll.setBackgroundResource(android.R.color.transparent);
		v.addView(ll);// allows for absolute positioning of flying view
		return ll;
	}



	/**
	 * Scales the view from twice its size down to normal over 1000 ms, pivoting at its left edge
	 * and vertical middle; fillAfter keeps the final frame.
	 */
	public static void scaleView(View view){
		final ScaleAnimation mScaleAnimation=new ScaleAnimation(2.0f,1.0f,2.0f,1.0f, ScaleAnimation.RELATIVE_TO_SELF,0,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		mScaleAnimation.setFillAfter(true);
		mScaleAnimation.setDuration(1000);
		view.startAnimation(mScaleAnimation);
	}


	/**
	 * Chains ten translationX animators (pixel offsets): the view moves from 0 to +d, swings
	 * between +d and -d, and ends back at 0; for d=10 the path is 0,10,-10,10,...,10,0.
	 */
	public static void shakeView(View view,int shakeDegrees) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, shakeDegrees);
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "translationX",shakeDegrees,-shakeDegrees);
		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationX", -shakeDegrees, shakeDegrees);
		ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, "translationX", shakeDegrees,-shakeDegrees);
		ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(view, "translationX", -shakeDegrees, shakeDegrees);
		ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(view, "translationX", shakeDegrees,-shakeDegrees);
		ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(view, "translationX", -shakeDegrees, shakeDegrees);
		ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(view, "translationX", shakeDegrees,-shakeDegrees);
		ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(view, "translationX", -shakeDegrees, shakeDegrees);
		ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(view, "translationX", shakeDegrees,0);
		AnimatorSet animatorSet = new AnimatorSet();
		// 顺序播放
		animatorSet.playSequentially(objectAnimator,objectAnimator1,objectAnimator2,objectAnimator3,objectAnimator4,objectAnimator5,objectAnimator6,objectAnimator7,objectAnimator8,objectAnimator9);
		// On an AnimatorSet this duration applies to each child, so every step takes 30 ms and the
		// whole shake lasts about 300 ms.
		animatorSet.setDuration(30);
		animatorSet.start();
	}

	public void flyToTarget(int resId) {
		final ImageView iv = new ImageView(context);
		iv.setImageResource(resId);
		ViewGroup root = createOverlay((Activity) context);
		root.addView(iv);
		int[] loc = new int[2];
		sourceView.getLocationInWindow(loc);
		final View view = positionView(root, iv, loc);
		int[] loc2 = new int[2];
		targetView.getLocationInWindow(loc2);

		// Offset from the source's top-left to the target's centre; a source at (100,800) and an
		// 80x60 target at (500,100) give moveToX 440 and moveToY -670.
		int moveToX = loc2[0] - loc[0] + targetView.getWidth() / 2;
		int moveToY = loc2[1] - loc[1] + targetView.getHeight() / 2;

		// X moves linearly while Y accelerates, so the combined path curves rather than running
		// straight.
		TranslateAnimation xAnimation = new TranslateAnimation(0, moveToX, 0, 0);
		xAnimation.setInterpolator(new LinearInterpolator());
		xAnimation.setRepeatCount(0); // 动画重复执行的次数
		xAnimation.setFillAfter(true);
		TranslateAnimation yAnimation = new TranslateAnimation(0, 0, 0, moveToY);
		yAnimation.setInterpolator(new AccelerateInterpolator());
		yAnimation.setRepeatCount(0); // 动画重复执行的次数
		xAnimation.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(true);
		set.addAnimation(yAnimation);
		set.addAnimation(xAnimation);
		// Setting the duration on the AnimationSet pushes 500 ms to both child translations.
		set.setDuration(500);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ViewGroup root = (ViewGroup) view.getParent();
				root.removeView(view);
				((ViewGroup) root.getParent()).removeView(root);
			}
		});
	}
}
