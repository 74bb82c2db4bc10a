/*
 * Binds the widgets of the subjective-answer question view from its inflated layout and clears
 * them again. bind looks up each required id in source and casts it into the matching field of
 * target. For the record, image and pen buttons it also attaches a debouncing listener that
 * forwards the click to target.onClick. unbind nulls every field that bind set.
 */
package com.almevel.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ExerciseSubjectiveBlankListView$$ViewBinder<T extends ExerciseSubjectiveBlankListView>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails instead of returning null when its id is absent, so the
   * layout passed as source must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = finder.castView(view, R.id.btn_record, "field 'btnRecord'");
    // DebouncingOnClickListener drops a click that arrives right after another one; the target's
    // onClick still applies its own ClickThrottle check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'onClick'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLayout = finder.castView((View) finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'"), R.id.btn_layout, "field 'btnLayout'");
    target.imageLayout = finder.castView((View) finder.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'"), R.id.imageLayout, "field 'imageLayout'");
    target.textViewCount = finder.castView((View) finder.findRequiredView(source, R.id.textView_count, "field 'textViewCount'"), R.id.textView_count, "field 'textViewCount'");
    target.memoLayout = finder.castView((View) finder.findRequiredView(source, R.id.memo_layout, "field 'memoLayout'"), R.id.memo_layout, "field 'memoLayout'");
    view = finder.findRequiredView(source, R.id.btn_pen, "field 'btnPen' and method 'onClick'");
    target.btnPen = finder.castView(view, R.id.btn_pen, "field 'btnPen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentWebview = finder.castView((View) finder.findRequiredView(source, R.id.content_webview, "field 'contentWebview'"), R.id.content_webview, "field 'contentWebview'");
  }

  /**
   * Nulls the same eight fields that bind assigned; target's view fields must not be used again
   * until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.btnRecord = null;
    target.btnImage = null;
    target.btnLayout = null;
    target.imageLayout = null;
    target.textViewCount = null;
    target.memoLayout = null;
    target.btnPen = null;
    target.contentWebview = null;
  }
}
