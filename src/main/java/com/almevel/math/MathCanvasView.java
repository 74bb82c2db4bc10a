/*
 * Hosts a handwriting canvas whose strokes are sent to a MathRecognizer, and shows the recognized
 * LaTeX as a formula image. initView inflates the layout, binds the views, configures the drawing
 * view and starts the connection; every stroke change then refreshes the toolbar buttons and
 * resends all strokes. A result from the service arrives off the main thread and is turned into an
 * HTML img tag for mathView, and save wraps the loaded image in an ImageSpan passed to the
 * InsertListener. initView must run before any other method, and the context must be an Activity
 * because it is cast to one.
 */
package com.almevel.math;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.FormulaImageGetter;
import com.almevel.utils.ListUtils;
import com.almevel.views.HtmlTextView;
import com.almevel.views.canvasview.DrawableViewConfig;
import com.almevel.views.canvasview.MyDrawableView;

public class MathCanvasView extends FrameLayout {

    @Bind(R.id.paintView)
    public MyDrawableView paintView;
    private DrawableViewConfig drawConfig;
    /**
     * Both canvas dimensions come from the screen size in initView, not from this view's own
     * measured size.
     */
    private int canvasWidth;
    private int canvasHeight;
    @Bind(R.id.btn_save)
    public Button btnSave;
    @Bind(R.id.btn_clear)
    ImageButton btnClear;
    @Bind(R.id.btn_undo)
    ImageButton btnUndo;
    @Bind(R.id.btn_redo)
    ImageButton btnRedo;
    @Bind(R.id.btn_cachu)
    ImageButton btnCachu;


    @Bind(R.id.canvas_background)
    RelativeLayout canvasBackground;

    @Bind(R.id.mathView)
    HtmlTextView mathView;
    /**
     * Holds the whole HTML img tag built from the last result, not the bare LaTeX; save uses it as
     * the span text.
     */
    private String latexString;
    private InsertListener insertListener;
    @Bind(R.id.btn_close)
    ImageButton btnClose;
    Context context;
    MathRecognizer recognizer;
    /**
     * 公式图片的地址(%s 为 LaTeX)，可改为指向本机
     */
    public static String formulaImageUrl = "http://latex.codecogs.com/png.latex?%s";

    public MathCanvasView(Context context) {
        this(context, null);
    }

    /**
     * Only the context is stored; no child views exist until initView inflates and binds them.
     */
    public MathCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Clear, undo, save and btnCachu are enabled only while at least one stroke exists, and redo
     * only while deletePaths is non-empty. Example: after undoing the single stroke, paths is
     * empty and deletePaths holds one, so every button except redo is disabled.
     */
    private void updateButtonStates() {

        if (ListUtils.isEmpty(paintView.getPaths())) {
            btnClear.setEnabled(false);
            btnUndo.setEnabled(false);
            btnSave.setEnabled(false);
            btnCachu.setEnabled(false);

            btnSave.setTextColor(getResources().getColor(R.color.black_12));
        } else {
            btnClear.setEnabled(true);
            btnUndo.setEnabled(true);
            btnSave.setEnabled(true);
            btnCachu.setEnabled(true);
            btnSave.setTextColor(getResources().getColor(R.color.white));
        }
        if (ListUtils.isEmpty(paintView.deletePaths)) {
            btnRedo.setEnabled(false);
        } else {
            btnRedo.setEnabled(true);
        }
    }

    View contentView;

