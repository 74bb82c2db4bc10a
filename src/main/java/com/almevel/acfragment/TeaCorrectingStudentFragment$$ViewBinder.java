/*
 * Binds the fragment's view fields to the views found by resource id in the given source, and
 * routes clicks on the three scoring buttons and the annotation area to the fragment's onClick.
 * bind must run before the fragment touches those fields, and unbind clears the same eight fields
 * so they no longer reference the views.
 */
package com.almevel.acfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.zhaojin.myviews.TagViewPagerPhotos;

/**ViewBinder注解*/
public class TeaCorrectingStudentFragment$$ViewBinder<T extends TeaCorrectingStudentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is absent from the layout,
   * and castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.studentName = finder.castView(finder.findRequiredView(source, R.id.correcting_studnet_name, "field 'studentName'"), R.id.correcting_studnet_name, "field 'studentName'");
    target.lookEx = finder.castView(finder.findRequiredView(source, R.id.tea_correcting_student_look_tv, "field 'lookEx'"), R.id.tea_correcting_student_look_tv, "field 'lookEx'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.correcting_student_tagViewPager, "field 'mViewPager'"), R.id.correcting_student_tagViewPager, "field 'mViewPager'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.correcting_student_listView, "field 'mRecyclerView'"), R.id.correcting_student_listView, "field 'mRecyclerView'");
    View view;
    // The found view is kept in a local so its field can be set and a click listener attached to
    // it; the debouncing listener drops rapid repeat clicks, so a quick double tap does not score
    // a question twice.
    view = finder.findRequiredView(source, R.id.tea_correcting_correct_bt, "field 'correctBt' and method 'onClick'");
    target.correctBt = finder.castView(view, R.id.tea_correcting_correct_bt, "field 'correctBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_correcting_half_correct_bt, "field 'halfCorrectBt' and method 'onClick'");
    target.halfCorrectBt = finder.castView(view, R.id.tea_correcting_half_correct_bt, "field 'halfCorrectBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_correcting_error_bt, "field 'errorBt' and method 'onClick'");
    target.errorBt = finder.castView(view, R.id.tea_correcting_error_bt, "field 'errorBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_correcting_pizhu, "field 'teaCorrectingPizhu' and method 'onClick'");
    target.teaCorrectingPizhu = finder.castView(view, R.id.tea_correcting_pizhu, "field 'teaCorrectingPizhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.studentName = null;
    target.lookEx = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.correctBt = null;
    target.halfCorrectBt = null;
    target.errorBt = null;
    target.teaCorrectingPizhu = null;
  }
}
