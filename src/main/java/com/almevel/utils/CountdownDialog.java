/*
 * Builds non-cancelable AlertDialogs for an Activity: a five-second countdown notice that closes
 * itself, a one-button message and a two-button choice. For the countdown, a daemon Timer posts
 * the seconds left once a second to a Handler. The Handler rewrites the shared message TextView
 * and dismisses the dialog at zero. The dismiss listener then cancels the timer, drops the view
 * and calls the caller's DismissCallback. The timer, view and handler are static fields, so a
 * second countdown replaces the first one's references.
 */
package com.almevel.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownDialog {

    private static Timer countdownTimer;
    private static TextView messageView;
    /**
     * Rebuilt on each countdown call. It is created without a Looper argument, so
     * showCountdownDialog must run on a thread that has one, normally the UI thread.
     */
    public static Handler updateHandler;

    /**
     * 倒数计时对话框
     *
     * @param context        上下文
     * @param dismissonback  对话框消失回调
     *
     * @return 对话框AlertDialog
     */
    public static AlertDialog showCountdownDialog(final Activity context, final DismissCallback dismissonback) {
        AlertDialog dialog = null;
        // When the activity is null or already finishing, nothing is shown and null is returned.
        if (context != null && !context.isFinishing()) {
            messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setTextColor(context.getResources().getColor(R.color.statusBarColor));
            messageView.setText("\n  老师结束了本次作业，作业 5 秒后将被强制提交  ");
            messageView.setGravity(Gravity.CENTER);
            // With setCancelable(false), back cannot close the dialog. It closes only through the
            // button or the countdown reaching zero, and both paths lead into the dismiss listener
            // below.
            final AlertDialog finalDialog = dialog = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setCancelable(false)
                    .setView(messageView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Cancelling here stops further ticks after an early button press.
                            // Nulling messageView makes any message still queued skip its text
                            // update.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            if (messageView != null) {
                                messageView = null;
                            }
                            if (dismissonback != null) {
                                dismissonback.onDismissed();
                            }
                        }
                    }).create();
            dialog.show();
            updateHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // what carries the seconds left: a positive value redraws the text, and zero
                    // dismisses the dialog.
                    if (msg.what > 0){
                        if (messageView != null) {
                            messageView.setText("\n  老师结束了本次作业，作业 "+msg.what+" 秒后将被强制提交  ");
                        }
                    }else if (finalDialog != null){
                        finalDialog.dismiss();
                    }
                }
            };
            // true makes the timer thread a daemon, so it does not keep the process alive.
            countdownTimer = new Timer(true);
            TimerTask updateTimerTask = new TimerTask() {
                // Starts at 5 and never drops below 0. With a 1000 ms delay and period, the
                // messages are 4, 3, 2 and 1 at seconds one to four, then 0 at second five, which
                // closes the dialog.
                int Time = 5;

                @Override
                public void run() {
                    if (Time > 0) {
                        Time--;
                    }
                    Message msg = new Message();
                    msg.what = Time;
                    // The task runs on the Timer's own thread, so the view is touched only through
                    // the Handler.
                    updateHandler.sendMessage(msg);
                }
            };
            countdownTimer.schedule(updateTimerTask, 1000, 1000);
        }
        return  dialog;
    }

    /**
     * 消息显示对话框
     *
     * @param title              标题
     * @param message            显示消息
     * @param positiveButton     肯定的按钮
     * @param activity           activity
     *
     * @return 对话框AlertDialog
     */
    public static AlertDialog showMessageDialog(final String title, final String message,
                                                final String positiveButton, final Activity activity) {
        final AlertDialog messageDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage(message).create();
        messageDialog.setCancelable(false);
        messageDialog.show();

        // 设置dialog的大小
        WindowManager.LayoutParams attributes = messageDialog.getWindow().getAttributes();
        // The width is set only when the screen is portrait (width smaller than height). For
        // example, 1080 px wide gives 1080 * 6 / 7 = 925.71, which the cast truncates to 925. In
        // landscape the default width stays.
        if (MainActivity.getScreenWidth(activity) < MainActivity.getScreenHeight(activity)) {
            attributes.width = (int) ((float) MainActivity.getScreenWidth(activity) * 6 / 7);
        }
        messageDialog.getWindow().setAttributes(attributes);
        return messageDialog;
    }


    /**
     * 选择对话框
     *
     * @param title              标题
     * @param message            显示消息
     * @param positiveButton     肯定的按钮
     * @param activity           activity
     *
     * @return 对话框AlertDialog
     */
    public static AlertDialog showChoiceDialog(final String title, final String message,
                                               final String positiveButton, final String nagativeButton, final Activity activity,
                                               DialogInterface.OnClickListener onClickListenerPositiveButton,
                                               DialogInterface.OnClickListener onClickListenerNegativeButton){
        // Both button listeners come from the caller and are passed straight to the builder.
        AlertDialog messageDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(positiveButton, onClickListenerPositiveButton)
                .setNegativeButton(nagativeButton, onClickListenerNegativeButton)
                .setMessage(message).create();
        messageDialog.setCancelable(false);
        messageDialog.show();

        // 设置dialog的大小
        WindowManager.LayoutParams attributes = messageDialog.getWindow().getAttributes();
        // Same portrait-only 6/7 width rule as showMessageDialog.
        if (MainActivity.getScreenWidth(activity) < MainActivity.getScreenHeight(activity)){
            attributes.width = (int)((float) MainActivity.getScreenWidth(activity) * 6 / 7);
        }
        messageDialog.getWindow().setAttributes(attributes);
        return messageDialog;
    }


    /**
     * 对话框消失回调接口
     */
    public interface DismissCallback {
        public void onDismissed();
    }

}
