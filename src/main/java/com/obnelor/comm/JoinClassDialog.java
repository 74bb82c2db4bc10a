/*
 * Provides the dialog in which a student types a six-digit class code to reach the teacher
 * machine. The code becomes the teacher's IP: the first two octets come from the device's own
 * address, and the two three-digit halves of the code form the last two octets. A SignalR client
 * is then started on a background thread. Other code can post the teacher's address to the static
 * handler, either to refresh the shown code or to store it and close the dialog. Closing the
 * dialog restarts the SignalR service unless it is connected, while the manual button stops the
 * service and reveals the code entry field.
 */
package com.obnelor.comm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelor.comm.signalR.ClassSignalHandler;
import com.obnelor.comm.signalR.SignalrClient;
import com.su.zhaorui.R;
import com.almevel.entity.User;

import java.lang.ref.WeakReference;

public class JoinClassDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
        View.OnClickListener {

    /**
     * Each constructed dialog replaces this handler, so posted messages reach only the most
     * recently created dialog.
     */
    public static JoinClassHandler handler;
    /**
     * 教师机SignalR服务端口（可改为指向本机）
     */
    public static String signalrPort = "9089";
    /**
     * 加入课堂
     */
    private TextView confirmButton;

    private TextView cancelButton;

    private Context context;
    private EditText classNumberInput;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private TextView manualButton;
    private LinearLayout autoView;

    /**
     * Registers a new handler pointing at this dialog, which makes it the target for code updates.
     */
    public JoinClassDialog(Context context) {
        super(context);
        this.context = context;
        JoinClassDialog.handler = new JoinClassHandler(this);
    }

    /**
     * Holds the dialog through a weak reference, so messages arriving after the dialog has been
     * collected are ignored.
     */
    public static class JoinClassHandler extends Handler {
        WeakReference<JoinClassDialog> dialogRef;

        JoinClassHandler(JoinClassDialog dialog) {
            dialogRef = new WeakReference<JoinClassDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            JoinClassDialog mainDialog = dialogRef.get();
            if (null == mainDialog) {
                return;
            }
            // For 2184 the object is an IP string, which NetUtils.toPaddedIpSuffix turns into a
            // class code. The code is shown, saved in ClassState, and then dismiss triggers
            // onDismiss.
            if (msg.what == 2184) {
                String ip = (String) msg.obj;
                String classcode = NetUtils.toPaddedIpSuffix(ip);
                Log.d("JoinClassDialog", "设置上课码  ------->" + ip + "  ----->" + classcode);
                if (mainDialog.classNumberInput != null) {
                    mainDialog.classNumberInput.setText(classcode);
                }
                ClassState.getInstance().setClassCode(classcode);
                mainDialog.dismiss();
            } else if (msg.what == 1929) {
                String ip = (String) msg.obj;
                Log.d("JoinClassDialog", "刷新上课码  ------->" + ip + "  ----->" + NetUtils.toPaddedIpSuffix(ip));
                if (mainDialog.classNumberInput != null) {
                    mainDialog.classNumberInput.setText(NetUtils.toPaddedIpSuffix(ip));
                }
            }
        }
    }

    /**
     * 根据课堂码，设置老师机地址
     */
    public void joinByCode(String classcode) {
        // Without WiFi the method shows a toast and returns, and the dialog stays open.
        if (!NetUtils.isWifiAvailable(context)) {
            Toast.makeText(context, "您尚未连接WiFi", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code must be exactly six digits; any other input shows a toast and leaves the dialog
        // open.
        if (!classcode.matches("^\\d{6}$")) {
            Toast.makeText(context, "请输入正确的6位课堂码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, a local address a.b.c.d with the code 023105 gives a.b.23.105, because
        // parseInt drops the leading zero of "023". The local address needs at least two
        // dot-separated parts.
        String localIP = NetUtils.getIpAddress2(context);
        Log.d("JoinClassDialog", "LocalIP---------->" + localIP);
        String[] splits = localIP.split("\\.");
        String ip = splits[0];
        ip += ".";
        ip += splits[1];
        ip += ".";
        ip += ("" + Integer.parseInt(classcode.substring(0, 3)));
        ip += ".";
        ip += ("" + Integer.parseInt(classcode.substring(3, 6)));
        final String teacherIP = ip;
        Log.d("JoinClassDialog", "teacherIP---------->" + teacherIP);
        // The connection is attempted only when a user is stored, but the dialog is dismissed in
        // both cases.
        final User user = ClassState.getInstance().getUser();
        if (user != null) {
            Toast.makeText(context, "正在连接教师机(" + teacherIP + ")...", Toast.LENGTH_LONG).show();

            // init and connect run on a new thread. The signal handler is bound to the main
            // looper, so the messages it handles run on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    SignalrClient client = SignalrClient.getInstance();
                    client.init(teacherIP, signalrPort, user, ClassSignalHandler.getInstance(Looper
                            .getMainLooper()));
                    client.connect();
                }
            }.start();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:// 加入课堂
                String num = classNumberInput.getText().toString() + "";
                joinByCode(num);
                break;
            case R.id.cancel_btn:// 取消
                dismiss();
                break;
            case R.id.manual_btn:
                // Stops the SignalR service and switches the layout to manual entry. The title,
                // the input field and the confirm button are shown, and the auto view and the
                // manual button are hidden.
                SignalrClient.getInstance().stopService();
                findViewById(R.id.title_img_ll).setVisibility(View.VISIBLE);
                autoView.setVisibility(View.GONE);
                manualButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                classNumberInput.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise Android rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.dialog_join_class_view);
        confirmButton = findViewById(R.id.confirm_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        classNumberInput = findViewById(R.id.et_class_number);
        loadingImage = findViewById(R.id.img);
        manualButton = findViewById(R.id.manual_btn);
        autoView = findViewById(R.id.auto_view);

        // The dialog is its own show and dismiss listener, so the animation and the service
        // restart follow the dialog's visibility.
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
        manualButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the loading animation, then starts the SignalR service again unless a connection
        // already exists.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.stop();

        if (!SignalrClient.getInstance().isConnected()) {
            SignalrClient.getInstance().startService();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The animation drawable is set again on every show, so start always runs on a fresh
        // drawable.
        loadingImage.setImageResource(R.drawable.loading_animation);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
    }
}
