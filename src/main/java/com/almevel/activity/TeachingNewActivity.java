/*
 * Runs a live classroom control screen for one lesson, read as a TeachingInfo from the launch
 * intent. onCreate binds the views, loads the lesson's tasks and the class's students over signed
 * HTTP requests, and opens a WebSocket whose token encodes the lesson's history id. When the
 * socket opens, and on each message except the end-of-class instruction "15", the task list is
 * reloaded. That reload refills the drawer menu and rebuilds the control fragment for the first
 * task. User actions go back to the server through the static sendInstruct as JSON instructions
 * carrying the history id. The client and teachingInfo are static; the flags closed and
 * reconnecting decide whether a dropped connection asks the user to reconnect.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.TeachingControlFragmentBase;
import com.almevel.acfragment.TeachingControlFragmentForImage;
import com.almevel.acfragment.TeachingControlFragmentForPPT;
import com.almevel.acfragment.TeachingControlFragmentForVideo;
import com.almevel.acfragment.TeachingFragment1;
import com.almevel.acfragment.TeachingFragment2;
import com.almevel.acfragment.TeachingFragment3;
import com.almevel.adapter.TeachingMenuListAdapter;
import com.almevel.adapter.TeachingStudentListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.RandomStudentBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TeachingInfo;
import com.almevel.entity.TeachingTask;
import com.almevel.entity.WebSocketMsgContentBase;
import com.almevel.entity.WebSocketReceiveMsg;
import com.almevel.utils.DateUtils;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.XorHexCodec;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Listens for item clicks on the drawer's task list.
 */
public class TeachingNewActivity extends BaseViewActivity implements AdapterView.OnItemClickListener {

    /**
     * Fields are package-visible because the generated ViewBinder assigns them directly.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.close)
    ImageButton close;
    @Bind(R.id.iv_kczy)
    ImageView ivKczy;
    @Bind(R.id.iv_jxrw)
    ImageView ivJxrw;
    @Bind(R.id.iv_ktgl)
    ImageView ivKtgl;
    @Bind(R.id.iv_menu)
    ImageButton ivMenu;
    @Bind(R.id.qr_igm)
    ImageView qrIgm;
    @Bind(R.id.rel)
    RelativeLayout rel;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.text_close_all)
    TextView textCloseAll;
    @Bind(R.id.text_duration)
    TextView textDuration;
    @Bind(R.id.status_text)
    TextView statusText;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.imageview)
    ImageView imageview;


    /**
     * Backs menuAdapter and is changed in place with clear and addAll, so the adapter keeps the
     * same list; element 0 decides which control fragment is shown.
     */
    private List<TeachingTask> tasks = new ArrayList<>();
    /**
     * Backs studentAdapter; loadStudents refills it and sorts it by award, highest first.
     */
    private List<RandomStudentBean> students = new ArrayList<>();

    /**
     * Static so that the static sendInstruct can reach it; connectWebSocket replaces it on each
     * call and onDestroy sets it to null.
     */
    private static WebSocketClient webSocketClient;

    /**
     * 课堂WebSocket服务地址（可改为指向本机）
     */
    public static String webSocketBaseUrl = "ws://203.0.113.10:9701";

    private LinearLayoutManager layoutManager;
    private TeachingFragment1 resourceFragment;
    private TeachingFragment2 taskFragment;
    private TeachingFragment3 manageFragment;
    /**
     * Assigned in onCreate and nulled in onDestroy; socket callbacks check it for null because
     * they can run after the activity is destroyed.
     */
    public static TeachingInfo teachingInfo;
    private TeachingStudentListAdapter studentAdapter;
    private TeachingMenuListAdapter menuAdapter;

    /**
     * The fragment currently in R.id.control_layout, or null while there are no tasks.
     */
    TeachingControlFragmentBase controlFragment;

    /**
     * Set before finish on the close path and again in onDestroy, so the onClose that follows does
     * not offer a reconnect.
     */
    private boolean closed;//这个页面是不是被其他操作关闭了

    /**
     * onCreate reads the "data" extra back with getSerializableExtra, so the info has to be
     * Serializable.
     */
    public static void start(Context context, TeachingInfo info) {
        Intent intent = new Intent(context, TeachingNewActivity.class);
        intent.putExtra("data", info);
        context.startActivity(intent);
    }

