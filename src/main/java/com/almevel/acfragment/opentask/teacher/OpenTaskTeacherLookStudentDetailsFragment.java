/*
 * Lets a teacher view one student's open-task answer and write or edit a star score, a text
 * comment and at most one voice clip. On the first view creation, the student bean comes from the
 * arguments and the task and class ids from the activity intent. showStudentInfo then fills the
 * answer area and preloads any earlier teacher comment. Submitting validates the input, uploads
 * the clip first when voiceChanged is set, then posts the signed comment. On success it marks the
 * bean checked, posts it on EventBus for the list screen, calls submitListener and stores the sent
 * values back into the bean, so setSubmitListener must be called before a submit can succeed.
 */
package com.almevel.acfragment.opentask.teacher;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.activity.opentask.OpenTaskFlexibelLayout;
import com.almevel.activity.uploadres.UploadTask;
import com.almevel.adapter.opentask.teacher.OpenTaskAudioAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.OpenTaskFinishedStudentBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StudentOpenAnswerBean;
import com.almevel.entity.OpenTaskStudentDetailsBean.TeacherCommentBean;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.EbagGridView;
import com.almevel.views.Mp3PlayerNoSeek;
import com.almevel.views.RatingBar;
import com.almevel.views.RecordControlView;
import com.almevel.views.RecordDialog;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 老师查看学生详情页
 *
 */

public class OpenTaskTeacherLookStudentDetailsFragment extends BaseFragment {
    private View rootView;
    private boolean dataLoaded;
    @Bind(R.id.student_open_task_name_tv) TextView studentNameTv;
    @Bind(R.id.student_open_task_submit_time_tv) TextView studentSubmitTimeTv;
    @Bind(R.id.student_open_task_answer_layout) OpenTaskFlexibelLayout studentAnswerLayout;

    @Bind(R.id.home_work_comment_star) RatingBar mCompatRatingBar;
    @Bind(R.id.memo_text) EditText memoText;
    @Bind(R.id.bt_speech) ImageButton bt_speech;
    @Bind(R.id.open_task_voice_list) EbagGridView mVoiceGridView;
    @Bind(R.id.submit_bt) Button submit_bt;

