package com.almevel.im.model;

import android.content.Context;

import com.almevel.im.ui.MessageAdapter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 自定义消息（如“正在输入”），数据是JSON：{"userAction":14}。它不在聊天列表中显示。
 */
public class CustomMessage extends ChatMessage {

    private static final int TYPE_TYPING = 14;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public enum Type {
        TYPING,
        INVALID,
    }

    private Type type;

    public CustomMessage(Type type) {
        this.type = type;
        message = new TIMMessage();
        JSONObject data = new JSONObject();
        try {
            data.put("userAction", type == Type.TYPING ? TYPE_TYPING : -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes(UTF_8));
        message.addElement(elem);
    }

    public CustomMessage(TIMMessage message) {
        this.message = message;
        type = Type.INVALID;
        try {
            JSONObject data = new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData(), UTF_8));
            if (data.optInt("userAction") == TYPE_TYPING) {
                type = Type.TYPING;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public void bindView(MessageAdapter.ViewHolder holder, Context context) {
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void onSelected() {
    }
}
