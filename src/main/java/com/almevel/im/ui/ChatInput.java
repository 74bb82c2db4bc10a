package com.almevel.im.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.su.zhaorui.R;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

/**
 * 聊天输入面板：文字输入与发送、按住说话、更多（图片、拍照、文件、小视频）
 */
public class ChatInput extends LinearLayout {

    public enum InputMode {
        TEXT,
        VOICE,
        MORE,
        NONE,
    }

    private ChatView chatView;
    private InputMode inputMode = InputMode.NONE;
    private final EditText editText;
    private final Button btnVoice;
    private final Button btnTalk;
    private final Button btnMore;
    private final Button btnSend;
    private final LinearLayout morePanel;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        btnVoice = button(bar, R.string.chat_input_voice);
        editText = new EditText(context);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnTalk = new Button(context);
        btnTalk.setText(R.string.chat_press_talk);
        btnTalk.setVisibility(GONE);
        bar.addView(btnTalk, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnMore = button(bar, R.string.chat_more);
        btnSend = button(bar, R.string.chat_send);
        btnSend.setVisibility(GONE);
        addView(bar);
        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        addView(morePanel);

        button(morePanel, R.string.chat_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendImage();
            }
        });
        button(morePanel, R.string.chat_photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendPhoto();
            }
        });
        button(morePanel, R.string.chat_file).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendFile();
            }
        });
        button(morePanel, R.string.chat_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.videoAction();
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendText();
            }
        });
        btnVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE);
            }
        });
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(inputMode == InputMode.MORE ? InputMode.NONE : InputMode.MORE);
            }
        });
        btnTalk.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnTalk.setText(R.string.chat_release_send);
                        chatView.startSendVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                        btnTalk.setText(R.string.chat_press_talk);
                        chatView.endSendVoice(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        btnTalk.setText(R.string.chat_press_talk);
                        chatView.endSendVoice(false);
                        break;
                }
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chatView != null && s.length() > 0) {
                    chatView.sending();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnSend.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                btnMore.setVisibility(s.length() > 0 ? GONE : VISIBLE);
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) setInputMode(InputMode.TEXT);
            }
        });
    }

    private Button button(LinearLayout parent, int text) {
        Button button = new Button(getContext());
        button.setText(text);
        parent.addView(button);
        return button;
    }

    /** 关联的聊天界面，输入面板的操作都交给它 */
    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setInputMode(InputMode mode) {
        inputMode = mode;
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        boolean voice = mode == InputMode.VOICE;
        btnTalk.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        btnVoice.setText(voice ? R.string.chat_input_keyboard : R.string.chat_input_voice);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.TEXT) {
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            if (mode == InputMode.NONE) editText.clearFocus();
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