    private void showFragment(DialogFragment fragment) {
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Wraps the whole serialized base under "instructContent" and adds its historyId at the top
     * level; for historyId h1 the sent text is a JSON object holding "historyId":"h1" and the
     * nested JSON string. Any exception, including a NullPointerException when no client exists
     * yet or any more, is caught and printed, and the instruction is dropped.
     */
    public static void sendInstruct(WebSocketMsgContentBase base) {
        Map map = new HashMap<>();
        map.put("historyId", base.getHistoryId());
        map.put("instructContent", JsonUtils.toJson(base));
        try {
            webSocketClient.send(JsonUtils.toJson(map));
            LogUtil.logDebug(JsonUtils.toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // getDuration is used as a start time in milliseconds: started at 10:00 and opened at
        // 10:25, the elapsed time is 1,500,000 ms. The label is set once here and does not tick.
        textDuration.setText("已上课 " + DateUtils.formatDuration(System.currentTimeMillis() - teachingInfo.getDuration()));
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        studentAdapter = new TeachingStudentListAdapter(this, students);
        mRecyclerView.setAdapter(studentAdapter);

        // The three dialog fragments are created once and shown again on each button press.
        resourceFragment = new TeachingFragment1(this);
        taskFragment = new TeachingFragment2(this);
        manageFragment = new TeachingFragment3(this);

        menuAdapter = new TeachingMenuListAdapter(this, tasks);
        mListView.setAdapter(menuAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * True while the reconnect dialog is up, so an onError followed by an onClose produces only
     * one dialog.
     */
    private boolean reconnecting = false;

    /**
     * The token is the JSON object {"historyId": id} passed through XorHexCodec.encodeXorHex and
     * sent as a query parameter. Each call builds a new client and assigns it to the static field.
     */
    private void connectWebSocket() {
        Map map = new HashMap<>();
        map.put("historyId", teachingInfo.getId());
        String token = XorHexCodec.encodeXorHex(JsonUtils.toJson(map));
        String url = webSocketBaseUrl + "/websocket?token=" + token;

        try {
            // Uses the RFC 6455 draft, no extra headers, and a 10000 ms connect timeout.
            webSocketClient = new WebSocketClient(new URI(url), new Draft_6455(), null, 10000) {
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // Client callbacks run on the library's own thread, so all view changes are
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText("连接断开");
                            showReconnectDialog();
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText("连接失败");
                            showReconnectDialog();
                        }
                    });
                }

                @Override
                public void onMessage(final String message) {
                    LogUtil.logDebug("message:" + message);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens on the UI thread. A message that does not parse into
                            // a WebSocketReceiveMsg still triggers a task reload, as long as the
                            // client and the lesson are still alive.
                            WebSocketReceiveMsg msg = JsonUtils.fromJson(message, WebSocketReceiveMsg.class);
                            if (msg == null) {
                                if (webSocketClient != null && teachingInfo != null) {
                                    loadTasks();
                                }
                            } else {
                                // Instruction "15" ends the lesson from the server side. The
                                // activity finishes without sending anything back, and onDestroy
                                // then closes the socket.
                                if ("15".equals(msg.getInstrucr())) {
                                    Toast.makeText(TeachingNewActivity.this, "课堂结束", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (teachingInfo != null) {
                                    loadTasks();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onOpen(ServerHandshake handshake) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TeachingNewActivity.this, "连接课堂成功", Toast.LENGTH_SHORT).show();
                            // Reloads tasks on each (re)connect so the menu matches the server
                            // after a gap.
                            statusText.setText("已连接");
                            if (teachingInfo != null) {
                                loadTasks();
                            }
                        }
                    });
                }
            };
            // connect() returns at once; the callbacks above report the outcome.
            webSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once the page is closed or while a dialog is already showing. Both buttons
     * clear the flag, and only confirm opens a new connection.
     */
    private void showReconnectDialog() {
        if (!closed && !reconnecting) {
            reconnecting = true;
            CountdownDialog.showChoiceDialog("提示", "连接已断开，重新连接?", "确定", "取消", this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    connectWebSocket();
                    reconnecting = false;
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    reconnecting = false;
                }
            });
        }
    }

    /**
     * Keys go into a SortTreeMap before RequestSigner.signParams signs them. On success the tasks
     * list is replaced in place, the menu is notified, and the control fragment is rebuilt. The
     * call reads teachingInfo without a check, so callers must make sure it is set.
     */
    public void loadTasks() {
        TreeMap map = new SortTreeMap();
        map.put("userId", MyApplication.getUser(this).getUid());
        map.put("subjectId", teachingInfo.getSubjectId());
        map.put("historyId", teachingInfo.getId());

        android.network.ResponseHandler tasksHandler = new android.network.ResponseHandler(this) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                List<TeachingTask> taskList = JsonUtils.parseJsonArray(result.getResult(), TeachingTask.class);
                tasks.clear();
                tasks.addAll(taskList);

                menuAdapter.notifyDataSetChanged();
                refreshControlFragment();
            }
        };
        ApiRequests.getTask(this, RequestSigner.signParams(map), tasksHandler);
    }

    // 13: 显示学生列表
    // 14: 隐藏学生列表
    public void setStudentListVisible(int visibility) {
        // The local visibility changes first, whatever the send does; GONE or INVISIBLE sends
        // CONTROL_CLOSERANK, and any other value sends CONTROL_OPENRANK.
        WebSocketMsgContentBase base = new WebSocketMsgContentBase();
        mRecyclerView.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            base.setHistoryId(teachingInfo.getId());
            base.setInstructContent(WebSocketMsgContentBase.CONTROL_CLOSERANK);
            sendInstruct(base);
        } else {
            base.setHistoryId(teachingInfo.getId());
            base.setInstructContent(WebSocketMsgContentBase.CONTROL_OPENRANK);
            sendInstruct(base);
        }
    }

    /**
     * With no tasks, it removes the current fragment and shows the placeholder. Otherwise it
     * always builds a new fragment for tasks.get(0) and replaces whatever is in control_layout.
     */
    public void refreshControlFragment() {
        if(com.almevel.utils.ListUtils.isEmpty(tasks)) {
            if (controlFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(controlFragment).commit();
                controlFragment = null;
            }
            textView.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.VISIBLE);

        }else {
            textView.setVisibility(View.GONE);
            imageview.setVisibility(View.GONE);

            // The empty check also covers a null file type, which the String switch below could
            // not take; a null or empty type falls back to the PPT fragment.
            if (TextUtils.isEmpty(tasks.get(0).getFileType())){
                controlFragment = new TeachingControlFragmentForPPT(this);
            }else {
                // Case labels compare the type with the ResourseInfo constants; an unknown type
                // also gets the PPT fragment.
                switch (tasks.get(0).getFileType()) {
                    case ResourseInfo.PPT:
                        controlFragment = new TeachingControlFragmentForPPT(this);
                        break;
                    case ResourseInfo.VADIO:
                        controlFragment = new TeachingControlFragmentForVideo();
                        break;
                    case ResourseInfo.IMG:
                        controlFragment = new TeachingControlFragmentForImage();
                        break;
                    default:
                        controlFragment = new TeachingControlFragmentForPPT(this);
                        break;
                }
            }
            // Only the first task is ever shown in the control area; the rest are reachable from
            // the drawer.
            controlFragment.setDisplayName(tasks.get(0).getTaskName());
            controlFragment.setTask(tasks.get(0));
            getSupportFragmentManager().beginTransaction().replace(R.id.control_layout, controlFragment).commit();
        }
    }

    /**
     * Requests the class's students with count "0". On success it refills the list in place and
     * sorts it before notifying the adapter.
     */
    public void loadStudents() {
        TreeMap map = new SortTreeMap();
        map.put("classId", teachingInfo.getClassId());
        map.put("count", "0");
        android.network.ResponseHandler studentsHandler = new android.network.ResponseHandler(this) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                students.clear();
                students.addAll(JsonUtils.parseJsonArray(result.getResult(), RandomStudentBean.class));
                // Sorts by award, highest first: for awards 3 and 7, compare(3-bean, 7-bean)
                // returns 7 - 3 = 4, so the 7-bean comes first.
                Collections.sort(students, new Comparator<RandomStudentBean>() {
                    public int compareAward(RandomStudentBean bean1,RandomStudentBean bean2){
                        return  (bean2.getAward()-bean1.getAward());
                    }
                    @Override
                    public int compare(RandomStudentBean lhs, RandomStudentBean rhs) {
                        return  compareAward(lhs,rhs);

                    }
                });
                studentAdapter.notifyDataSetChanged();
            }
        };
        ApiRequests.getStudentInfos(this, RequestSigner.signParams(map), studentsHandler);
    }

    /**
     * Any result for request code 9, whatever its resultCode, reloads the student list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            loadStudents();
        }
    }

    @OnClick({R.id.close, R.id.status_text, R.id.iv_kczy, R.id.iv_jxrw, R.id.iv_ktgl, R.id.iv_menu, R.id.text_close_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // After confirmation it sends CONTROL_FINISH and sets closed before finish, so the
                // resulting socket close does not bring up the reconnect dialog. The cancel button
                // has no listener.
                CountdownDialog.showChoiceDialog("提示", "确定结束课堂?", "确定", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebSocketMsgContentBase base = new WebSocketMsgContentBase();
                        base.setInstructContent(WebSocketMsgContentBase.CONTROL_FINISH);
                        base.setHistoryId(teachingInfo.getId());
                        sendInstruct(base);

                        closed = true;
                        finish();
                    }
                }, null);
                break;
            case R.id.status_text:
                // Reconnects only when the label shows one of the two texts set in onClose and
                // onError. Switching it to the connecting text first makes a second tap do
                // nothing. This path does not touch the reconnecting flag.
                if ("连接失败".equals(statusText.getText().toString()) || "连接断开".equals(statusText.getText().toString())) {
                    statusText.setText("正在连接...");
                    connectWebSocket();
                }
                break;
            case R.id.iv_kczy:
                showFragment(resourceFragment);
                break;
            case R.id.iv_jxrw:
                showFragment(taskFragment);
                break;
            case R.id.iv_ktgl:
                // The static flag on TeachingFragment3 is set before the dialog is shown.
                TeachingFragment3.pendingRandomCall = true;
                showFragment(manageFragment);
                break;
            case R.id.iv_menu:
                // Opens the task drawer from the right and refreshes the list behind it.
                drawerLayout.openDrawer(Gravity.RIGHT);
                loadTasks();
                break;
            case R.id.text_close_all:
                // Sends CONTROL_CLOSEALL, then clears the local list at once without waiting for
                // the server, so the placeholder appears and the drawer closes.
                WebSocketMsgContentBase base = new WebSocketMsgContentBase();
                //5是关闭任务
                base.setInstructContent(WebSocketMsgContentBase.CONTROL_CLOSEALL);
                base.setHistoryId(teachingInfo.getId());
                sendInstruct(base);
                tasks.clear();
                menuAdapter.notifyDataSetChanged();
                refreshControlFragment();
                drawerLayout.closeDrawers();
                break;
        }
    }

    /**
     * Order matters. Views are bound before use, and teachingInfo must be set before initViews and
     * the loads read it. The final refreshControlFragment shows the placeholder while tasks is
     * still empty, and loadTasks replaces it once tasks arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_new);
        ButterKnife.bind(this);
        teachingInfo = (TeachingInfo) getIntent().getSerializableExtra("data");

        title.setText(teachingInfo.getTheme());
        initViews();

        loadTasks();
        loadStudents();

        connectWebSocket();

        refreshControlFragment();
    }

    /**
     * closed is set before the socket is closed, so its onClose does not offer a reconnect.
     * teachingInfo is nulled first so late callbacks skip loadTasks. Errors from close are caught,
     * including on a null client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closed = true;
        teachingInfo = null;
        try {
            webSocketClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        webSocketClient = null;
    }

    /**
     * Sends CONTROL_CHANGE with the clicked task's id, thirdId, fileType and type. The local list
     * and control fragment change only when a later socket event triggers loadTasks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WebSocketMsgContentBase base = new WebSocketMsgContentBase();
        base.setHistoryId(teachingInfo.getId());
        base.setTaskId(tasks.get(position).getId());
        base.setInstructContent(WebSocketMsgContentBase.CONTROL_CHANGE);
        base.setThirdId(tasks.get(position).getThirdId());
        base.setFileType(tasks.get(position).getFileType());
        base.setType(tasks.get(position).getType());
        sendInstruct(base);
        drawerLayout.closeDrawers();
    }
}
