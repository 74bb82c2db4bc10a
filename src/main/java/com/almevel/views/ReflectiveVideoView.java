/*
 * A VideoView that exposes its private MediaPlayer by reflection and sizes itself purely from the
 * parent's measure specs.
 */
package com.almevel.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class ReflectiveVideoView extends VideoView {
	public ReflectiveVideoView(Context context) {
		super(context);
	}

	public MediaPlayer getMediaPlayer() {
		MediaPlayer mP = null;
		try {
			Field field = VideoView.class.getDeclaredField("mMediaPlayer");
			field.setAccessible(true);
			mP = (MediaPlayer) field.get(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mP;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST, and 0 for
		// UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),

				getDefaultSize(0, heightMeasureSpec));
	}
}
