/*
 * Shows a caller-supplied view as a transparent dialog that fades and scales its content in and
 * offers four tappable options. The view must contain lin_content and lin1 to lin4. A tap on the
 * backdrop or on any option dismisses the dialog, and only the second option also calls the
 * onSecondOptionSelected hook.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.su.zhaorui.R;

public class AnimatedOptionsDialog extends Dialog implements View.OnClickListener{
    Context context;
    public AnimatedOptionsDialog(Context context, View view) {
        super(context, R.style.Transparent2);
        this.context = context;
      
        setContentView(view);
        
        LinearLayout linearLayout = view.findViewById(R.id.lin_content);
        
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_scale);
        animation.setInterpolator(new DecelerateInterpolator());
        // Taps on the root view outside the options close the dialog; the options handle their own
        // clicks.
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        linearLayout.startAnimation(animation);
        
        View firstOption = view.findViewById(R.id.lin1);
        View secondOption = view.findViewById(R.id.lin2);
        View thirdOption = view.findViewById(R.id.lin3);
        View fourthOption = view.findViewById(R.id.lin4);
        
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        fourthOption.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Dismissing comes first, so the lin2 hook runs while the dialog is already closing; lin1,
		// lin3 and lin4 only close it.
		dismiss();
		switch (v.getId()) {
		case R.id.lin2:
			onSecondOptionSelected();
			break;

		default:
			break;
		}
	}

	public void onSecondOptionSelected(){};
}
