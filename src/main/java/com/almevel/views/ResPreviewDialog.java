/*
 * Shows a popup action sheet for one shared resource, where the user can favorite or unfavorite
 * it, like or unlike it, open the comment list, write or edit a comment, and start, stop or open a
 * download. The constructor reads the preview bean and the data bean to decide which rows and
 * labels appear. It also looks up or creates the FileInfo that the download row later acts on.
 * Every row click dismisses the dialog first and then dispatches through onClick. Network actions
 * sign their parameters, send them through ApiRequests, and on success write the new state back
 * into the preview bean, so a dialog built later from the same bean shows the updated labels.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.ResCommentActivity;
import com.almevel.activity.ResCommentListActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.download.DownloadHelper;
import com.almevel.entity.DataBean;
import com.almevel.entity.FileInfo;
import com.almevel.entity.ResPreviewBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.service.DownLoadService;
import com.almevel.utils.ConfirmDialog;
import com.almevel.utils.FileUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;
import android.network.StringResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class ResPreviewDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds the favorite flag, the like state, the favorite id and the user's own comment. The
     * constructor reads it to build labels and the success callbacks update it. It may be null, in
     * which case the like row does nothing.
     */
    private ResPreviewBean previewBean;
    private DataBean dataBean;
    /**
     * Download record for dataBean. It stays null for resources whose file type is WKJ, which
     * hides the download row and makes a click on it only dismiss the dialog.
     */
    private FileInfo fileInfo;
    Context context;
    public ResPreviewDialog(Context context,ResPreviewBean previewBean,DataBean dataBean,int fileType) {
        super(context, R.style.Transparent2);
        this.context =context;
        this.previewBean = previewBean;
        this.dataBean = dataBean;
        View contentView = View.inflate(context, R.layout.layout_respreview_pop, null);
        View llContent = contentView.findViewById(R.id.res_content_ll);
        View llDownload = contentView.findViewById(R.id.lin5);
        // Only a fileType of 32 hides the content row; every other value shows it.
        if(fileType == 32){
            llContent.setVisibility(View.GONE);
        }else{
            llContent.setVisibility(View.VISIBLE);
        }
        // The resource's creator sees no favorite row; the check compares the current user's uid
        // with the creator.
        if(dataBean != null && MyApplication.getUser(context).getUid().equals(dataBean.getCreator())){
            LinearLayout llCollection = contentView.findViewById(R.id.lin1);
            llCollection.setVisibility(View.GONE);
        }
        if (!dataBean.getFileType().equals(ResourseInfo.WKJ)){
            llDownload.setVisibility(View.VISIBLE);
            // Reuses an existing download record keyed by the resource uid. Only when none exists
            // is a new one built, using the subject name and content of NewResActivity's current
            // resource, or empty strings when that resource is null.
            fileInfo =  DownloadHelper.findFileInfo(dataBean.getUid());
            if(fileInfo == null){
                String suName = "";
                String ctName = "";
                if (NewResActivity.currentResource != null) {
                    suName = NewResActivity.currentResource.getSubjectName();
                    ctName = NewResActivity.currentResource.getContent();
                }

                fileInfo = DownloadHelper.createFileInfo(context,dataBean , suName, ctName);
            }
        }else
            llDownload.setVisibility(View.GONE);
        setContentView(contentView);
        LinearLayout lin_content = contentView.findViewById(R.id.lin_content);
        TextView tvCollection = contentView.findViewById(R.id.res_preview_collection_tv);
        TextView tvLike = contentView.findViewById(R.id.res_preview_like_tv);
        TextView tvComment = contentView.findViewById(R.id.res_preview_evaluate_tv);
        TextView download = contentView.findViewById(R.id.res_down_load_tv);
        Resources resources = context.getResources();
        Drawable left;
        // The button's label and icon follow the record's finished code. Code 2 shows the continue
        // label with the local icon, and code 1 shows the pause label with the pause icon. Code 3
        // shows the view-file label only when the file is present under DOWNLOAD_PATH, and the
        // download label otherwise. Codes 4 and 5 show the download label, and any other code
        // keeps the layout's default text.
        if(fileInfo != null){
            download.setVisibility(View.VISIBLE);
            switch (fileInfo.getFinishedCode()){
                case 2:
                    download.setText("继续下载");
                    left = resources.getDrawable(R.drawable.down_load_local);
                    // Drawables set through setCompoundDrawables need explicit bounds or they are
                    // not drawn, so the drawable's minimum size is used.
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    download.setCompoundDrawables(left, null, null, null);
                    break;
                case 1:
                    download.setText("暂停下载");
                    left = resources.getDrawable(R.drawable.down_load_pause);
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    download.setCompoundDrawables(left, null, null, null);
                    break;
                case 3:
                    if(FileUtils.fileExists(DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName()))
                        download.setText("查看原文件");
                    else
                        download.setText("下载源文件");
                    break;
                case 4:
                    download.setText("下载源文件");
                    break;
                case 5:
                    download.setText("下载源文件");
                    break;
            }
        }else
            download.setVisibility(View.GONE);
        // Without a preview bean, every row keeps its default label.
        if (previewBean != null) {
            if("1".equals(previewBean.getFavorites())){
                updateToggleView(tvCollection);
            }
            if (previewBean.getLikeTime() == 1) {
                updateToggleView(tvLike);
            }
            if (previewBean.getMyComment() != null) {
                tvComment.setText("修改评价");
            }
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_scale);
        animation.setInterpolator(new DecelerateInterpolator());
        // Tapping the area outside the rows closes the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lin_content.startAnimation(animation);
        contentView.findViewById(R.id.lin1).setOnClickListener(this);
        contentView.findViewById(R.id.lin2).setOnClickListener(this);
        contentView.findViewById(R.id.lin3).setOnClickListener(this);
        contentView.findViewById(R.id.lin4).setOnClickListener(this);
        contentView.findViewById(R.id.lin5).setOnClickListener(this);

    }

    /**
     * Maps the same finished codes used for the label to an action. Codes 2, 4 and 5 ask to start
     * the download, and code 1 cancels it. Code 3 opens the file when it exists under
     * DOWNLOAD_PATH and otherwise asks to download again, so code 3 with the file deleted falls
     * through to a start request.
     */
    private void handleDownloadClick() {
        if(fileInfo == null)
            dismiss();
        else
            switch (fileInfo.getFinishedCode()){
                case 2:
                    controlDownload(fileInfo, "START_CODE", 2);
                    break;
                case 1:
                    controlDownload(fileInfo, "STOP_CODE", 1);
                    break;
                case 3:
                    if(FileUtils.fileExists(DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName()))
                        openFile(fileInfo);
                    else
                        controlDownload(fileInfo, "START_CODE", 5);
                    break;
                case 4:
                    controlDownload(fileInfo, "START_CODE", 4);
                    break;
                case 5:
                    controlDownload(fileInfo, "START_CODE", 5);
                    break;
            }
    }

    /**
     * Switches a favorite or like label to its cancel text and icon, chosen by the view id; any
     * other view is left unchanged. It is called only from the constructor, so the labels reflect
     * the state at construction time.
     */
    private void updateToggleView(TextView tvCollection) {
        Resources resources = context.getResources();
        Drawable left;
        switch (tvCollection.getId()) {
            case R.id.res_preview_collection_tv:
                tvCollection.setText("取消收藏");
                left = resources.getDrawable(R.drawable.icon_res_qxsc);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                tvCollection.setCompoundDrawables(left, null, null, null);
                break;

            case R.id.res_preview_like_tv:
                tvCollection.setText("取消点赞");
                left = resources.getDrawable(R.drawable.icon_res_qxdz);
                left.setBounds(0, 0, left.getMinimumWidth(),  left.getMinimumHeight());
                tvCollection.setCompoundDrawables(left, null, null, null);
                break;
        }
    }
    /**
     * Only the exact action "START_CODE" shows a confirmation dialog before
     * DownloadHelper.startDownload runs; any other action string cancels the download at once.
     * Declining the confirmation dismisses this dialog.
     */
    private void controlDownload(final FileInfo info,String action,int flag){
        if(action.equals("START_CODE")){
            new ConfirmDialog(context,"下载") {
                @Override
                public void onConfirm(boolean confirm) {
                    if(confirm){
                        DownloadHelper.startDownload(ResPreviewDialog.this.context, info);
                    } else
                        ResPreviewDialog.this.dismiss();
                }
            };
        } else
            DownloadHelper.cancelDownload(context, info);
    }
    /**
     * Sends like as "1" or "0", and on success parses the same string into likeTime, so the bean's
     * like state becomes 1 after liking and 0 after unliking. select only chooses the loading text
     * and the toast text.
     */
    private void likeResource(final String like, final boolean select) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("sharedId", dataBean.getSharedId());
        params.put("resId", dataBean.getUid());
        params.put("like", like);
        StringResponseHandler scoreHandler = new StringResponseHandler(context, Loading.show(null, context, select?"点赞中...":"取消点赞中...")) {

            @Override
            protected void onBusinessSuccess(ResponseResult object) {
                super.onBusinessSuccess(object);
                previewBean.setLikeTime(Integer.valueOf(like));
                Toast.makeText(ResPreviewDialog.this.context, select?"点赞成功":"取消点赞成功", Toast.LENGTH_SHORT).show();

            }
        };

        ApiRequests.praiseSharedFile(context, RequestSigner.signParams(params), scoreHandler);
    }

    /**
     * On success, stores the favorite id returned in the result, which cancelCollect later sends.
     * Until a collect succeeds, the bean has no new id to cancel with.
     */
    private void collectResource() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("sharedId", dataBean.getSharedId());
        StringResponseHandler responseHandler = new StringResponseHandler(context, Loading.show(null, context, "收藏中...")) {

            @Override
            protected void onBusinessSuccess(ResponseResult object) {
                super.onBusinessSuccess(object);

                Toast.makeText(ResPreviewDialog.this.context, "收藏成功", Toast.LENGTH_SHORT).show();
                if (previewBean != null) {
                    previewBean.setFavorites("1");
                    previewBean.setFaId(JsonUtils.parseStringMap(object.getResult()).get("faId"));
                }

            }
        };

        ApiRequests.addFavorites(context, RequestSigner.signParams(params), responseHandler);
    }
    /**
     * Reads faId from previewBean, so it needs a non-null bean. onClick only calls it when the
     * bean marks the resource as a favorite.
     */
    private void cancelCollect() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("faId", previewBean.getFaId());

        StringResponseHandler cancelHandler = new StringResponseHandler(context, Loading.show(null, context, "取消收藏中...")) {

            @Override
            protected void onBusinessSuccess(ResponseResult object) {
                super.onBusinessSuccess(object);

                Toast.makeText(ResPreviewDialog.this.context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                previewBean.setFavorites("0");

            }
        };

        ApiRequests.deleteFavoriteResource(context, RequestSigner.signParams(params), cancelHandler);
    }
    /**
     * The context is cast to Activity for FileUtils.openFileWith, so it must be an Activity.
     */
    public void openFile(FileInfo fileInfo){
        FileUtils.openFileWith((Activity)context,DownLoadService.DOWNLOAD_PATH + fileInfo.getRealName());
    }
    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already gone before any request, confirmation or
        // activity starts. Results land only in previewBean, not in these views.
        dismiss();
        switch (v.getId()) {
            case R.id.lin1:
                // With no preview bean, the favorite row always adds a favorite.
                if (previewBean != null && "1".equals(previewBean.getFavorites())) {
                    cancelCollect();
                } else {
                    collectResource();
                }
                break;
            case R.id.lin2:
                if (previewBean != null) {
                    if (previewBean.getLikeTime() == 1) {
                        likeResource("0", false);
                    } else {
                        likeResource("1", true);
                    }
                }
                break;
            case R.id.lin3:
                ResCommentListActivity.launch(context,MyApplication.getUser(context).getUid(), dataBean.getSharedId(), dataBean.getUid(), dataBean.getName());
                break;
            case R.id.lin4:
                Intent intent = new Intent(context, ResCommentActivity.class);
                intent.putExtra("userId", MyApplication.getUser(context).getUid());
                intent.putExtra("sharedId", dataBean.getSharedId());
                intent.putExtra("resId", dataBean.getUid());
                intent.putExtra("resName", dataBean.getName());
                // Passes the user's existing comment, or null, so ResCommentActivity can edit it.
                // The result returns to ResPreviewActivity with request code 0, which requires the
                // context to be that activity.
                intent.putExtra("bean", previewBean == null ? null : previewBean.getMyComment());
                ((ResPreviewActivity) context).startActivityForResult(intent, 0);
                break;
            case R.id.lin5:
                handleDownloadClick();
                break;
        }
    }
}
