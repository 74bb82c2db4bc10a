/*
 * Hosts a drawing surface (MyDrawableView) and a toolbar, sizing the canvas from the screen and an
 * optional background image. loadBitmap must run first: it inflates the layout, binds the fields,
 * builds the shared DrawableViewConfig and registers the change listener, so before it the fields
 * and config are null and only cancelErase guards against that. Every toolbar tap goes through
 * onClick, and after each edit updateButtons re-derives which buttons are enabled from the view's
 * paths and deletePaths. Erase mode lives in two places, btnCachu's selected state and config's
 * delete flag, and each method here that changes one changes the other. onSaved and onFinish are
 * empty hooks for subclasses.
 */
package com.almevel.views.canvasview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.ImageUtils;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.ListUtils;

import java.io.File;

/**
 * 画图布局
 */
public class MyCanvasView extends FrameLayout {


    @Bind(R.id.paintView)
    public MyDrawableView paintView;//画布view
    @Bind(R.id.btn_save)
    public Button btnSave;
    @Bind(R.id.btn_back)
    ImageButton btnBack;//返回按钮
    @Bind(R.id.btn_clear)
    ImageButton btnClear;//清空
    @Bind(R.id.btn_undo)
    ImageButton btnUndo;//撤销
    @Bind(R.id.btn_redo)
    ImageButton btnRedo;//重做
    @Bind(R.id.btn_more)
    ImageButton btnMore;//弹窗调节画笔
    @Bind(R.id.btn_cachu)
    ImageButton btnCachu;// 擦除
    @Bind(R.id.btn_clearbg)
    Button btnClearbg;//是否显示背景
    @Bind(R.id.frame_btn)
    RelativeLayout frameBtn;//帧布局
    @Bind(R.id.canvas_background)
    RelativeLayout canvasBackground;//画布背景
    /**
     * 画布模式 : 1为草稿模式
     */
    public static int MODE_DRAFT = 1;
    /**
     * MODE_EDIT has no branch of its own in setDrawableMode; it takes the else case, which hides
     * frameBtn, shows save and uses a white background.
     */
    public static int MODE_EDIT = 2;
    public static int MODE_ANSWER = 3;

    /**
     * 当前画布模式
     */

    public int drawableMode;

    /**
     * Replaced on every showColorPopup call; the color callback dismisses whichever popup is
     * stored here at that moment.
     */
    private PopupWindow colorPopup;
    /**
     * Created in loadBitmap and handed to paintView; later changes are applied by passing the same
     * object to setConfig again.
     */
    private DrawableViewConfig config;
    private int canvasWidth;//画布宽
    /**
     * Height chosen in loadBitmap; the background toggle uses it as the floor to restore when the
     * image is shown again.
     */
    private int canvasHeight;//画布高

    Context context;

    public MyCanvasView(Context context) {
        this(context, null);
    }

    public MyCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * With no paths, clear, undo, save and erase are disabled and erase mode is switched off in
     * both places; redo depends only on deletePaths, so it can stay enabled after undoing every
     * stroke.
     */
    private void updateButtons() {
        if (ListUtils.isEmpty(paintView.getPaths())) {
            btnClear.setEnabled(false);
            btnUndo.setEnabled(false);
            btnSave.setEnabled(false);
            btnCachu.setEnabled(false);
            btnCachu.setSelected(false);
            config.setDelte(false);
            btnSave.setTextColor(getResources().getColor(R.color.black_12));
        } else {
            btnClear.setEnabled(true);
            btnUndo.setEnabled(true);
            btnSave.setEnabled(true);
            btnCachu.setEnabled(true);
            btnSave.setTextColor(getResources().getColor(R.color.blue_choice));
        }
        if (ListUtils.isEmpty(paintView.deletePaths)) {
            btnRedo.setEnabled(false);
        } else {
            btnRedo.setEnabled(true);
        }
    }

    /**
     * Called after saving and on back; does nothing here.
     */
    protected void onFinish() {

    }

