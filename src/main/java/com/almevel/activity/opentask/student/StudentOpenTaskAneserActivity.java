package com.almevel.activity.opentask.student;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.model.FormFile;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.CameraActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.uploadres.UploadTask;
import com.almevel.adapter.opentask.teacher.OpenTaskAudioAdapter;
import com.almevel.adapter.opentask.teacher.OpenTaskImgAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.OpenTaskResMapBean;
import com.almevel.entity.OpenTaskStudentDetailsBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskStudentModel;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ImageUtils;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.EbagGridView;
import com.almevel.views.Mp3PlayerNoSeek;
import com.almevel.views.RecordControlView;
import com.almevel.views.RecordDialog;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生作答开放作业：按老师允许的回答方式(answerType: A001文字 A002图片 A003语音 A004视频)
 * 填写文字、拍照、录音、拍视频；语音和视频先上传得到资源 id，图片随表单提交。
 */
public class StudentOpenTaskAneserActivity extends BaseViewActivity implements View.OnClickListener {
    private final int cameraRequestCode = 837;
    private OpenTaskStudentDetailsBean details;
    private TaskStudentModel taskModel;
    private EditText memoText;
    private ImageView videoImageView;
    private List<UploadResInfo> imgList = new ArrayList<>();
    private List<UploadResInfo> voiceList = new ArrayList<>();
    private List<UploadResInfo> videoList = new ArrayList<>();
    private OpenTaskImgAdapter imgAdapter;
    private OpenTaskAudioAdapter voiceAdapter;
    private Loading loadingDialog;

    public static void start(Context context, OpenTaskStudentDetailsBean details, TaskStudentModel model) {
        Intent intent = new Intent(context, StudentOpenTaskAneserActivity.class);
        intent.putExtra("data", details);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_open_task_answer);
        showBackButton(true);
        setTitleText("完成作业");
        details = (OpenTaskStudentDetailsBean) getIntent().getSerializableExtra("data");
        taskModel = (TaskStudentModel) getIntent().getSerializableExtra("model");
        memoText = findViewById(R.id.memo_text);
        videoImageView = findViewById(R.id.open_task_vid);
        // 只显示老师允许的回答方式，未给出时全部允许
        String answerType = details == null || TextUtils.isEmpty(details.getAnswerType()) ? "A001,A002,A003,A004" : details.getAnswerType();
        memoText.setVisibility(answerType.contains("A001") ? View.VISIBLE : View.GONE);
        showIfAllowed(R.id.bt_img, answerType.contains("A002"));
        showIfAllowed(R.id.bt_speech, answerType.contains("A003"));
        showIfAllowed(R.id.bt_camera, answerType.contains("A004"));
        findViewById(R.id.res_detele_vid).setOnClickListener(this);
        findViewById(R.id.submit_bt).setOnClickListener(this);

