/*
 * Screen for one conversation, chosen by the "identify" and "type" intent extras; it loads, shows
 * and sends messages through ChatPresenter, which reports back through the ChatView callbacks
 * below. The messages list backs the adapter. Scrolling to the top asks the presenter for older
 * history, which showMessage(List) prepends. Sent or incoming messages are appended one at a time
 * by showMessage(TIMMessage). Input actions either build a message model and pass it to
 * presenter.sendMessage at once, or start another activity whose result onActivityResult
 * dispatches by request code. For identify "6001" the screen swaps in PreLessonsChatAdapter, hides
 * the input and skips the settings button and the talking check.
 */
package com.almevel.im.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.network.StringResponseHandler;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.CameraActivity;
import com.almevel.activity.ChatConfigForGroupActivity;
import com.almevel.activity.ChatConfigForSingleActivity;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.EventBusMsg;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.UploadResInfo;
import com.almevel.im.listener.ConversationInfoLoader;
import com.almevel.im.model.ChatMessage;
import com.almevel.im.model.CustomMessage;
import com.almevel.im.model.FileMessage;
import com.almevel.im.model.GroupTipsParser;
import com.almevel.im.model.ImageMessage;
import com.almevel.im.model.TextMessage;
import com.almevel.im.model.VideoMessage;
import com.almevel.im.model.VoiceMessage;
import com.almevel.utils.ImageUtils;
import com.almevel.utils.NickAndHeadCache;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.ToastUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qcloud.presentation.presenter.ChatPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.timchat.utils.FileUtil;
import com.tencent.qcloud.timchat.utils.MediaUtil;
import com.tencent.qcloud.timchat.utils.RecorderUtil;
import com.tencent.qcloud.ui.VoiceSendingView;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseViewActivity implements ChatView {

    /**
     * Created in onCreate once identify and type are known, started at the end of setup, and
     * stopped in onDestroy.
     */
    private ChatPresenter presenter;

    private ListView listView;
    private BaseAdapter adapter;
    /**
     * Shared with the adapter. Positions in this list are the ListView positions the context menu
     * uses, so additions and removals must keep the two aligned.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private TIMConversationType conversationType;
    private String identify;
    private String nickName;

    private ChatInput chatInput;
    private VoiceSendingView voiceView;

    /**
     * A single recorder reused for every clip. startSendVoice starts it and endSendVoice stops it
     * and reads the clip's duration and path.
     */
    private RecorderUtil recorder = new RecorderUtil();

    private Handler handler = new Handler();

    /**
     * Set by sendPhoto before the camera is launched, and read back when request 100 returns,
     * because the capture result is written to this file.
     */
    private Uri photoUri;
    private TextView noTalkingView;

    /**
     * 启动窗口，以c2c类型为例：
     * intent.putExtra("type", TIMConversationType.C2C);
     * intent.putExtra("identify", "identify");
     */
    public static void start(Context context, String identify, String nickName, TIMConversationType type){
        // These extra keys must match the ones onCreate reads; type must be Serializable because
        // it is read with getSerializableExtra.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat1);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        identify = getIntent().getStringExtra("identify");
        conversationType = (TIMConversationType)getIntent().getSerializableExtra("type");
        nickName = getIntent().getStringExtra("nickName");
        setTitleText(nickName);
        setupBackButton();

        EventBus.getDefault().register(this);


        // Needs identify and conversationType, so it must come after the extras are read.
        presenter = new ChatPresenter(this, identify, conversationType);
        chatInput = findViewById(R.id.input_panel);
        noTalkingView = findViewById(R.id.noTalking_tv);
        //传入组件所在的Activity，将会在incomingMessageListener中接收消息
        chatInput.setChatView(this);

        //初始化消息列表
        if(identify.equals("6001")){
            adapter = new PreLessonsChatAdapter(this,messages);
        } else {
            adapter = new MessageAdapter(this, R.layout.item_message, messages);
        }
        listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        // The list auto-scrolls to new rows only while it is already scrolled to the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the list collapses the input panel. Returning false lets the
                // list still scroll and handle clicks.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //消息listView的点击事件
                        chatInput.setInputMode(ChatInput.InputMode.NONE);
                        break;
                }
                return false;
            }
        });
        //上拉加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Cached from onScroll, because onScrollStateChanged does not receive the first
            // visible position.
            private int firstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops at the very top, the current oldest message is passed as
                // the anchor for older history, or null if the list is empty.
                if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem == 0){
                    //消息滚动到了最顶部
                    presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });
        registerForContextMenu(listView);

        voiceView = findViewById(R.id.voice_sending);

        // Started only after the list and adapter exist, since the ChatView callbacks it drives
        // write to them.
        presenter.start();

        if(!"6001".equals(identify)){
            checkTalkingPermission();
            setupImageButton(R.id.btn1, R.drawable.icon_chat_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group settings screen is opened for a result. A result code of 492 from
                    // any request finishes this screen, see onActivityResult. The single-chat
                    // settings screen returns no result.
                    if (conversationType == TIMConversationType.Group){
                        Intent intent = new Intent(ChatActivity.this,ChatConfigForGroupActivity.class);
                        intent.putExtra("userName",identify);
                        intent.putExtra("type",conversationType);
                        startActivityForResult(intent,1);
                    } else if (conversationType == TIMConversationType.C2C){
                        Intent intent = new Intent(ChatActivity.this,ChatConfigForSingleActivity.class);
                        intent.putExtra("userName",identify);
                        intent.putExtra("type",conversationType);
                        startActivity(intent);
                    }
                }
            });
        }else{
            setTitleText("集体备课");
            chatInput.setVisibility(View.GONE);
            noTalkingView.setVisibility(View.GONE);

        }
    }

    /**
     * A single chat opens MainActivity instead of just finishing; a group chat only finishes.
     */
    private void goBack() {
        if (conversationType == TIMConversationType.C2C){
            MainActivity.start(this,null);
        }else{
            finish();
        }
    }

    /**
     * The existence and size checks use the compressed file, while the bounds decode and the
     * ImageMessage both use the original path.
     */
    private void sendImageFile(String path) {
        File file = ImageUtils.compressImage(new File(path));
        if (file.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Reported as missing only when the compressed file is empty and the original's bounds
            // also decode to width 0. The size limit is 10 × 1024 × 1024 = 10,485,760 bytes.
            if (file.length() == 0 && options.outWidth == 0){
                Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
            }else if (file.length() > 10 * 1024 * 1024){
                //10M
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            }else {
                ChatMessage message = new ImageMessage(path, true);
                presenter.sendMessage(message.getMessage());
            }
        }else{
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Users whose identity is not 2 always get the input panel. For identity 2, the server is
     * asked with the first class's id and the user's uid, and the panel is shown or hidden from
     * the reply.
     */
    private void checkTalkingPermission() {
        //检测禁言权限
        if (MyApplication.getUser(this).getIdentity().getIdentity() != 2){
            noTalkingView.setVisibility(View.GONE);
            chatInput.setVisibility(View.VISIBLE);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // If building these params throws, e.g. there are no classes, the exception is only
        // printed and the request still goes out with whatever was put.
        try {
            params.put("classId", MyApplication.getUser(this).getStudentInfo().getClasses().get(0).getClassId());
            params.put("studentId", MyApplication.getUser(this).getUid());
        }catch (Exception e){
            e.printStackTrace();
        }

        StringResponseHandler getGroupMemberListHandler = new StringResponseHandler(this, Loading.show(null, this)){
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                try {
                    JSONObject object = new JSONObject(result.getResult());
                    String resultFlag = object.getString("resultFlag");
                    // resultFlag "0" is the only value that enables input; any other value hides
                    // it. INVISIBLE keeps the panel's layout space, while GONE on noTalkingView
                    // removes it.
                    if ("0".equals(resultFlag)){
                        //学生未被禁言
                        noTalkingView.setVisibility(View.GONE);
                        chatInput.setVisibility(View.VISIBLE);
                    }else{
                        //学生被禁言
                        noTalkingView.setVisibility(View.VISIBLE);
                        chatInput.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //当数据解析失败时，也认为被禁言
                    noTalkingView.setVisibility(View.VISIBLE);
                    chatInput.setVisibility(View.INVISIBLE);
                }

            }

        };
        // The parameters are signed before the request is sent; the handler above updates the
        // views when the reply arrives.
        ApiRequests.checkMessageShield(this,RequestSigner.signParams(params),getGroupMemberListHandler);
    }
    /**
     * A null path is ignored without a toast. Existing files over the same 10MB limit are
     * rejected.
     */
    private void sendFileMessage(String path){
        if (path != null){
            File file = new File(path);
            if (file.exists()){
                if (file.length() > 10 * 1024 * 1024){
                    //10M
                    Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                }else {
                    ChatMessage message = new FileMessage(path);
                    presenter.sendMessage(message.getMessage());
                }
            }else{
                Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setupBackButton() {
        ImageButton backButton = findViewById(R.id.menu_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void clearAllMessage() {
        messages.clear();
    }

    /**
     * Recording is always stopped and the overlay released. A message is sent only when send is
     * true and the interval is at least 1; for example, an interval of 0 shows the too-short toast
     * and sends nothing.
     */
    @Override
    public void endSendVoice(boolean send) {
        voiceView.release();
        voiceView.setVisibility(View.GONE);
        recorder.stopRecording();
        if (send){
            if (recorder.getTimeInterval() < 1){
                Toast.makeText(this,getResources().getString(R.string.chat_audio_too_short),Toast.LENGTH_SHORT).show();
            }else {
                ChatMessage message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
                presenter.sendMessage(message.getMessage());
            }
        }
    }

    /**
     * Result code 492 is checked before the request code, so it finishes the screen whatever was
     * requested. After that: 100 is the camera photo, 200 a gallery image, 300 a file, 400 does
     * nothing, and 500 is a recorded video.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 492){
            finish();
        }else if(requestCode == 100){
            if (resultCode == RESULT_OK){
                if (photoUri != null) {
                    // photoUri was built with Uri.fromFile, so getPath() gives the file path the
                    // camera wrote to.
                    sendImageFile(photoUri.getPath());
                }
            }
        }else if(requestCode == 200){
            if (resultCode == RESULT_OK){
                if (data!=null) {
                    // The picked content Uri is turned into a local path, and the image is sent
                    // only if a path is found.
                    String picPath = FileUtil.getFilePath(this,data.getData());
                    if (picPath != null) {
                        sendImageFile(picPath);
                    }
                }
            }
        }else if(requestCode == 300){
            if (resultCode == RESULT_OK){
                String filePath = FileUtil.getFilePath(this,data.getData());
                sendFileMessage(filePath);
            }
        }else if(requestCode == 400){
            if (resultCode == RESULT_OK){

            }
        } else if(requestCode == 500){
            // Only result code 2 counts as a recorded video here. Its path comes from the
            // UploadResInfo extra.
            if(resultCode == 2){
                UploadResInfo info= (UploadResInfo) data.getSerializableExtra("UploadResInfo");
                String path=info.getFilePath();
                sendVideo(path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video player handles back first, and the activity's own back runs only when it
        // returns false.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is used as an index into messages, which holds because the list adapter is
        // backed by that same list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        ChatMessage contextMessage = messages.get(info.position);
        // onCreateContextMenu only adds ids 1 (delete) and 2 (resend); ids 3 and 4 are handled but
        // never added there.
        switch (item.getItemId()){
            case 1:
                //删除消息
                contextMessage.release();
                // The message is released before its row is removed by position.
                messages.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                //重发消息
                messages.remove(contextMessage);
                presenter.sendMessage(contextMessage.getMessage());
                break;
            case 3:
                //复制消息
                contextMessage.onSelected();
                break;
            case 4:
                presenter.revokeMessage(contextMessage.getMessage());
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ChatMessage message = messages.get(info.position);
        // Delete is always offered; resend only when the message reports canResend().
        menu.add(0,1,0,getString(R.string.chat_del));
        if (message.canResend()){
            menu.add(0,2,0,getString(R.string.chat_resend));
            //添加重新发送
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is stopped and the EventBus registration from onCreate is removed, so no
        // callbacks or events reach this destroyed screen.
        super.onDestroy();
        presenter.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and empties and refreshes the list. clearAllMessage only empties it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsg.ClearImMsg event){
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Non-empty input is saved as a text draft and empty input clears the draft with null. The
        // messages are then marked read and any voice playback is stopped.
        if(chatInput.getText().length()>0){
            ChatMessage message = new TextMessage(chatInput.getText());
            presenter.saveDraft(message.getMessage());
        }else{
            presenter.saveDraft(null);
        }
        presenter.readMessages();
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the screen closes when the self-info lookup fails with
        // 10007.
        if (conversationType == TIMConversationType.Group){
            //获取自己在群中的资料，若已退出或被移除该群则关闭界面
            TIMGroupManagerExt.getInstance().getSelfInfo(identify, new TIMValueCallBack<TIMGroupSelfInfo>() {
                @Override
                public void onError(int code, String desc) {
                    if(code == 10007){
                        ToastUtils.showToast(ChatActivity.this,"您已退出或被移除该群");
                        finish();
                    }
                }

                @Override
                public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                }
            });
        }
        // The title is replaced with the loaded peer info only when that info is non-empty.
        if(!"6001".equals(identify)){
            new ConversationInfoLoader(){
                @Override
                protected void onInfoLoaded(String userInfo, String allNameComponent) {
                    super.onInfoLoaded(userInfo, allNameComponent);
                    if (!TextUtils.isEmpty(userInfo)){
                        setTitleText(userInfo);
                    }
                    // chatting with a person makes them a recent contact (type 2)
                    if (conversationType == TIMConversationType.C2C) NickAndHeadCache.saveNickAndHead(ChatActivity.this, identify, userInfo, allNameComponent, 2);
                }
            }.loadPeerInfo(identify,conversationType);
        }
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // Sent messages are matched by their unique id. Only code 80001 sets a status text; the
        // list is refreshed in any case.
        long id = message.getMsgUniqueId();
        for (ChatMessage msg : messages){
            if (msg.getMessage().getMsgUniqueId() == id){
                switch (code){
                    case 80001:
                        //发送内容包含敏感词
                        msg.setStatusText(getString(R.string.chat_content_bad));
                        adapter.notifyDataSetChanged();
                        continue;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    @Override
    public void sendFile(){
        // The result comes back as request 300 in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent,300);
    }

    @Override
    public void sendImage() {
        // The result comes back as request 200 in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 200);
    }

    @Override
    public void sendPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no app can take a picture. Otherwise the temp file's Uri is stored in
        // photoUri so request 100 can read the saved photo.
        if (intent.resolveActivity(getPackageManager()) != null){
            final File photoFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (photoFile != null) {
                photoUri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void sendText() {
        // The input is cleared right after the message is handed to the presenter, whatever the
        // send outcome.
        ChatMessage message = new TextMessage(chatInput.getText());
        presenter.sendMessage(message.getMessage());
        chatInput.setText("");
    }

    @Override
    public void sendVideo(String videoPath) {
        ChatMessage message = new VideoMessage(videoPath);
        presenter.sendMessage(message.getMessage());
    }


    @Override
    public void sending() {
        // The typing indicator is only sent in single chats, through sendOnlineMessage.
        if (conversationType == TIMConversationType.C2C) {
            ChatMessage message = new CustomMessage(CustomMessage.Type.TYPING);
            presenter.sendOnlineMessage(message.getMessage());
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // The draft's elements are appended to any text already in the input.
        chatInput.getText().append(TextMessage.parseElems(draft.getElems(),this));
    }

    /**
     * A null message only refreshes the list. Otherwise the message is parsed, and a null parse
     * result is dropped. A CustomMessage is never added to the list.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null){
            adapter.notifyDataSetChanged();
        }else{
            ChatMessage chatMessage = GroupTipsParser.parse(message);
            if (chatMessage == null) return;
            if (chatMessage instanceof CustomMessage){
                CustomMessage.Type type = ((CustomMessage) chatMessage).getType();
                switch (type){
                }
            }else {
                // Each new message records the message before it, or null when the list is empty,
                // then the list scrolls to the last row.
                if (messages.size() == 0) {
                    chatMessage.setPreviousMessage(null);
                } else {
                    chatMessage.setPreviousMessage(messages.get(messages.size() - 1).getMessage());
                }
                messages.add(chatMessage);
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    /**
     * The batch is newest first. Each item is inserted at position 0, and its previous message is
     * the next, older item. For example, [c, b, a] becomes a, b, c at the top, with c→b, b→a and
     * a→null.
     */
    @Override
    public void showMessage(List<TIMMessage> message) {
        int index = 0;

        for (int i = 0; i < message.size(); ++i){
            ChatMessage chatMessage = GroupTipsParser.parse(message.get(i));
            if (chatMessage == null) {
                continue;
            }

            // Deleted messages are skipped and not counted in index.
            if (message.get(i).status() == TIMMessageStatus.HasDeleted) continue;
            ++index;
            if (i != message.size() -1){
                chatMessage.setPreviousMessage(message.get(i + 1));
                messages.add(0,chatMessage);

            }else{
                chatMessage.setPreviousMessage(null);
                messages.add(0,chatMessage);
            }
        }
        adapter.notifyDataSetChanged();
        // index equals the number of rows inserted at the top, so selecting it keeps the former
        // first row in view instead of jumping.
        listView.setSelection(index);
    }

    /**
     * Only refreshes the list when a held message matches the revoke locator; the entry itself
     * stays in messages.
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator timMessageLocator) {

        for (ChatMessage chatMessage : messages){
            TIMMessageExt timMessageExt = new TIMMessageExt(chatMessage.getMessage());
            if (timMessageExt.checkEquals(timMessageLocator)){
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startSendVoice() {
        voiceView.setVisibility(View.VISIBLE);
        voiceView.showRecording();
        recorder.startRecording();
    }

    @Override
    public void videoAction() {
        // On Android M and later, the camera screen opens only when storage, audio and camera
        // permissions are all granted. If any is missing, all three are requested and nothing is
        // launched this time. Earlier versions launch directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasRECORD_AUDIO = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int hasCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasWRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED && hasRECORD_AUDIO == PackageManager.PERMISSION_GRANTED && hasCAMERA == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("features", CameraActivity.FEATURE_VIDEO);
                startActivityForResult(intent, 500);
            } else {
                //不具有存储、录音或相机权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, 100);
            }
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("features", CameraActivity.FEATURE_VIDEO);
            startActivityForResult(intent, 500);
        }
    }


}
