/*
 * A movable, resizable text label placed on a RelativeLayout and backed by a TextModel that it
 * keeps in step with its position and size. init must run before refresh, the setters or the touch
 * handlers: it builds the TextView, overlays the delete and resize controls, and places the view
 * from the model. While unselected, touches get default handling so a tap selects it; once
 * selected, drags move it and record absolute and relative coordinates, while the resize handle
 * changes its size. A listener hears of selection and deletion, and ZoomTextViewControl edits the
 * model and calls refresh.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.TextModel;

public class ZoomTextView extends RelativeLayout implements View.OnClickListener {
    public TextView textView;

    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.zoom_iv)
    ImageView zoomIv;

    private TextModel model;
    // 384: controls hidden, 388: selected with controls shown
    private int status = 384;
    private OnTextEditListener listener;
    /**
     * Time of the last ACTION_DOWN while selected, used on release to tell a tap of at most 200 ms
     * from a drag.
     */
    long pressTime = 0;
    private View controlView;

    public ZoomTextView(Context context) {
        this(context, null);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hint colour follows the text colour, so an empty label shows its hint in the chosen colour.
     */
    public void refresh() {
        textView.setText(model.getText());
        textView.setTextColor(model.getColor());
        textView.setHintTextColor(model.getColor());
        textView.setTextSize(model.getTextSize());
    }

    public void init(TextModel model) {
        this.model = model;
        textView = new TextView(getContext());
        textView.setHint("编辑文字");
        textView.setText(model.getText());
        textView.setTextSize(model.getTextSize());
        textView.setTextColor(model.getColor());
        textView.setBackground(new ColorDrawable());
        // Padding is ten scaled-density units, e.g. 30 pixels at a scaled density of 3; the
        // context must be an Activity for the cast.
        int padding =(int)(BaseViewActivity.getScaledDensity((Activity) getContext())*10);
        textView.setPadding(padding,padding,padding,padding);
        LayoutParams fullLayout =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(fullLayout);
        textView.setGravity(Gravity.CENTER);
        addView(textView);

        // The control overlay is added after the text so it draws on top, and setStatus(384) then
        // hides it.
        controlView = View.inflate(getContext(), R.layout.layout_zoom_textview, null);
        ButterKnife.bind(this, controlView);
        addView(controlView);
        setStatus(384);
        setOnClickListener(this);
        delete.setOnClickListener(this);
        setupResizeTouch();

        // setX and setY are overridden to write the model too, so these calls write back the same
        // values; the new layout params replace any given in XML.
        setX(model.getX());
        setY(model.getY());
        LayoutParams layoutParams = new LayoutParams(model.getWidth(), model.getHeight());
        setLayoutParams(layoutParams);
    }

    /**
     * The resize handle grows or shrinks this view by the finger's movement since the previous
     * event, e.g. width 300 with x going from 40 to 25 gives 285, while a result under 100 becomes
     * 100. lastX and lastY are shared with onTouchEvent, which stores raw screen coordinates in
     * them; each handler resets them on ACTION_DOWN.
     */
    private void setupResizeTouch() {
        zoomIv.setOnClickListener(this);
        zoomIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float width = params.width + (event.getX() - lastX);
                    float height = params.height + (event.getY() - lastY);
                    if (height < 100) {
                        height = 100;
                    }
                    if (width < 100) {
                        width = 100;
                    }
                    params.width = (int) width;
                    params.height = (int) height;

                    lastX = event.getX();
                    lastY = event.getY();
                }
                // The cap to the parent's size runs on every event, including down and up, and
                // returning true keeps the whole gesture on the handle so the drag code in
                // onTouchEvent does not receive it.
                if (params.height > ((ViewGroup) getParent()).getHeight()) {
                    params.height = ((ViewGroup) getParent()).getHeight();
                }
                if (params.width > ((ViewGroup) getParent()).getWidth()) {
                    params.width = ((ViewGroup) getParent()).getWidth();
                }
                setLayoutParams(params);
                model.setHeight(params.height);
                model.setWidth(params.width);
                return true;
            }
        });
    }

    public TextModel getModel() {
        return model;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // A first tap notifies the listener and selects the view, showing the controls; a tap
        // while already selected toggles the soft keyboard instead.
        if (v == this) {
            if (status == 388) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                if (listener != null) {
                    listener.onTextSelected(this);
                }
                status = 388;
                controlView.setVisibility(VISIBLE);
            }
        } else {
            switch (v.getId()) {
                // The view leaves its parent before the listener receives the model.
                case R.id.delete:
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onTextDeleted(model);
                    }
                    break;
            }
        }
    }

    float lastX, lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = true;
        if (status == 384) {
            consume = super.onTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressTime = System.currentTimeMillis();
                lastX = event.getRawX();
                lastY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float tempX = getX() + (event.getRawX() - lastX);
                float tempY = getY() + (event.getRawY() - lastY);
                setX(tempX);
                setY(tempY);
                model.setX(tempX);
                model.setY(tempY);

                // left and top hold the label's centre as a fraction of the parent's size, e.g.
                // width 200 at x 100 in a 1000-wide parent gives (100 + 100) / 1000 = 0.2; the
                // parent must be a RelativeLayout.
                float left = (model.getWidth() / 2 + tempX) / ((RelativeLayout) getParent()).getWidth();
                model.setLeft(left);
                float top = (tempY + model.getHeight() / 2) / ((RelativeLayout) getParent()).getHeight();
                model.setTop(top);
                lastX = event.getRawX();
                lastY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (System.currentTimeMillis() - pressTime <= 200) {
                    consume = super.onTouchEvent(event);
                }
                return consume;
            }
            // Down and move events still reach super, so pressed state and click detection see the
            // whole gesture.
            consume = super.onTouchEvent(event);
        }
        return consume;
    }

    /**
     * Keeps model and layout height in step; layout params exist only after init has run.
     */
    public void setHight(int height) {
        model.setHeight(height);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    public void setModel(TextModel model) {
        this.model = model;
    }

    public void setOnStatuChangeListener(OnTextEditListener listener) {
        this.listener = listener;
    }

    /**
     * Any value other than 384 shows the controls; unlike a tap, this does not notify the
     * listener.
     */
    public void setStatus(int status) {
        this.status = status;
        if (this.status == 384) {
            controlView.setVisibility(GONE);
        } else {
            controlView.setVisibility(VISIBLE);
        }
    }

    /**
     * Keeps model and layout width in step; layout params exist only after init has run.
     */
    public void setWidth(int width) {
        model.setWidth(width);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }

    /**
     * onTextSelected fires on the tap that selects a label, onTextDeleted after the label has been
     * removed from its parent.
     */
    public interface OnTextEditListener {
        void onTextDeleted(TextModel model);

        void onTextSelected(ZoomTextView view);
    }

    /**
     * Every position change is mirrored into the model, so a model must be set first or these
     * overrides throw NullPointerException.
     */
    @Override
    public void setX(float x) {
        super.setX(x);
        model.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        model.setY(y);
    }
}
