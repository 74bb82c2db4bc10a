/*
 * Editing panel for one ZoomTextView, made of an EditText for the wording, a horizontal colour
 * list and a seek bar for text size. Each widget writes straight into the attached label's
 * TextModel and calls its refresh, so changes show at once. setZoomTextView attaches a label and
 * loads its text and size into the widgets. The text watcher skips changes when no label is
 * attached, but the seek bar and colour handlers need one attached before they fire.
 */
package com.almevel.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.ColorsAdapter;
import com.almevel.entity.TextModel;
import com.almevel.utils.OnItemClickListener;

public class ZoomTextViewControl extends FrameLayout {
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.seekBar)
    AppCompatSeekBar seekBar;
    private ZoomTextView zoomTextView;

    public ZoomTextViewControl(Context context) {
        this(context, null);
    }

    public ZoomTextViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_zoom_textview_control, null);
        ButterKnife.bind(this, view);
        addView(view);
        setupColors();
        setupSeekBar();
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (zoomTextView != null) {
                    // Also fires when setValues loads a label's text, writing the same text back
                    // into that label's model.
                    zoomTextView.getModel().setText(s.toString());
                    zoomTextView.refresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to size with an offset of 6, so progress 0 gives size 6 and
                // progress 10 gives 16; setValues applies the inverse, and when it changes the
                // progress this handler writes the same size back.
                zoomTextView.getModel().setTextSize(progress + 6);
                zoomTextView.refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupColors() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Colours come from the shared TextModel.colors table, and a tap stores only the chosen
        // position in the model.
        ColorsAdapter adapter = new ColorsAdapter(getContext(), TextModel.colors);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                zoomTextView.getModel().setColorPosition(position);
                zoomTextView.refresh();
            }
        });
    }

    /**
     * Setting the text and progress triggers the listeners above, which write into zoomTextView;
     * setZoomTextView assigns the field before calling this, so those writes land on the newly
     * attached label's model.
     */
    public void setValues(TextModel model) {
        editText.setText(model.getText());
        seekBar.setProgress(model.getTextSize() - 6);
    }

    public void setZoomTextView(ZoomTextView zoomTextView) {
        this.zoomTextView = zoomTextView;
        setValues(zoomTextView.getModel());
    }
}
