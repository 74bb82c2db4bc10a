/*
 * Note-taking screen: after binding its layout it titles itself "添加笔记", shows a back button and
 * places a MyCanvasView loaded with a blank canvas into the add_note_content container. The
 * canvas's own back button is hidden, leaving the screen's back button as the way out. start
 * launches the screen from any Context.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.canvasview.MyCanvasView;

public class AddNoteBookActivity extends BaseViewActivity {

    @Bind(R.id.add_note_content)
    FrameLayout addNoteContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note_book);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("添加笔记");
        // initCanvas adds its view to addNoteContent, so it must run after ButterKnife.bind has
        // filled that field.
        initCanvas();
    }

    private void initCanvas() {
        MyCanvasView myCanvasView = new MyCanvasView(context){

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSaved(String savePath) {
                super.onSaved(savePath);

            }
        };
        myCanvasView.loadBlankCanvas();
        myCanvasView.setBtnBack(View.GONE);
        addNoteContent.addView(myCanvasView);
    }

    /**
     * Needs no extras; each launch opens a blank canvas.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,AddNoteBookActivity.class);
        context.startActivity(intent);
    }
}
