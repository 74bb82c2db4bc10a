package com.almevel.im.model;

import android.content.Context;
import android.text.TextUtils;

import com.su.zhaorui.R;
import com.almevel.im.ui.MessageAdapter;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.timchat.MyApplication;

/**
 * 把TIMMessage按第一个元素的类型转换成对应的ChatMessage，群提示转换成一行系统提示。
 */
public class GroupTipsParser {

    /** 不支持的类型返回null */
    public static ChatMessage parse(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) return null;
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                return new CustomMessage(message);
            case GroupTips:
                return new TipsMessage(message);
            default:
                return null;
        }
    }

    /** 群提示：谁加入、退出或被移出了群，群资料被修改 */
    static class TipsMessage extends ChatMessage {

        TipsMessage(TIMMessage message) {
            this.message = message;
        }

        @Override
        public void bindView(MessageAdapter.ViewHolder holder, Context context) {
            bindSystemText(holder, getSummary());
        }

        @Override
        public String getSummary() {
            TIMGroupTipsElem elem = (TIMGroupTipsElem) message.getElement(0);
            Context context = MyApplication.getContext();
            String users = TextUtils.join("、", elem.getUserList());
            switch (elem.getTipsType()) {
                case Join:
                    return context.getString(R.string.summary_group_mem_add, users);
                case Quit:
                    return context.getString(R.string.summary_group_mem_quit, elem.getOpUser());
                case Kick:
                    return context.getString(R.string.summary_group_mem_kick, users);
                case ModifyGroupInfo:
                    return context.getString(R.string.summary_group_info_change);
                default:
                    return "";
            }
        }

        @Override
        public void onSelected() {
        }
    }
}
