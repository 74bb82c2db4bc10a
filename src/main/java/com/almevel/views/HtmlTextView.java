package com.almevel.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.almevel.utils.FormulaImageGetter;
import com.almevel.utils.LinkTouchMovementMethod;

/**
 * 显示题目 HTML(含公式/图片)的 TextView。enableImageClick 后点图片看大图, enableClick 后文字里的
 * 链接可点, 点在链接以外时触摸交给父布局(列表条目点击照常)。
 */
public class HtmlTextView extends TextView {

    public Html.ImageGetter imageGetter;
    /** LinkTouchMovementMethod 在本次触摸点中链接时置为 true */
    public boolean linkHit;
    private boolean imageClick;
    private boolean linkClick;
    /** 当前显示的 HTML(列表复用时用来判断内容是否变了) */
    public String htmlText = "";

    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageGetter = new FormulaImageGetter(this, context);
    }

    /**
     * @param selectable 文字是否可以长按选择
     */
    public void setHtml(String html, boolean selectable) {
        this.htmlText = html == null ? "" : html;
        setTextIsSelectable(selectable);
        if (TextUtils.isEmpty(htmlText)) {
            setText("");
            return;
        }
        Html.TagHandler tagHandler = imageClick ? new ImageClickTagHandler(getContext()) : new ImgTagRewriter(getContext());
        setText(Html.fromHtml(htmlText, imageGetter, tagHandler));
    }

    public void setHtmlText(String html, boolean selectable) {
        setHtml(html, selectable);
    }

    /** 点击题目中的图片查看大图 */
    public void enableImageClick() {
        imageClick = true;
        enableClick();
        setHtml(htmlText, isTextSelectable());
    }

    /** 文字中的链接可以点击 */
    public void enableClick() {
        linkClick = true;
        setMovementMethod(LinkTouchMovementMethod.getInstance());
        setFocusable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        return linkClick ? linkHit : handled;
    }
}