    private OpenTaskFinishedStudentBean studentBean;
    private OpenTaskAudioAdapter voiceAdapter;
    /**
     * Voice clips shown in the grid. recordVoice allows at most one, and index 0 is the clip that
     * is submitted and compared.
     */
    private List<UploadResInfo> voiceList;
    /**
     * Server names returned by the upload. Cleared at the start of each uploadAndSubmit, so only
     * the current attempt's names are sent.
     */
    private List<String> uploadedVoices = new ArrayList<>();
    private String taskId;
    private String classId;
    /**
     * Dialog shown by uploadAndSubmit for the whole upload-and-submit sequence. It is closed on
     * upload failure, on view loss, or when the submit request completes.
     */
    private Loading loadingDialog;
    private UploadTask uploadHelper;
    /**
     * Set to true when a clip is recorded or deleted, or when a saved comment has no voice. Set to
     * false when a saved voice is preloaded, and stays false when there is no saved comment. It
     * decides both whether submit uploads first and which voice fields submitComment sends.
     */
    private boolean voiceChanged;
    private OnSubmitListener submitListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_open_task_teacher_look_student_details, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Mp3PlayerNoSeek.postPlayer(getContext());
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs only on the first view creation. Later creations reuse the retained root, which
        // still shows what showStudentInfo set.
        if(!dataLoaded){
            studentBean = (OpenTaskFinishedStudentBean) getArguments().getSerializable("bean");
            taskId = getActivity().getIntent().getStringExtra("taskId");
            classId = getActivity().getIntent().getStringExtra("classId");
            voiceList = new ArrayList<>();
            showStudentInfo();
            dataLoaded = true;
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * Continues to submitComment(false) only if the upload returns exactly one name per clip; for
     * example, one clip with one name is submitted. A null or shorter result closes the dialog and
     * shows a failure toast.
     */
    private void uploadVoices(UploadTask uploader, final List<UploadResInfo> voices) {
        uploader.start(voices, new UploadTask.UploadCompleteListener() {
            @Override
            public void onUploadComplete(List<String> uploadedResources) {
                // unbind sets memoText to null, so null here means the view was destroyed during
                // the upload. The dialog is closed and nothing is sent.
                if (memoText == null) {
                    dismissLoading();
                    return;
                }
                if (uploadedResources != null && uploadedResources.size() == voices.size()) {
                    uploadedVoices.addAll(uploadedResources);
                    submitComment(false);
                } else {
                    dismissLoading();
                    Toast.makeText(getContext(), "语音上传失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Packs the comment into a map, serialises it to JSON under the single "commentInfo" param,
     * then signs and sends it. The int cast truncates the star value, so 3.5 becomes "3".
     * limitInputMode only decides whether the handler gets its own loading dialog: it is true on
     * the direct path and false after an upload, when loadingDialog is already showing.
     */
    private void submitComment(final boolean limitInputMode) {
        String desc = memoText.getText().toString().trim();
        String score = "" + (int) mCompatRatingBar.getStar();
        Map<String, String> commentInfo = new HashMap<>();
        commentInfo.put("taskId", taskId);
        commentInfo.put("classId", classId);
        commentInfo.put("studentId", studentBean.getStudentId());
        commentInfo.put("desc", desc);
        commentInfo.put("score", score);
        // Three cases for the voice: a freshly uploaded name with the local clip's date; the saved
        // comment's voice when nothing changed; otherwise empty strings, for example after the
        // only clip was deleted.
        if (uploadedVoices != null && uploadedVoices.size() > 0 && voiceChanged) {
            commentInfo.put("voice", uploadedVoices.get(0));
            commentInfo.put("voiceTime", voiceList.get(0).getDate());
        } else if (studentBean.getTeacherComment() != null && !voiceChanged) {
            commentInfo.put("voice", studentBean.getTeacherComment().getVoiceName());
            commentInfo.put("voiceTime", studentBean.getTeacherComment().getVoiceTime());
        } else {
            commentInfo.put("voice", "");
            commentInfo.put("voiceTime", "");
        }

        Map<String, String> params = new HashMap<>();
        params.put("commentInfo", JsonUtils.toJson(commentInfo));
        Loading loading = null;
        if (limitInputMode) {
            loading = Loading.show(null, getContext(), "正在提交");
        }
        StringResponseHandler handler = new StringResponseHandler(getContext(), loading) {

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                // saveTeacherComment runs last and reads the current inputs, so the bean matches
                // what was just sent.
                super.onBusinessSuccess(responseResult);
                submit_bt.setText("修改");
                studentBean.setIsChecked("001");
                EventBus.getDefault().post(studentBean);
                submitListener.onSubmitted();
                saveTeacherComment();
            }

            // Closes the dialog from the upload path. The direct path's dialog is the one passed
            // to the handler's constructor.
            @Override
            protected void onComplete() {
                super.onComplete();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        params = RequestSigner.signParams(params);
        ApiRequests.markOpenTaskByStudent(getContext(), params, handler);
    }

    /**
     * Nothing is filled in, and voiceAdapter is not created, when studentBean is null.
     */
    private void showStudentInfo(){
        if(studentBean != null) {
            studentNameTv.setText(studentBean.getStudentName());
            // "001" is the value a successful submit sets, so the button text matches what it
            // shows after a submit.
            submit_bt.setText("001".equals(studentBean.getIsChecked()) ? "修改" : "完成");
            String nametext = getContext().getResources().getString(R.string.open_task_student_submit_time_text);
            studentSubmitTimeTv.setText(String.format(nametext, studentBean.getSubmitTime()));
            StudentOpenAnswerBean answerBean = studentBean.getStudentOpenAnswer();
            // An empty description gives blank text and hides the divider line.
            studentAnswerLayout.setTeacherContent(TextUtils.isEmpty(answerBean.getDesc())? "" : answerBean.getDesc());
            if (TextUtils.isEmpty(answerBean.getDesc())) {
                studentAnswerLayout.setViewLine(View.GONE);
            }
            if (answerBean.getVoices() != null && answerBean.getVoices().size() > 0)
                studentAnswerLayout.setVoice(ListUtils.toDisplayList(answerBean.getVoiceList()));
            studentAnswerLayout.setHasVideo(ListUtils.toDisplayList(answerBean.getVideosList()));
            studentAnswerLayout.setTeacherPic(ListUtils.toDisplayPictures(answerBean.getPictures()));

            // Preloads the saved comment. A non-empty score is parsed with Integer.parseInt, which
            // throws on non-numeric text. A saved voice becomes the single voiceList entry.
            if(studentBean.getTeacherComment() != null) {
                if(!TextUtils.isEmpty(studentBean.getTeacherComment().getScore()))
                    mCompatRatingBar.setStar(Integer.parseInt(studentBean.getTeacherComment().getScore()));
                if(!TextUtils.isEmpty(studentBean.getTeacherComment().getDesc()))
                    memoText.setText(studentBean.getTeacherComment().getDesc());
                if(!TextUtils.isEmpty(studentBean.getTeacherComment().getVoice())) {
                    UploadResInfo info = new UploadResInfo();
                    info.setFilePath(studentBean.getTeacherComment().getVoice());
                    info.setDate(studentBean.getTeacherComment().getVoiceTime());
                    voiceList.add(info);
                    voiceChanged = false;
                }else
                    voiceChanged = true;
            }

            voiceAdapter = new OpenTaskAudioAdapter(getContext(), voiceList);
            voiceAdapter.setDeleteVisible(true);
            // Deleting a clip sets voiceChanged. With the list now empty, uploadAndSubmit goes
            // straight to submitComment, which sends empty voice fields.
            voiceAdapter.setOnDeleteListener(new OpenTaskAudioAdapter.OnVoiceDeleteListener() {
                @Override
                public void onDelete(int position) {
                    voiceChanged = true;
                    voiceList.remove(position);
                    voiceAdapter.notifyDataSetChanged();
                }
            });
            mVoiceGridView.setAdapter(voiceAdapter);
        }
    }

    /**
     * Returns false only when a saved comment exists and the score, a non-empty description and
     * the voice all match the current input. The voice matches when the saved voice equals the
     * first clip's path, or when both are absent. For example, saved "4", "good" and no voice
     * against 4 stars, "good" and an empty list gives false, so submit is blocked. With no saved
     * comment the result is always true.
     */
    private boolean isCommentChanged() {
        boolean changed= true;
        if(studentBean.getTeacherComment() != null) {
            changed = !(studentBean.getTeacherComment().getScore().equals(""+(int)mCompatRatingBar.getStar())
                    && !TextUtils.isEmpty(studentBean.getTeacherComment().getDesc()) && studentBean.getTeacherComment().getDesc().equals(memoText.getText().toString().trim())
                    && (!TextUtils.isEmpty(studentBean.getTeacherComment().getVoice()) && voiceList.size()!=0 && studentBean.getTeacherComment().getVoice().equals(voiceList.get(0).getFilePath())
                    || TextUtils.isEmpty(studentBean.getTeacherComment().getVoice()) && voiceList.size() == 0));
        }
        return changed;
    }

    private void recordVoice() {
        // Allows only one clip; the teacher must delete the existing one before recording another.
        if(voiceList.size()>0) {
            Toast.makeText(getContext(), "最多1个语音", Toast.LENGTH_SHORT).show();
        }else {
            final RecordDialog dialog = new RecordDialog(getContext());
            dialog.recordLayout.setMaxTime(300);
            dialog.setUseListener(new RecordControlView.OnUseListener() {
                @Override
                public void onRecorded(String path,String fileName) {
                    voiceChanged=true;
                    UploadResInfo uploadResInfo=new UploadResInfo();
                    uploadResInfo.setFilePath(path);
                    uploadResInfo.setFileName(fileName);
                    uploadResInfo.setDate(ListUtils.getFileDate(path));
                    voiceList.add(uploadResInfo);
                    voiceAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

                @Override
                public void onExit() {
                }
            });
            dialog.show();
        }

    }

    /**
     * A new UploadTask is created for each submit. Old names are cleared so a retry cannot send a
     * stale first name.
     */
    private void uploadAndSubmit() {
        loadingDialog = Loading.show(null, getContext(), "正在提交");
        if (!ListUtils.isEmpty(uploadedVoices)) {
            uploadedVoices.clear();
        }
        uploadHelper = new UploadTask();
        // An empty list means the voice was removed, so the comment is sent directly with empty
        // voice fields.
        if (!ListUtils.isEmpty(voiceList)) {
            uploadVoices(uploadHelper, voiceList);
        } else {
            submitComment(false);
        }
    }

    @OnClick({R.id.submit_bt,R.id.bt_speech})
    public void onClick(View view) {
        Mp3PlayerNoSeek.postPlayer(getContext());
        switch (view.getId()) {
            case R.id.submit_bt:
                // A star value of 0 counts as no score, so submit is refused only when the voice,
                // text and stars are all empty.
                if (voiceList.size() == 0 && TextUtils.isEmpty(memoText.getText().toString().trim()) && mCompatRatingBar.getStar() == 0) {
                    Toast.makeText(getContext(), "点评内容不能为空", Toast.LENGTH_SHORT).show();
                } else if(!isCommentChanged()){
                    Toast.makeText(getContext(), "修改内容不能与上次相同", Toast.LENGTH_SHORT).show();
                } else {
                    // Changed voice: upload, then submit under loadingDialog. Otherwise: submit
                    // directly with the handler's own dialog.
                    if(voiceChanged)
                        uploadAndSubmit();
                    else
                        submitComment(true);
                }
                break;
            case R.id.bt_speech:
                recordVoice();
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the sent values into the bean so isCommentChanged compares later edits against them.
     * The voice is stored as the first clip's local path, the same value isCommentChanged reads
     * from voiceList.
     */
    private void saveTeacherComment() {
        if (studentBean.getTeacherComment() == null) {
            studentBean.setTeacherComment(new TeacherCommentBean());
        }
        studentBean.getTeacherComment().setScore(""+(int)mCompatRatingBar.getStar());
        studentBean.getTeacherComment().setDesc(memoText.getText().toString().trim());
        studentBean.getTeacherComment().setVoice(voiceList.size() == 0 ?
                "" : voiceList.get(0).getFilePath());
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Must be set before a submit succeeds, because the success handler calls the listener
     * directly.
     */
    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface OnSubmitListener {
        void onSubmitted();
    }
}
