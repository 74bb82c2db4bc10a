/*
 * Hosts a drawing board: once layout gives the screen container a size, a DrawView is created
 * inside it. A radio-group toolbar switches the view's model and shape, runs undo, redo and clear,
 * and opens popup lists for pen width and shape plus a color dialog. Pen color and width flag are
 * stored in shared preferences under "inPenColor" and "inPenWidthFlag" and reapplied after each
 * loadImage. setToolsVisible, setInteractive and disableOperate store flags and call
 * applyOperateMode, which turns them into a DrawView operate model and toolbar visibility; a call
 * made before the view exists is replayed when it is created.
 */
package com.obnelor.android.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnelor.android.view.ColorPickerDialog;
import com.obnelor.android.view.DrawView;
import com.obnelor.android.view.ToolView;
import com.obnelor.comm.ClassState;
import com.su.zhaorui.R;
import com.almevel.android.samsung.util.DateUtil;
import com.almevel.android.samsung.util.SPUtils;
import com.almevel.entity.ScreenshotRecordVO;
import com.almevel.utils.CountdownDialog;

import java.io.File;

/**
 * 手写板、画笔fragment
 */
public class HandwriteFragment extends Fragment {

    private static final String TAG = HandwriteFragment.class.getName();

    private Activity mActivity;
    private View rootView;
    private RadioGroup toolsGroup;
    /**
     * 是否可操作
     */
    private boolean operable;
    /**
     * Set only by setInteractive and read only by applyOperateMode, together with operable and
     * toolsVisible.
     */
    private boolean interactive;
    private boolean toolsVisible;
    private RadioButton dragButton, brushButton, rubberButton,
            roundButton, redoButton, undoButton, clearButton;
    private Button submitButton;
    private DrawView handwriteView;
    private FrameLayout screenContainer;


    /**
     * Read only in the visible, operable and interactive branch of applyOperateMode, so setting it
     * takes effect on the next call of that method.
     */
    private boolean toolsHidden = false;
    /**
     * Index 0 to 2 in the size list; widthForFlag turns it into a stroke width.
     */
    private  int penWidthFlag = 0;//画笔的宽度档位
    private LinearLayout toolLayout;
    private ToolView sizeList, shapeList;
    /**
     * 色块分辨率
     */
    private int swatchSize = 54;
    /**
     * Each check either switches the DrawView model and shape or runs a one-shot action, then
     * syncToolChecks moves the check to the button for the current model; that re-check fires this
     * listener once more for the tool button, and the chain stops because checking an already
     * checked button changes nothing.
     */
    private RadioGroup.OnCheckedChangeListener toolCheckListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Used as the anchor view for the size popup.
            RadioButton currentButton = group.findViewById(checkedId);

            switch (checkedId) {
                case R.id.rbt_brush:
                    handwriteView.setModel(1);
                    // Shape 1 is the value syncToolChecks maps back to the brush button.
                    handwriteView.setShape(1);
                    break;
                case R.id.rbt_rubber:
                    handwriteView.setModel(2);
                    handwriteView.setShape(1);
                    break;
                case R.id.rbt_drag:
                    handwriteView.setModel(5);
                    break;
                case R.id.rbt_redo:
                    handwriteView.redo(true);
                    break;
                case R.id.rbt_undo:
                    handwriteView.undo(true);
                    break;
                case R.id.rbt_clear:
                    // Clearing waits for the dialog's confirm button; this call returns at once.
                    confirmClear();

                    break;

                case R.id.rbt_size:
                    showSizePicker(currentButton);
                    break;
                case R.id.rbt_color:
                    showColorPicker(currentButton);
                    break;

                default:
                    break;
            }

