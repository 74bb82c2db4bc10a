/*
 * Runs the lesson editor: each page of the static `mainModels` list is shown in a custom view
 * pager as an image with `ZoomTextView` text overlays. Toolbar clicks add text to the current
 * page, open the voice recorder, sort the images, choose background music, or render every page
 * and open the preview. The active text item lives in `selectedText`, and playback uses at most
 * one `mediaPlayer`, while `mainModels` and `request` are static and outlive the activity instance
 * until `onDestroy` clears them. `onCreate` must bind views and create the list before the pager
 * is set up, because the pager reads the list size.
 */
package com.almevel.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.su.zhaorui.R;
import com.almevel.entity.TextModel;
import com.almevel.entity.WK_MainModel;
import com.almevel.entity.WK_RequestModel;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.VoiceRecorder;
import com.almevel.views.RecordControlView;
import com.almevel.views.ZoomTextView;
import com.almevel.views.ZoomTextViewControl;
import com.zhaojin.myviews.TagViewPagerPhotos1;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 微课制作主界面
 */
public class WK_MainActivity extends BaseViewActivity {

    @Bind(R.id.lin_button)
    LinearLayout linButton;

    /**
     * Static so it survives across activity instances; created empty in `onCreate` if absent, then
     * cleared and set to null in `onDestroy`.
     */
    public static List<WK_MainModel> mainModels;    //微课图片列表

    /**
     * Replaced with fresh defaults on every `onCreate` and set to null in `onDestroy`.
     */
    public static WK_RequestModel request;

    private LayoutTransition layoutTransition;

    @Bind(R.id.textbtn)
    TextView textbtn;  //预览按钮


    /**
     * Null means nothing is loaded; every path that stops playback also releases the player and
     * sets it back to null.
     */
    private MediaPlayer mediaPlayer;


    @Bind(R.id.tagViewPager)
    TagViewPagerPhotos1 viewPager;  //图片viewPager


    @Bind(R.id.frame_control)
    FrameLayout frameControl;   //文字缩放控件容器

    @Bind(R.id.image)
    TextView image;     //图片排序

    @Bind(R.id.text)
    TextView text;     //添加文字

    @Bind(R.id.audio)
    TextView audio;     //录音

    @Bind(R.id.setting)
    TextView setting;   //背景音乐


    @Bind(R.id.control)
    ZoomTextViewControl control;   //文字缩放控件

    @Bind(R.id.lin_wk)
    RelativeLayout linWk;   //直接父布局

    @Bind(R.id.record_layout)
    RecordControlView recordLayout;     //录音控件容器

    @Bind(R.id.menu_back)
    ImageButton menuBack;   //退出按钮