    /**
     * 初始化
     */
    public void initView() {

        // Recognizer callbacks come from the socket's thread, so each one that touches a view hops
        // to the UI thread through the Activity.
        recognizer = new MathRecognizer() {
            @Override
            public void onResult(final String result) {
                super.onResult(result);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // formulaImageUrl is used as a format string, so it must hold exactly one
                        // %s and no other percent sign. The result is URI-encoded first, so x^2
                        // goes into the query as x%5E2.
                        latexString = String.format("<img src=\"" + formulaImageUrl + "\"></img>",
                                Uri.encode(result));
                        mathView.setHtml(latexString, false);
                    }
                });

            }

            @Override
            public void onRetryFailed() {
                super.onRetryFailed();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,"连接服务器失败",Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onInitialized() {
                super.onInitialized();
                // Strokes drawn while the connection was still being set up are resent once the
                // service reports init, since earlier sends may never have reached it.
                if (!ListUtils.isEmpty(paintView.getPaths())) {
                    recognizer.sendStrokes(paintView.getPaths());
                }
            }
        };

        // Inflated without a parent so the layout root can be added as a child of this FrameLayout
        // below.
        contentView = inflate(context, R.layout.layout_math_canvas, null);
        // Binding must happen before the config and listeners below, which all use the bound
        // fields.
        ButterKnife.bind(this, contentView);

        canvasWidth = BaseViewActivity.getScreenWidth((Activity) context);
        canvasHeight = BaseViewActivity.getScreenHeight((Activity) context);

        this.addView(contentView);


        drawConfig = new DrawableViewConfig();
        drawConfig.setStrokeColor(getResources().getColor(android.R.color.black));
        drawConfig.setShowCanvasBounds(false);
        drawConfig.setStrokeWidth(getContext().getResources().getDimension(R.dimen.paint_width));
        // Zoom is limited to between one and three times.
        drawConfig.setMinZoom(1F);
        drawConfig.setMaxZoom(3f);
        drawConfig.setCanvasHeight(canvasHeight);
        drawConfig.setCanvasWidth(canvasWidth);
        paintView.setConfig(drawConfig);

        paintView.setChangeListener(new MyDrawableView.DrawChangeListener() {
            @Override
            public void onChanged() {
                updateButtonStates();
                // The full path list is sent on every change, not just the new stroke, because
                // sendStrokes resets the service first.
                recognizer.sendStrokes(paintView.getPaths());
            }
        });
        // Sets the initial enabled states so the buttons match the canvas before any stroke is
        // drawn.
        updateButtonStates();
        // once the views are bound: a quick answer of the service draws at once
        recognizer.connect();
    }

    /**
     * Requires initView to have run, since recognizer is created there.
     */
    public void releaseRecognizer() {
        recognizer.disconnect();
    }


    @OnClick({R.id.btn_clear, R.id.btn_redo, R.id.btn_undo, R.id.btn_save, R.id.btn_cachu, R.id.btn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing also drops the btnCachu selection and the shown formula.
            case R.id.btn_clear://清空画布
                paintView.clear();
                if (btnCachu.isSelected()) {
                    btnCachu.setSelected(false);
                }

                updateButtonStates();
                mathView.setText("");

                break;
            case R.id.btn_close://取消
                // insertListener must already be set through setOnInsertListener.
                insertListener.onClose();
                break;
            case R.id.btn_cachu:
                // Only the selected state is toggled; enabling stays under updateButtonStates.
                if (btnCachu.isSelected()) {
                    btnCachu.setSelected(false);
                } else {
                    btnCachu.setSelected(true);

                }
                break;
            case R.id.btn_undo://撤销
                paintView.undo();
                // With no strokes left the shown formula is cleared, and the empty list makes
                // sendStrokes send only a reset.
                if (ListUtils.isEmpty(paintView.getPaths())) {
                    mathView.setText("");
                }
                updateButtonStates();
                recognizer.sendStrokes(paintView.getPaths());

                break;
            case R.id.btn_redo://重做
                paintView.redo();
                updateButtonStates();
                recognizer.sendStrokes(paintView.getPaths());
                break;
            case R.id.btn_save:

                // mathView's image getter must be a FormulaImageGetter; while no image is loaded,
                // the listener receives null instead of a span.
                if (((FormulaImageGetter) mathView.imageGetter).image == null) {
                    insertListener.onInsert(null);
                    return;
                }

                ImageSpan imageSpan = new ImageSpan(context, (((FormulaImageGetter) mathView.imageGetter).image));
                SpannableString spannableString = new SpannableString(latexString);
                // The span covers the whole img tag text, so the inserted string displays as the
                // formula image while keeping the tag as its text.
                spannableString.setSpan(imageSpan, 0, latexString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                insertListener.onInsert(spannableString);

                break;
        }
    }

    public void setOnInsertListener(InsertListener listener) {
        this.insertListener = listener;
    }


    /**
     * Receives the save result, which is null when no formula image is loaded, and the close
     * request.
     */
    public interface InsertListener {

        void onInsert(SpannableString image);

        void onClose();
    }


}