            // 同步工具栏按钮的状态
            syncToolChecks();
        }
    };

    /**
     * DrawView is built with the container's size, which stays 0 until layout has run, so this
     * retries every 10 ms until a width exists. handwriteView is null until then. setInteractive
     * and applyOperateMode check for that; the other methods that use handwriteView do not, and rely on the view
     * already being laid out.
     */
    private Handler handler = new Handler(){

        public void handleMessage(Message msg){
            if(screenContainer.getWidth()==0){
                //父容器尚未布局完成，稍后再创建画板
                handler.sendEmptyMessageDelayed(0,10);
            }else{
                handwriteView = new DrawView(mActivity,screenContainer.getWidth(),screenContainer.getHeight());
                screenContainer.addView(handwriteView);
                // applyOperateMode only set modePending when it ran before the view existed, so
                // the stored flags are applied now.
                if (modePending) {
                    applyOperateMode();
                }
            }
        }
    };
    private boolean modePending;
    /**
     * 工具类，配色
     * @param parent
     */
    private void showColorPicker(RadioButton parent) {
        // The dialog starts at red on every open; the chosen color is saved under the key
        // applySavedPen reads, so it survives the next loadImage.
        new ColorPickerDialog(mActivity, Color.RED,getString(R.string.hint_brush_color), new ColorPickerDialog.ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                SPUtils.setSharedIntData(mActivity, "inPenColor",color);
                handwriteView.setPenColor(color);
                GradientDrawable colorDraw = new GradientDrawable();
                colorDraw.setColor(color);
                colorDraw.setCornerRadius(10);
                colorDraw.setSize(swatchSize,swatchSize);
            }
        }).show();

    }
    private void  initViews(){

        toolLayout = rootView.findViewById(R.id.tool_layout);
        screenContainer = rootView.findViewById(R.id.screen_layout);

        toolsGroup = rootView.findViewById(R.id.screen_tools_rg);
        brushButton = (RadioButton) toolsGroup.findViewById(R.id.rbt_brush);
        dragButton = toolsGroup.findViewById(R.id.rbt_drag);
        rubberButton = (RadioButton) toolsGroup.findViewById(R.id.rbt_rubber);
        roundButton = (RadioButton) toolsGroup.findViewById(R.id.rbt_round);
        redoButton = (RadioButton) toolsGroup.findViewById(R.id.rbt_redo);
        undoButton = (RadioButton) toolsGroup.findViewById(R.id.rbt_undo);
        toolsGroup.setOnCheckedChangeListener(toolCheckListener);

        clearButton = (RadioButton)rootView.findViewById(R.id.rbt_clear);

        //submitButton的事件在具体页面中设置
        submitButton = rootView.findViewById(R.id.btn_submit);

        roundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShapePicker(roundButton);
            }
        });

        // Starts the polling done by handler; handwriteView stays null until a message finds a
        // nonzero container width.
        handler.sendEmptyMessageDelayed(0,10);
    }
    /**
     *
     * 工具类，规格，大粗细
     * @param parent
     *
     */
    private void showSizePicker(RadioButton parent) {
        // The list is built once and kept, so later calls only refresh its selection and listener.
        if (sizeList == null) {
            sizeList = new ToolView(mActivity);
            ToolView.ToolItem[] items = new ToolView.ToolItem[] {
                    sizeList.new ToolItem(R.drawable.handwriter_size_icon1,"极细"),
                    sizeList.new ToolItem(R.drawable.handwriter_size_icon2,"中粗"),
                    sizeList.new ToolItem(R.drawable.handwriter_size_icon2,"特粗") };
            int LastPenWidth = SPUtils.getSharedIntData(mActivity, "inPenWidthFlag");
            sizeList.setItems(items, LastPenWidth);
        }

        // Passing true makes the popup focusable, so it takes touches before the toolbar beneath
        // it.
        final PopupWindow pop = new PopupWindow(sizeList, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        int LastPenWidth = SPUtils.getSharedIntData(mActivity, "inPenWidthFlag");
        // Reselects the saved flag on each open, because the kept list may still show an older
        // selection.
        sizeList.setSelectIndex(LastPenWidth);
        sizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SPUtils.setSharedIntData(mActivity, "inPenWidthFlag", position);
                pop.dismiss();
                // For example, position 2 is saved as flag 2 and widthForFlag gives a width of 16.
                handwriteView.setPenWidth(widthForFlag(position));

            }
        });

        // 让菜单响应触屏操作
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // Measuring with zero specs (unspecified) gives the list its natural size before it is
        // shown, which the offsets below need.
        sizeList.measure(0, 0);
        // The x offset centres the list on the button, for example (80 - 200) / 2 = -60; the y
        // offset lifts it from below the button to just above it.
        pop.showAsDropDown(parent,
                (parent.getWidth() - sizeList.getMeasuredWidth()) / 2,
                -(parent.getHeight() + sizeList.getListHeight()));
    }


    private void showShapePicker(RadioButton parent) {
        if (shapeList == null) {
            shapeList = new ToolView(mActivity);
            ToolView.ToolItem[] items = new ToolView.ToolItem[] {
                    shapeList.new ToolItem(R.drawable.ic_line, "直线"),
                    shapeList.new ToolItem(R.drawable.ic_circle, "圆形"),
                    shapeList.new ToolItem(R.drawable.ic_square, "正方形"),
                    shapeList.new ToolItem(R.drawable.ic_rect, "矩形"),
                    shapeList.new ToolItem(R.drawable.ic_oval, "椭圆") };
            shapeList.setItems(items, -1);
        }

        final PopupWindow pop = new PopupWindow(shapeList, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        shapeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a shape also switches back to model 1, so it works even while the eraser
                // or drag tool was active.
                pop.dismiss();
                handwriteView.setModel(1);
                // For example, the first item, the line, gives shape 2 and the last, the oval,
                // gives shape 6.
                handwriteView.setShape(position + 2);// 笔形从2开始
                // The shape is no longer 1, so this checks the round button.
                syncToolChecks();
            }
        });

        // 让菜单响应触屏操作
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        shapeList.measure(0, 0);
        pop.showAsDropDown(parent,
                (parent.getWidth() - shapeList.getMeasuredWidth()) / 2,
                -(parent.getHeight() + shapeList.getListHeight()));
    }
    /**
     * 同步笔形选项
     */
    private void syncToolChecks() {
        // Model 2 checks the eraser; models 4, 5 and 6 check drag; any other model checks the
        // brush for shape 1 and the round button for any other shape.
        switch (handwriteView.getModel()) {
            case 2:
                rubberButton.setChecked(true);
                break;
            case 4:
                dragButton.setChecked(true);
                break;
            case 5:
                dragButton.setChecked(true);
                break;
            case 6:
                dragButton.setChecked(true);
                break;
            default:
                if (handwriteView.getShap() == 1) {
                    brushButton.setChecked(true);
                } else {
                    roundButton.setChecked(true);
                }
                break;
        }
    }
    /**
     *
     * 记录当前长传的图片或截屏
     * @param mode 1 时同时填充记录对象
     */
    public File recordScreenshot(String uid, String subjectId, String schoolyearId,
                                 String userType, int mode) {
        // Returns null before exporting anything when no user is logged in.
        if (ClassState.getInstance().getUser() == null )return null;

        String userId = ClassState.getInstance().getUser().getUid();
        // The drawing is written out by DrawView, and the returned path is wrapped as the result
        // file.
        String Url= handwriteView.exportImage(false);
        File imgFile = new File(Url);//写入的图片路径
        try{
            // Only mode 1 builds the record object; any other mode just exports.
            if(mode ==1){
                String date = DateUtil.formatDate(System.currentTimeMillis());// 获取日期
                String time = DateUtil.formatTime(System.currentTimeMillis());//获取时间

                ScreenshotRecordVO mScreenshotRecordVO = new ScreenshotRecordVO();
                mScreenshotRecordVO.setUser(userId);
                mScreenshotRecordVO.setSubjectId(subjectId);
                mScreenshotRecordVO.setGradeId(schoolyearId);
                mScreenshotRecordVO.setDate(date);
                mScreenshotRecordVO.setTime(time);
                mScreenshotRecordVO.setLocalUrl(imgFile.getPath());
                mScreenshotRecordVO.setType(userType);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return imgFile;
    }
    /**
     * 禁用所有操作
     */
    public void disableOperate() {
        // Turns off operable and reapplies, which gives operate model 1 or 2 depending on
        // toolsVisible.
        operable = false;
        applyOperateMode();
    }

    /**
     * 恢复上次的画笔
     */
    private void applySavedPen() {
        // A stored color of 0 is treated as unset and replaced by blue.
        int penColor = SPUtils.getSharedIntData(mActivity,"inPenColor");
        penWidthFlag =  SPUtils.getSharedIntData(mActivity,"inPenWidthFlag");
        if(penColor==0){
            penColor=Color.BLUE;//默认蓝色
        }
        handwriteView.setPenWidth(widthForFlag(penWidthFlag));
        handwriteView.setPenColor(penColor);

        GradientDrawable colorDraw = new GradientDrawable();
        colorDraw.setColor(penColor);
        colorDraw.setCornerRadius(10);
        colorDraw.setSize(swatchSize,swatchSize);

    }
    /**
     * Flag 1 gives 5 and flag 2 gives 16; 0 and any other value give 2.
     */
    private float widthForFlag(int flag) {
        float ret = 2;
        switch (flag) {
            case 1:
                ret = 5;
                break;
            case 2:
                ret = 16;
                break;
        }
        return ret;
    }
    /**
     * 清除确认
     */
    private void confirmClear() {
        CountdownDialog.showChoiceDialog("提醒", getString(R.string.hint_clear_all), "确认", "取消", mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After clearing, the view is reset to the plain brush and the toolbar check
                // follows.
                handwriteView.clear(true);
                handwriteView.setModel(1);
                handwriteView.setShape(1);
                syncToolChecks();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 应用操作状态
     */
    private void applyOperateMode() {
        // Before the view exists, only the request is remembered, and handler calls this method
        // again after creating the view.
        if (handwriteView == null) {
            modePending = true;
            return;
        }
        toolLayout.setVisibility(View.VISIBLE);
        // Visible tools give model 3 when operable and interactive, otherwise 1; hidden tools give
        // model 4 when operable and not interactive, otherwise 2.
        if (toolsVisible) {
            if (operable && interactive) {

                handwriteView.setOperateModel(3);
                // Only hides these buttons; nothing in this method shows them again.
                if(toolsHidden){
                    roundButton.setVisibility(View.GONE);
                    redoButton.setVisibility(View.GONE);
                    undoButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
            } else {
                handwriteView.setOperateModel(1);
            }
        } else {
            toolLayout.setVisibility(View.GONE);
            if (operable && !interactive) {
                handwriteView.setOperateModel(4);
            } else {
                handwriteView.setOperateModel(2);
            }
        }

    }

    /**
     * 更新图片
     */
    public boolean loadImage(String strUrl) {
        // An empty or null path returns false without touching the view.
        if (!TextUtils.isEmpty(strUrl)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight; the bitmap it returns is not
            // used.
            opts.inJustDecodeBounds = true;// 不加载到内存
            Bitmap bitmap = BitmapFactory.decodeFile(strUrl, opts);
            opts.inJustDecodeBounds = false;// 加载到内存
            int width = opts.outWidth;
            int height = opts.outHeight;
            int H = 768;//高
            int W = 1024;//宽
            // Falls back to 1024 by 768 while the container has not been laid out yet.
            if(screenContainer.getHeight() == 0 || screenContainer.getWidth() == 0){
                H = 768;
                W = 1024;
            }else{
                H = screenContainer.getHeight();
                W = screenContainer.getWidth();
            }
            int scale = 1;

            // if横图
            if (width > height && width > W) {
                scale = (int) (opts.outWidth / (float) W);
            }
            // elif竖图
            else if (width < height && height > H) {
                scale = (int) (opts.outHeight / (float) H);
            } else {
                scale = 1;
            }

            // Keeps the sample size at least 1.
            if (scale <= 0) {
                scale = 1;
            }
            // BitmapFactory treats inSampleSize as a power of 2 and rounds down, so a scale of 3
            // decodes at half size.
            opts.inSampleSize = scale;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(strUrl, opts);

            // DrawView receives the reduced bitmap together with the factor it was reduced by.
            handwriteView.setBitmap(bitmap,scale);

            //恢复保存的画笔
            applySavedPen();
            return true;
        } return false;
    }
    /**
     * 设置是否显示工具
     * @param visible
     */
    public void setToolsVisible(boolean visible) {
        toolsVisible = visible;
        applyOperateMode();
    }
    /**
     * 设置是否可操作
     * @param interactive
     */
    public void setInteractive(boolean interactive) {
        // Any call makes the board operable again; only disableOperate turns that off.
        operable = true;
        this.interactive = interactive;
        // Turning interaction off wipes the drawing, but only once the view exists.
        if(!interactive && handwriteView!=null){
            handwriteView.clear(false);
        }
        applyOperateMode();
    }

    /**
     * 设置提交
     * @param listener
     */
    public void setSubmitListener(View.OnClickListener listener){
        // submitButton is set in initViews, so this must be called after onCreateView.
        submitButton.setOnClickListener(listener);
    }

    /**
     * 设置笔形工具是否要隐藏
     * @param hide
     */
    public void setToolsHidden(boolean hide){
        // Only stores the flag; applyOperateMode reads it on its next call.
        toolsHidden=hide;
    }
    public HandwriteFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 800 and 1128 give a swatch size of 54, 768 and 752 give 36, and any other value gives 36
        // below 800 and 54 otherwise; for example, 1024 gives 54.
        int PageWidth = ClassState.getInstance().getPageCount();
        switch (PageWidth){
            case 800:
                swatchSize = 54;
                break;
            case 1128:
                swatchSize = 54;
                break;
            case 768:
                swatchSize = 36;
                break;
            case 752:
                swatchSize = 36;
                break;
            default:
                if(PageWidth<800){
                    swatchSize = 36;
                }else{
                    swatchSize = 54;
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        // mActivity and rootView must be set before initViews, which reads both.
        rootView = inflater.inflate(R.layout.fragment_handwrite_dark, container, false);
        initViews();
        Log.e(TAG, "Width:" + ClassState.getInstance()
                .getPageIndex());
        Log.e(TAG, "Height:" + ClassState.getInstance()
                .getPageCount());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the layout polling, so a pending message cannot create a DrawView after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