    public void loadBitmap(Bitmap bitmap) {
        // Each call inflates and adds a new content view, so it is meant to be called once;
        // context must be an Activity because of the casts below.
        contentView = View.inflate(context, R.layout.layout_mycanvas, null);
        ButterKnife.bind(this, contentView);
        if (bitmap != null) {
            /**防止图片超过 GPU 最大处理图片大小*/

            if (bitmap.getHeight() > ImageUtils2.getMaxTextureSize()) {
                // Scales both axes by the same factor: with a max texture size of 4096 and an
                // image of 1000x8000, the factor is 0.512 and the result is 512x4096.
                Matrix matrix = new Matrix();
                matrix.postScale((float) ImageUtils2.getMaxTextureSize() / (float) (bitmap.getHeight()),
                        (float) ImageUtils2.getMaxTextureSize() / (float) (bitmap.getHeight()));
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            setImgBitmap(bitmap);
            // Canvas width is always the screen width; the image's aspect ratio sets the height,
            // e.g. 1080 wide and a 512x4096 image give 1080*4096/512 = 8640.
            canvasWidth = BaseViewActivity.getScreenWidth((Activity) context);
            //根据画布宽度等比例缩放,防止图片拉伸现象
            canvasHeight = (canvasWidth * bitmap.getHeight()) / bitmap.getWidth();
            // The test and the new height both subtract dip_40 twice. A short image
            // still gets a canvas that fills the visible area.
            if (canvasHeight < BaseViewActivity.getScreenHeight((Activity) context) - getResources().getDimension(R.dimen.dip_40) * 2.0f - getResources().getDimension(R.dimen.title_height)) {
                canvasHeight = (int) (BaseViewActivity.getScreenHeight((Activity) context) - getResources().getDimension(R.dimen.dip_40) * 2.0f - getResources().getDimension(R.dimen.title_height));
            }
        } else {
            // With no image the canvas is exactly one screen.
            canvasWidth = BaseViewActivity.getScreenWidth((Activity) context);
            canvasHeight = BaseViewActivity.getScreenHeight((Activity) context);
            setImgBitmap(null);
        }

        // The content view is added before the config exists, and paintView gets its config only
        // afterwards.
        addView(contentView);

        config = new DrawableViewConfig();
        config.setStrokeColor(getResources().getColor(android.R.color.black));
        config.setShowCanvasBounds(false);
        config.setStrokeWidth(getContext().getResources().getDimension(R.dimen.paint_width));
        config.setMinZoom(1); // 不能再小
        config.setMaxZoom(3); // 最大放大3倍
        config.setCanvasHeight(canvasHeight);
        config.setCanvasWidth(canvasWidth);
        // The listener is what keeps buttons in step after each new stroke; undo, redo and clear
        // call updateButtons themselves.
        paintView.setConfig(config);
        paintView.setChangeListener(new MyDrawableView.DrawChangeListener() {
            @Override
            public void onChanged() {
                updateButtons();
            }
        });
        // Sets the initial disabled state for an empty canvas.
        updateButtons();
    }

    /**
     * Receives the absolute path of the PNG written on save; does nothing here.
     */
    public void onSaved(String path) {

    }

    public void loadBlankCanvas() {
        loadBitmap((Bitmap) null);
    }

    //取消擦除
    public void cancelErase() {
        // Returns quietly if called before loadBitmap has bound the views and built config.
        if (btnCachu == null || config == null) return;
        btnCachu.setSelected(false);
        config.setDelte(false);
    }

    public void showColorPopup() {
        // Picking a color applies it and closes the popup; changing the width applies it and
        // leaves the popup open. Both leave erase mode.
        CanvasPaintControl view = new CanvasPaintControl(context) {

            @Override
            public void onColorChanged(int color) {
                super.onColorChanged(color);
                setPaintColor(color);
                colorPopup.dismiss();
            }

            @Override
            public void onStrokeWidthChanged(int strokeWidth) {
                super.onStrokeWidthChanged(strokeWidth);
                config.setStrokeWidth(strokeWidth);
                btnCachu.setSelected(false);
                config.setDelte(false);
            }
        };
        // Seeds the control with the current width, truncated to int, and color.
        view.setPaint((int) config.getStrokeWidth(), config.getStrokeColor());
        colorPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is what lets a PopupWindow close on an outside touch on
        // older Android releases.
        colorPopup.setBackgroundDrawable(new ColorDrawable());
        colorPopup.setTouchable(true);
        colorPopup.setFocusable(true);
        colorPopup.setOutsideTouchable(true);
        colorPopup.showAsDropDown(btnMore);
    }

    /**
     * Same steps as the btn_clear case in onClick.
     */
    public void clearCanvas() {
        paintView.clear();
        if (btnCachu.isSelected()) {
            btnCachu.setSelected(false);
            config.setDelte(false);
        }
        updateButtons();
    }

    /**
     * Reads paintView.mode, which setDrawableMode writes together with drawableMode.
     */
    public int getDrawbleMode() {
        return paintView.mode;
    }
    View contentView;


    @OnClick({R.id.btn_clear, R.id.btn_pen, R.id.btn_cachu, R.id.btn_undo, R.id.btn_redo,
            R.id.btn_save, R.id.btn_back, R.id.btn_more, R.id.btn_Lengthen, R.id.btn_clearbg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear://删除画笔
                paintView.clear();
                if (btnCachu.isSelected()) {
                    btnCachu.setSelected(false);
                    config.setDelte(false);
                }
                updateButtons();
                break;
            case R.id.btn_pen:// 平移画笔
                // Toggles between panning and drawing.
                paintView.setMoving(paintView.isMoving() ? false : true);
                break;
            case R.id.btn_cachu://擦除状态
                // Flips erase mode, keeping the button state and config flag equal.
                if (btnCachu.isSelected()) {
                    btnCachu.setSelected(false);
                    config.setDelte(false);
                } else {
                    btnCachu.setSelected(true);
                    config.setDelte(true);
                }
                break;
            case R.id.btn_undo://撤销画笔
                // undo moves the last stroke onto deletePaths, which can enable redo.
                paintView.undo();
                updateButtons();
                break;
            case R.id.btn_redo://重做画笔
                paintView.redo();
                updateButtons();
                break;
            case R.id.btn_save://保存画笔到本地
                // Renders the full canvas size to a PNG named by the current time in milliseconds,
                // then passes its path to onSaved before onFinish.
                File file = ImageUtils.saveBitmap(paintView.obtainBitmap(), System.currentTimeMillis() + ".png");
                onSaved(file.getAbsolutePath());
                onFinish();
                break;

            case R.id.btn_back:
                onFinish();
                break;
            case R.id.btn_more://调节画笔粗细和颜色
                showColorPopup();
                break;
            case R.id.btn_Lengthen://画布增加高度
                // Only a height above 4400 is refused, so from 4400 one more press still reaches
                // 4600 and the next press shows the toast.
                if (config.getCanvasHeight()>4400){
                    Toast.makeText(context,"已经达到最大长度啦",Toast.LENGTH_SHORT).show();
                    break;
                }
                config.setCanvasHeight(config.getCanvasHeight() + 200);
                // The config is passed in again so the view takes up the new height; moveToBottom
                // then scrolls to the added strip.
                paintView.setConfig(config);
                paintView.moveToBottom();
                paintView.invalidate();
                break;
            case R.id.btn_clearbg:
                // Hiding the background on an empty canvas shrinks it to one screen and scrolls to
                // the top; showing it again restores at least the height from loadBitmap, never
                // shrinking a canvas that was lengthened.
                if (paintView.isShowBitmap()) {
                    paintView.setShowBitmap(false);
                    btnClearbg.setText("显示背景");
                    if (ListUtils.isEmpty(paintView.getPaths())) {
                        config.setCanvasHeight(BaseViewActivity.getScreenHeight((Activity) context));
                        paintView.setConfig(config);
                        paintView.moveToTop();
                        paintView.invalidate();
                    }
                } else {
                    paintView.setShowBitmap(true);
                    btnClearbg.setText("清除背景");
                    if (config.getCanvasHeight() < canvasHeight) {
                        config.setCanvasHeight(canvasHeight);
                        paintView.setConfig(config);
                        paintView.invalidate();
                    }
                }
                paintView.invalidate();
                break;
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBtnBack(int visibility) {
        btnBack.setVisibility(visibility);
    }


    /**
     * 设置画图模式
     */
    public void setDrawableMode(int drawableMode) {
        // Needs loadBitmap first, since it writes through paintView and the bound views.
        this.drawableMode = drawableMode;
        paintView.mode = drawableMode;
        paintView.canvasDrawer.setMode(drawableMode);

        // Draft mode shows a notice, hides frameBtn and save, and dims the background.
        if (drawableMode == MODE_DRAFT) {
            Toast.makeText(context, "草稿内容不用于答案提交", Toast.LENGTH_LONG).show();
            frameBtn.setVisibility(GONE);
            btnSave.setVisibility(GONE);
            canvasBackground.setBackgroundColor(getResources().getColor(R.color.white_54));
        } else if (drawableMode == MODE_ANSWER) {
            frameBtn.setVisibility(VISIBLE);
            canvasBackground.setBackgroundColor(getResources().getColor(R.color.white));
            btnSave.setVisibility(VISIBLE);
        } else {
            frameBtn.setVisibility(GONE);
            canvasBackground.setBackgroundColor(getResources().getColor(R.color.white));
            btnSave.setVisibility(VISIBLE);
        }
        paintView.invalidate();
    }

    /**
     * 设置画布图片
     */
    public void setImgBitmap(Bitmap bitmap) {
        // Called from loadBitmap before config exists, so it touches only the drawer's image.
        paintView.canvasDrawer.setBitmap(bitmap);
        paintView.invalidate();
    }

    public void setPaintColor(int color) {
        // Choosing a color also leaves erase mode.
        config.setStrokeColor(color);
        btnCachu.setSelected(false);
        config.setDelte(false);
    }

    public void setSaveVisible(int vis) {
        // Only answer mode lets callers change save visibility; other modes keep what
        // setDrawableMode set.
        if (this.paintView.mode == MyCanvasView.MODE_ANSWER)
            btnSave.setVisibility(vis);
    }
}