        imgAdapter = new OpenTaskImgAdapter(this, imgList);
        imgAdapter.setDeleteVisible(true);
        imgAdapter.setOnDeleteListener(new OpenTaskImgAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                imgList.remove(position);
                imgAdapter.notifyDataSetChanged();
            }
        });
        ((EbagGridView) findViewById(R.id.open_task_img_list)).setAdapter(imgAdapter);
        voiceAdapter = new OpenTaskAudioAdapter(this, voiceList);
        voiceAdapter.setDeleteVisible(true);
        voiceAdapter.setOnDeleteListener(new OpenTaskAudioAdapter.OnVoiceDeleteListener() {
            @Override
            public void onDelete(int position) {
                voiceList.remove(position);
                voiceAdapter.notifyDataSetChanged();
            }
        });
        ((EbagGridView) findViewById(R.id.open_task_voice_list)).setAdapter(voiceAdapter);
    }

    private void showIfAllowed(int id, boolean allowed) {
        View view = findViewById(id);
        view.setVisibility(allowed ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Mp3PlayerNoSeek.postPlayer(this);
        switch (view.getId()) {
            case R.id.bt_img:
                if (imgList.size() >= 9) {
                    Toast.makeText(this, "图片最多选择9张", Toast.LENGTH_SHORT).show();
                } else {
                    openCamera(257);
                }
                break;
            case R.id.bt_camera:
                if (videoList.size() > 0) {
                    Toast.makeText(this, "最多只能上传1个视频", Toast.LENGTH_SHORT).show();
                } else {
                    openCamera(258);
                }
                break;
            case R.id.bt_speech:
                recordVoice();
                break;
            case R.id.res_detele_vid:
                videoList.clear();
                findViewById(R.id.open_task_vid_layout).setVisibility(View.GONE);
                break;
            case R.id.submit_bt:
                if (memoText.getText().toString().trim().isEmpty() && imgList.isEmpty()
                        && voiceList.isEmpty() && videoList.isEmpty()) {
                    Toast.makeText(this, "作答内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    uploadAndSubmit();
                }
                break;
        }
    }

    private void openCamera(int features) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("features", features);
        startActivityForResult(intent, cameraRequestCode);
    }

    private void recordVoice() {
        if (voiceList.size() >= 6) {
            Toast.makeText(this, "最多只能上传6段语音", Toast.LENGTH_SHORT).show();
            return;
        }
        final RecordDialog recordDialog = new RecordDialog(this);
        recordDialog.recordLayout.setMaxTime(5 * 60);
        recordDialog.setUseListener(new RecordControlView.OnUseListener() {
            @Override
            public void onExit() {
            }

            @Override
            public void onRecorded(String filePath, String fileName) {
                UploadResInfo info = new UploadResInfo();
                info.setFilePath(filePath);
                info.setFileName(fileName);
                info.setDate(ListUtils.getFileDate(filePath));
                voiceList.add(info);
                voiceAdapter.notifyDataSetChanged();
                recordDialog.dismiss();
            }
        });
        recordDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != cameraRequestCode || data == null) {
            return;
        }
        UploadResInfo info = (UploadResInfo) data.getSerializableExtra("UploadResInfo");
        if (resultCode == 1) { // 拍照返回
            imgList.add(info);
            imgAdapter.notifyDataSetChanged();
        } else if (resultCode == 2) { // 拍摄视频返回
            videoList.add(info);
            findViewById(R.id.open_task_vid_layout).setVisibility(View.VISIBLE);
            ImageUtils2.loadFileImageThumbnail(this, new File(info.getFilePath()), videoImageView, 0.1f);
        }
    }

    /**
     * 先传语音再传视频，都成功后提交；任何一步失败都关闭等待框并提示。
     */
    private void uploadAndSubmit() {
        loadingDialog = Loading.show(null, this, "正在提交");
        final List<OpenTaskResMapBean> voiceMaps = new ArrayList<>();
        final List<OpenTaskResMapBean> videoMaps = new ArrayList<>();
        final UploadTask uploader = new UploadTask();
        uploadList(uploader, voiceList, voiceMaps, new Runnable() {
            @Override
            public void run() {
                uploadList(uploader, videoList, videoMaps, new Runnable() {
                    @Override
                    public void run() {
                        submitAnswer(voiceMaps, videoMaps);
                    }
                });
            }
        });
    }

    private void uploadList(UploadTask uploader, final List<UploadResInfo> infos, final List<OpenTaskResMapBean> maps, final Runnable next) {
        if (infos.isEmpty()) {
            next.run();
            return;
        }
        uploader.start(infos, new UploadTask.UploadCompleteListener() {
            @Override
            public void onUploadComplete(List<String> uuids) {
                if (uuids == null || uuids.size() != infos.size()) {
                    dismissLoading();
                    Toast.makeText(StudentOpenTaskAneserActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                    return;
                }
                for (int i = 0; i < uuids.size(); i++) {
                    maps.add(new OpenTaskResMapBean(uuids.get(i), infos.get(i).getDate()));
                }
                next.run();
            }
        });
    }

    private void submitAnswer(List<OpenTaskResMapBean> voiceMaps, List<OpenTaskResMapBean> videoMaps) {
        Map<String, List<OpenTaskResMapBean>> resMap = new HashMap<>();
        String desc = memoText.getText().toString().trim();
        List<FormFile> files = new ArrayList<>();
        if (!desc.isEmpty()) {
            List<OpenTaskResMapBean> text = new ArrayList<>();
            text.add(new OpenTaskResMapBean(desc, ""));
            resMap.put("A001", text);
        }
        if (!imgList.isEmpty()) {
            List<OpenTaskResMapBean> pics = new ArrayList<>();
            for (UploadResInfo img : imgList) {
                File file = ImageUtils.compressImage(new File(img.getFilePath()));
                files.add(new FormFile(img.getFileName(), file, "uploadFiles", null));
                pics.add(new OpenTaskResMapBean(img.getFileName(), ""));
            }
            resMap.put("A002", pics);
        }
        if (!voiceMaps.isEmpty()) {
            resMap.put("A003", voiceMaps);
        }
        if (!videoMaps.isEmpty()) {
            resMap.put("A004", videoMaps);
        }
        Map<String, String> params = new HashMap<>();
        params.put("studentId", MyApplication.getUser(this).getUid());
        params.put("taskId", taskModel.getTaskId());
        params.put("resourceMap", JsonUtils.toJson(resMap));
        StringResponseHandler handler = new StringResponseHandler(this) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                Toast.makeText(StudentOpenTaskAneserActivity.this, "作业提交成功", Toast.LENGTH_SHORT).show();
                sendBroadcast(new Intent("taskStatusChange"));
                finish();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        };
        params = RequestSigner.signParams(params);
        if (files.isEmpty()) {
            ApiRequests.saveOpenAnswerOfEmptyFile(this, params, handler, "openAnswer");
        } else {
            ApiRequests.saveAnswer(this, params, files.toArray(new FormFile[files.size()]), handler, "openAnswer");
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mp3PlayerNoSeek.postPlayer(this);
    }
}
