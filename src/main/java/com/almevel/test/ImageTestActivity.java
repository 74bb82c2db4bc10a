/*
 * Test screen that shows one TextModel in a ZoomTextView and links a ZoomTextViewControl to that
 * view. Views are bound after the content layout is set, then the model is given position (100,
 * 100) and text before init.
 */
package com.almevel.test;

import android.app.Activity;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.TextModel;
import com.almevel.views.ZoomTextView;
import com.almevel.views.ZoomTextViewControl;

public class ImageTestActivity extends Activity {

    @Bind(R.id.layout)  ZoomTextView layout;
    @Bind(R.id.control) ZoomTextViewControl control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagetest);
        // Must follow setContentView so the ids in activity_imagetest resolve; layout and control
        // stay null until this call.
        ButterKnife.bind(this);

        TextModel textModel=new TextModel();
        textModel.setY(100);
        textModel.setX(100);
        textModel.setText("这是一段文字");

        layout.init(textModel);

        // The control receives the same view instance that was just initialised with the model.
        control.setZoomTextView(layout);

    }

}
