package com.almevel.im.model;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.im.ui.MessageAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.timchat.MyApplication;

import java.util.List;

/**
 * 文本消息
 */
public class TextMessage extends ChatMessage {

    public TextMessage(CharSequence text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text.toString());
        message.addElement(elem);
    }

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /** 草稿等元素列表中的文字 */
    public static CharSequence parseElems(List<TIMElem> elems, Context context) {
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text;
    }

    @Override
    public void bindView(MessageAdapter.ViewHolder holder, Context context) {
        if (isBound(holder)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(isHighlighted() ? R.color.white : R.color.black));
        textView.setText(getTextContent());
        bindHeader(holder);
        getContentContainer(holder).addView(textView);
        bindStatus(holder);
    }

    @Override
    public String getSummary() {
        String text = getTextContent();
        return text == null ? "" : text;
    }

    @Override
    public void onSelected() {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", getSummary()));
    }
}