    /**
     * Null when no text item is selected; whenever it is cleared or replaced, the previous item
     * first receives `setStatus(384)`.
     */
    private ZoomTextView selectedText;  //当前选中的文字item


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wk_main);
        // Binding has to happen before any of the setup calls below, since they all use the bound
        // fields.
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter("wk_finish");
        // Registered here and unregistered in `onDestroy`, so the receiver lives exactly as long
        // as the activity.
        registerReceiver(finishReceiver, intentFilter);
        showBackButton(true);
        menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        // Keeps a list that was already filled before this activity started, and only creates an
        // empty one when none exists.
        if (mainModels == null) {
            mainModels = new ArrayList<>();
        }
        setTitleText("微课制作");
        textbtn.setText("预览");
        textbtn.setVisibility(View.VISIBLE);
        setupRecordListener();
        setupViewPager();
        setupLayoutTransition();
        initDefaultRequest();
    }

    //收到结束广播时关闭页面
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    //初始化request对象
    private void initDefaultRequest() {
        // Builds the default request: no background music URL, a default music label, an empty
        // directory id, a stock memo, and a name whose suffix is ten digits giving year, month,
        // day, hour and minute, two digits each.
        request = new WK_RequestModel();
        request.setBackMusicUrl("");
        request.setBackMusicName("无音乐");
        request.setDirId("");
        request.setMemo("这是我在教育信息平台上制作的微课,大家快来学习吧!");
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmm");
        request.setName("微课件" + df.format(new Date()));
    }

    //录音结束监听
    private void setupRecordListener() {
        // The exit callback does nothing, so the recorder stays visible until a page touch, a text
        // selection or a finished recording hides it.
        recordLayout.setOnUseListener(new RecordControlView.OnUseListener() {
            @Override
            public void onExit() {

            }


            @Override
            public void onRecorded(String filePath, String lengthString) {
                // The recording is attached to whichever page is current when it finishes, then
                // the play and delete controls are shown on that page's live view.
                mainModels.get(viewPager.getCurrentItem()).setVoicePath(filePath);
                setRecordVisibility(View.GONE);
                View view = viewPager.getPrimaryItem();

                setupVoiceControls(view, viewPager.getCurrentItem());
            }
        });
    }

    //设置viewpager属性
    private void setupViewPager() {
        viewPager.init(R.drawable.shape_photo_tag_select,
                R.drawable.shape_photo_tag_nomal, 0,
                8, 2, 60);
        viewPager.setAutoNext(false, 0);
        viewPager.setId(-1);
        // The pager asks for each page by position; the returned view must already be added to the
        // container, which is why it is added here.
        viewPager.setOnGetView(new TagViewPagerPhotos1.OnGetView() {
            @Override
            public View getView(ViewGroup container, final int position) {
               View view = createPageView(position);
                container.addView(view);
                return view;
            }

        });

        viewPager.setOnSelectedListoner(new TagViewPagerPhotos1.OnSelectedListoner() {
            @Override
            public void onSelected(int position) {
                // Changing page drops the text selection and hides the text controls, then
                // refreshes the counter, and stops any voice playback so it does not keep playing
                // over another page.
                animateFrameControl(View.GONE);
                if (selectedText != null) {
                    selectedText.setStatus(384);
                }
                selectedText = null;
                updatePageTitle();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        // Starts on page 0 with one page per model; an empty list gives zero pages and the title
        // "(0/0)".
        viewPager.setAdapter(mainModels.size(), 0);
        updatePageTitle();
    }

    //添加文字操作
    private void addTextItem() {
        // With no pages there is nothing to attach text to, so only a toast is shown.
        if (mainModels.isEmpty()) {
            Toast.makeText(this, "请先添加图片", Toast.LENGTH_SHORT).show();
        } else {
            TextModel textModel = new TextModel();
            // The model is added first so that a later rebuild of this page in `createPageView`
            // recreates the overlay from the list.
            mainModels.get(viewPager.getCurrentItem()).getMlist().add(textModel);
            viewPager.notifyChanged(mainModels.size());
            // The new view is also added straight to the current live page, so it appears without
            // waiting for the page to be rebuilt.
            View view = viewPager.getPrimaryItem();
            RelativeLayout relativeLayout = view.findViewById(R.id.viewpager_rel);
            ZoomTextView zoomTextView = new ZoomTextView(this);
            zoomTextView.setOnStatuChangeListener(new ZoomTextListener());
            zoomTextView.init(textModel);
            zoomTextView.setStatus(388);
            if (selectedText != null) {
                selectedText.setStatus(384);
            }
            // The new item becomes the selection and is handed to the zoom control, and the
            // control panel is shown for it.
            selectedText = zoomTextView;
            relativeLayout.addView(zoomTextView);
            control.setZoomTextView(zoomTextView);
            animateFrameControl(View.VISIBLE);
        }
    }

    //创建viewpager子view
    private View createPageView(final int position) {
        // Builds a detached page: voice controls appear only when the page already has a recording
        // path, and the image comes from the remote URL when set, otherwise from the local file
        // path.
        View view = View.inflate(this, R.layout.item_wk_viewpager, null);
        if (!TextUtils.isEmpty(mainModels.get(position).getVoicePath())) {
            setupVoiceControls(view, position);
        }
        // Touching the page background hides the keyboard, drops the text selection, hides the
        // recorder when its `statusCode` is 151, and hides the text controls. Returning false
        // leaves the touch unconsumed.
        view.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        if (selectedText != null) {
                            selectedText.setStatus(384);
                            selectedText = null;
                        }
                        if (recordLayout.statusCode == 151) {
                            setRecordVisibility(View.GONE);
                        }
                        animateFrameControl(View.GONE);
                        return false;
                    }
                }
        );
        ImageView imageView = view.findViewById(R.id.imageView);
        RelativeLayout relativeLayout = view.findViewById(R.id.viewpager_rel);

        if (!TextUtils.isEmpty(mainModels.get(position).getHttpUrl())) {
            ImageUtils2.loadImage(this, imageView, mainModels.get(position).getHttpUrl());
        } else {
            ImageUtils2.loadFileImage(this, new File(mainModels.get(position).getFilePath()), imageView);
        }
        // One overlay is created per stored text model, in list order, so later entries are
        // stacked above earlier ones.
        for (TextModel textModel : mainModels.get(position).getMlist()) {
            ZoomTextView zoomTextView = new ZoomTextView(this);
            zoomTextView.setOnStatuChangeListener(new ZoomTextListener());
            zoomTextView.init(textModel);
            relativeLayout.addView(zoomTextView);
        }
        return view;
    }

    //刷新viewpager和标题
    @Override
    protected void onNewIntent(Intent intent) {
        // Rebuilds the adapter while staying on the current page index. Setting the offscreen
        // limit to the page count keeps every page's view alive, so overlays added to live views
        // are not lost when swiping.
        super.onNewIntent(intent);
        int position = viewPager.getCurrentItem();
        viewPager.setAdapter(mainModels.size(), position);
        viewPager.viewPager.setOffscreenPageLimit(mainModels.size());
        updatePageTitle();
    }

    //更新顶部文字
    public void updatePageTitle() {
        // Shows a one-based position: with current index 2 of 5 pages the title reads "微课(3/5)".
        if (mainModels.isEmpty()) {
            setTitleText("微课(0/0)");
        } else {
            setTitleText("微课(" + (viewPager.getCurrentItem() + 1) + "/" + mainModels.size() + ")");
        }
    }

    //录音控件可见
    public void setRecordVisibility(int visibility) {
        // The recorder and the button row never show together: showing one hides the other.
        recordLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            linButton.setVisibility(View.GONE);
        } else {
            linButton.setVisibility(View.VISIBLE);
        }
    }

    //设置录音动画
    public void setupLayoutTransition() {
        // On `linWk`, a child that appears slides up from 450 px below its place over 300 ms, and
        // a child that disappears slides down by the same distance. The animators are created
        // without a target because the transition applies them to whichever child changes.
        layoutTransition = new LayoutTransition();
        linWk.setLayoutTransition(layoutTransition);
        ObjectAnimator customAppearingAnim = ObjectAnimator.ofFloat(
                null, "translationY", 450, 0).setDuration(300);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, customAppearingAnim);
        layoutTransition.setDuration(300);
        ObjectAnimator customDisappearingAnim = ObjectAnimator.ofFloat(
                null, "translationY", 0, 450).setDuration(300);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, customDisappearingAnim);
    }

    /**
     * Size of the page layout's first child as of the previous animation frame; used as the
     * divisor when rescaling text overlays.
     */
    int baseWidth, baseHeight;

    //隐藏或显示文字控件
    public void animateFrameControl(int visibility) {

        // Acts only when the visibility actually changes, so repeated calls with the same value do
        // nothing. Showing the panel shrinks the pager by 128 times the scaled density, and hiding
        // it grows the pager by the same amount: at density 3 that is 384 px either way.
        if (frameControl.getVisibility() != visibility) {
            final ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            frameControl.setVisibility(visibility);
            final View primaryItem = viewPager.getPrimaryItem();
            final RelativeLayout pageLayout = primaryItem.findViewById(R.id.viewpager_rel);
            baseWidth = pageLayout.getChildAt(0).getWidth();
            baseHeight = pageLayout.getChildAt(0).getHeight();
            ValueAnimator va;
            if (visibility == View.VISIBLE) {
                int heightTo = viewPager.getHeight() - (int) (getScaledDensity(this) * 128);
                va = ValueAnimator.ofInt(viewPager.getHeight(), heightTo);
                linButton.setVisibility(View.GONE);
            } else {
                int heightTo = viewPager.getHeight() + (int) (getScaledDensity(this) * 128);
                va = ValueAnimator.ofInt(viewPager.getHeight(), heightTo);
                linButton.setVisibility(View.VISIBLE);
            }
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    // On each frame, every overlay's position and size are scaled by how much the
                    // first child changed since the last frame. For example, if its width went
                    // from 1000 to 900, a text at x 200 moves to x 180, and its width becomes the
                    // model width times 0.9.
                    for (int i = 0; i < pageLayout.getChildCount(); i++) {
                        View childAt = pageLayout.getChildAt(i);
                        if (childAt instanceof ZoomTextView) {
                            childAt.setX(childAt.getX() * ((float) pageLayout.getChildAt(0).getWidth() / baseWidth));
                            childAt.setY(childAt.getY() * ((float) pageLayout.getChildAt(0).getHeight() / baseHeight));
                            ((ZoomTextView) childAt).setWidth(Math.round(((ZoomTextView) childAt).getModel().getWidth() * ((float) pageLayout.getChildAt(0).getWidth() / baseWidth)));
                            ((ZoomTextView) childAt).setHight(Math.round(((ZoomTextView) childAt).getModel().getHeight() * ((float) pageLayout.getChildAt(0).getHeight() / baseHeight)));
                        }
                    }
                    // The base is updated before the new height is applied, so the next frame
                    // measures the change that this frame's layout produces.
                    baseWidth = pageLayout.getChildAt(0).getWidth();
                    baseHeight = pageLayout.getChildAt(0).getHeight();
                    int h = (Integer) valueAnimator.getAnimatedValue();
                    params.height = h;
                    viewPager.setLayoutParams(params);
                }
            });

            va.setDuration(300);
            va.start();
        }
    }

    //点击返回事件
    @Override
    public void onBackPressed() {

        // Only the confirm button lets the default back handling close the screen; cancel just
        // dismisses the dialog.
        CountdownDialog.showChoiceDialog("提示", "正在编辑的内容将不会保存,确定退出?",
                "确定", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        WK_MainActivity.super.onBackPressed();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
    }

    @OnClick({R.id.textbtn, R.id.image, R.id.text, R.id.audio, R.id.setting})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.textbtn:  //预览/保存
                // Renders every page again off screen for the preview: each page's image loads
                // into a freshly inflated layout, and each successful load saves the composed page
                // through `FileUtils.saveImage` and stores the returned path on its model. Once
                // the success count equals the page count, the preview opens. A failed load only
                // shows a toast and is not counted, so the preview does not open; with zero pages
                // the loop never runs and nothing opens.
                loadedCount = 0;
                if (selectedText != null) {
                    selectedText.setStatus(384);
                    selectedText = null;
                    animateFrameControl(View.GONE);
                }
                for (int i = 0; i < mainModels.size(); i++) {
                    // `index` is a final copy of `i` so the asynchronous callbacks write to the
                    // page they were created for.
                    final int index = i;
                    View viewParent = View.inflate(this, R.layout.item_wk_viewpager, null);
                    ImageView imageView = viewParent.findViewById(R.id.imageView);
                    RelativeLayout relativeLayout = viewParent.findViewById(R.id.viewpager_rel);
                    if (!TextUtils.isEmpty(mainModels.get(i).getHttpUrl())) {
                        // Remote images use Glide's full disk caching.
                        Glide.with(context).load(mainModels.get(index).getHttpUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Toast.makeText(WK_MainActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loadedCount++;

                                mainModels.get(index).setSavaFilePath(FileUtils.saveImage(WK_MainActivity.this, viewParent.findViewById(R.id.viewpager_rel),
                                        mainModels.get(index).getSavaFilePath(), resource, mainModels.get(index)));
                                if (loadedCount == mainModels.size()) {
                                    Intent intent = new Intent(WK_MainActivity.this, WK_PreviewActivity.class);
                                    startActivity(intent);
                                }
                                return false;
                            }
                        }).into(imageView);
                    } else {
                        // Local files are loaded with disk caching turned off.
                        Glide.with(context).load(new File(mainModels.get(index).getFilePath()))
                                .diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<File, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Toast.makeText(WK_MainActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loadedCount++;
                                mainModels.get(index).setSavaFilePath(FileUtils.saveImage(WK_MainActivity.this, viewParent.findViewById(R.id.viewpager_rel),
                                        mainModels.get(index).getSavaFilePath(), resource, mainModels.get(index)));
                                if (loadedCount == mainModels.size()) {
                                    Intent intent = new Intent(WK_MainActivity.this, WK_PreviewActivity.class);
                                    startActivity(intent);
                                }
                                return false;
                            }
                        }).into(imageView);
                    }
                }
                break;

            case R.id.image:  //图片排序
                intent = new Intent();
                // The list is sent as an extra and relies on `mainModels` being the ArrayList
                // created in `onCreate`; the cast would fail for any other List type.
                intent.putExtra("datas", (ArrayList) mainModels);
                WK_ImgSortActivity.start(this, intent);
                break;

            case R.id.text:  //添加文字
                addTextItem();
                break;

            case R.id.audio: //录音
                // Opening the recorder hides the button row through `setRecordVisibility`.
                setRecordVisibility(View.VISIBLE);
                break;

            case R.id.setting: //背景音乐
                WK_MusicListActivity.start(this, request.getBackMusicUrl());
                break;
        }
    }

    //文字控件状态改变监听类
    class ZoomTextListener implements ZoomTextView.OnTextEditListener {


        @Override
        public void onTextDeleted(TextModel textModel) {
            // Removes the model from the current page's list, which relies on `TextModel`
            // equality, then hides the text controls.
            mainModels.get(viewPager.getCurrentItem()).getMlist().remove(textModel);
            animateFrameControl(View.GONE);
        }

        @Override
        public void onTextSelected(ZoomTextView zoomTextView) {
            // Selecting the item that is already selected leaves its status alone; any other
            // previous item is reset. The recorder is hidden and the text controls shown.
            if (selectedText != null && selectedText != zoomTextView) {
                selectedText.setStatus(384);
            }
            selectedText = zoomTextView;
            control.setZoomTextView(zoomTextView);
            setRecordVisibility(View.GONE);
            animateFrameControl(View.VISIBLE);
        }
    }

    //已加载图片数
    int loadedCount = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the static list here means any later screen that reads `mainModels`
        // finds it null until this activity is created again.
        mainModels.clear();
        mainModels = null;
        request = null;
        unregisterReceiver(finishReceiver);
        //停止录音
        if (VoiceRecorder.recorder != null && VoiceRecorder.recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            try {
                VoiceRecorder.recorder.stop();
                VoiceRecorder.recorder.release();
                VoiceRecorder.recording = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
            VoiceRecorder.recorder = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops and the player is released whenever the activity leaves the screen, so
        // audio never continues in the background.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //显示录音的播放和删除控件
    private void setupVoiceControls(View view, final int position) {
        // `position` is captured when the controls are set up, so play and delete always act on
        // that page's model.
        final View recordRel = view.findViewById(R.id.record_rel);
        recordRel.setVisibility(View.VISIBLE);
        ImageView img_delete = view.findViewById(R.id.record_delete);
        recordRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no player, playback starts only if the recording file exists; a missing
                // file does nothing. If preparing or starting fails, the new player is released,
                // set to null and a toast is shown.
                if (mediaPlayer == null) {
                    File file = new File(mainModels.get(position).getVoicePath());
                    if (file.exists()) {
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(mainModels.get(position).getVoicePath());
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                        } catch (Exception e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            Toast.makeText(WK_MainActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // An existing player that is not playing is reset and reloaded from the stored
                    // path, so a tap replays the recording. A tap while it is playing stops and
                    // releases it instead.
                    if (!mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(mainModels.get(position).getVoicePath());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting clears the stored path, so `createPageView` skips the voice controls
                // next time, and stops any playback in progress.
                mainModels.get(position).setVoicePath("");
                recordRel.setVisibility(View.GONE);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

}
