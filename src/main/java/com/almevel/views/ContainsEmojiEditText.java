/*
 * EditText that rejects input containing characters from the ranges in containsEmoji. A
 * TextWatcher saves the text before each edit. When the newly inserted characters match, it shows
 * a toast, restores the saved text and moves the cursor to the end. The restoringText flag carries
 * across the nested callbacks that setText itself fires, so the restore neither overwrites the
 * saved text nor is checked again.
 */
package com.almevel.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText，过滤表情
 */
public class ContainsEmojiEditText extends EditText {

    /**
     * True from a rejected edit until the nested onTextChanged from its setText call clears it.
     */
    private boolean restoringText;
    /**
     * Text as it stood before the most recent edit that was not a restore.
     */
    private String lastText;

    private Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        setupEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupEmojiFilter();
    }

    private void setupEmojiFilter() {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Consumes the flag on the callback caused by setText(lastText), so the
                    // restored text is not rechecked.
                    if (restoringText) {
                        restoringText = false;
                        return;
                    }
                    // Inserted text starts at the change start reported for this edit. An
                    // out-of-range subSequence throws and is caught.
                    if (s.toString().length() >= start + count) {
                        CharSequence aa = s.subSequence(start, start + count);
                        // Example: typing one character at position 5 of "hello" gives start 5 and
                        // count 1, so only that character is tested; a paste tests the whole
                        // pasted run.
                        if (containsEmoji(aa.toString())) {
                            restoringText = true;
                            Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            // setText fires beforeTextChanged and onTextChanged again before it
                            // returns; the flag set above makes both of them skip.
                            setText(lastText);
                            Editable edit = getText();
                            if (edit instanceof Spannable) {
                                Spannable spannable = (Spannable) edit;
                                Selection.setSelection(spannable, edit.length());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    // During a restore the saved text is kept.
                    if (restoringText) return;
                    int length = s.toString().length();
                    lastText = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // The first two classes are ranges of supplementary code points written as surrogate
        // pairs, and the third is a range in the basic plane. The pattern is compiled on every
        // call, and find reports a match anywhere in source.
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern emoji = Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            return true;
        }
        return false;
    }
}
