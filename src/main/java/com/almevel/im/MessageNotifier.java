package com.almevel.im;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.entity.TableNoticeFilter;
import com.almevel.im.model.ChatMessage;
import com.almevel.im.model.CustomMessage;
import com.almevel.im.model.GroupTipsParser;
import com.almevel.im.model.IMModelCache;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;

import org.litepal.crud.DataSupport;

import java.util.Observable;
import java.util.Observer;

/**
 * 收到别人发来的消息时在通知栏提示（发送者和消息摘要），点击打开主界面；免打扰的会话不提示
 */
public class MessageNotifier implements Observer {

    private static final String CHANNEL_ID = "im_message";
    private static final int NOTIFICATION_ID = 1;

    private static MessageNotifier instance;

    private int count;

    private MessageNotifier() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized MessageNotifier getInstance() {
        if (instance == null) {
            instance = new MessageNotifier();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof TIMMessage) || ((TIMMessage) data).isSelf()) return;
        TIMMessage msg = (TIMMessage) data;
        // 设置了免打扰（TableNoticeFilter）的用户或群不提醒
        if (DataSupport.where("userId = ?", msg.getConversation().getPeer()).count(TableNoticeFilter.class) > 0) return;
        ChatMessage chatMessage = GroupTipsParser.parse(msg);
        if (chatMessage == null || chatMessage instanceof CustomMessage) return;
        String[] sender = IMModelCache.getInstance().get(msg.getSender());
        show(sender != null ? sender[0] : msg.getSender(), chatMessage.getSummary());
    }

    private void show(String title, String text) {
        Context context = MyApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.im_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        count++;
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title + ":" + text)
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** 清除通知和计数 */
    public void reset() {
        count = 0;
        NotificationManager manager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
