/*
 * Text view that lets the user pick a textbook. A tap opens ResChoiceBookActivity for a result
 * with request code 435, and the host Activity must pass its results to onBookPicked. onBookPicked
 * builds a ResourceId from the returned extras, calls OnBookSelectListener.onBookSelected and
 * shows the book name. getStuYear restores the last saved ResourceId from PreferenceStore, or
 * prompts and reopens the picker when none is saved; setStuYear applies a given one. Both call
 * onBookCleared without a null check, so setBookSelectListener must run first.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.almevel.activity.MyApplication;
import com.almevel.activity.ResChoiceBookActivity;
import com.almevel.entity.ResourceId;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;

/**
 * 选择课本的textview
 */
public class ChooseBookTextView extends TextView implements View.OnClickListener {

    Context context;
    private OnBookSelectListener bookSelectListener;
    /**
     * Sent to the picker as the yearType extra; replaced by setBookSelectListener.
     */
    private int yearType = SemesterTypeView.typeOne;
    /**
     * Last ResourceId applied by getStuYear or setStuYear.
     */
    private ResourceId selectedResource;
    private User currentUser;

    public ChooseBookTextView(Context context) {
        this(context, null);
    }

    public ChooseBookTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        currentUser = MyApplication.getUser(context);
        setOnClickListener(this);
    }

    /**
     * 启动返回页面
     */
    private void launchBookPicker() {
        // The context must be an Activity, since it receives the result; yearType and startType 1
        // travel to the picker as extras.
        Intent intent = new Intent(context, ResChoiceBookActivity.class);
        intent.putExtra("yearType", yearType);
        intent.putExtra("startType", 1);
        ((Activity) context).startActivityForResult(intent, 435);
    }

    /**
     * 接收返回值
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的data
     */
    public void onBookPicked(int requestCode, int resultCode, Intent data) {
        // With no listener set, every result is dropped, including the text update and the save.
        if (bookSelectListener == null) return;
        // Other request codes and cancelled results are ignored, so the host can forward every
        // result here.
        if (requestCode == 435 && resultCode == Activity.RESULT_OK) {
            // The subjectId and subjectName extras land in gradeId and gradeName and are stored as
            // the resource's subject.
            String gradeId = data.getStringExtra("subjectId");
            String bookId = data.getStringExtra("bookId");
            String gradeName = data.getStringExtra("subjectName");
            String isWholeBook = data.getStringExtra("isWholeBook");
            String bookName = data.getStringExtra("bookName");
            String studyYear = data.getStringExtra("studyYear");
            String studyPeriod = data.getStringExtra("studyPeriod");
            String studyPhase = data.getStringExtra("studyPhase");
            String studyPhaseName = data.getStringExtra("studyPhaseName");

            ResourceId resourceId = new ResourceId();
            resourceId.setSubjectId(gradeId);
            resourceId.setSubjectName(gradeName);
            resourceId.setBookId(bookId);
            resourceId.setBookName(bookName);
            resourceId.setStudyYear(studyYear);
            resourceId.setStudyPeriod(studyPeriod);
            resourceId.setIsWholeBook(isWholeBook);
            resourceId.setStudyPhase(studyPhase);
            resourceId.setStudyPhaseName(studyPhaseName);

            bookSelectListener.onBookSelected(resourceId);
            setText(bookName);

            // Example: a pick whose studyYear ListUtils judges different from the current one is
            // saved as JSON and restored by the next getStuYear; a current-year pick is not saved.
            if (!ListUtils.isSameStudyYear(resourceId.getStudyYear(), context)) {
                // 不是当前学年
                String json = JsonUtils.toJson(resourceId);
                PreferenceStore.getInstance(context).setResourceId(json);
            }
        }
    }

    public void setBookSelectListener(OnBookSelectListener bookSelectListener, int yearType) {
        this.yearType = yearType;
        this.bookSelectListener = bookSelectListener;
        // Setting a listener also makes the view visible.
        setVisibility(VISIBLE);
    }

    /**
     * 选择课本回调
     */
    public interface OnBookSelectListener {
        void onBookSelected(ResourceId resourceId);

        void onBookCleared(ResourceId resourceId);
    }

    public void getStuYear() {
        // 获取上次选择保存的资源id
        String jsonResourceId = PreferenceStore.getInstance(context).getResourceId();
        // An empty or missing saved value counts as no previous choice.
        if (!TextUtils.isEmpty(jsonResourceId)) {
            selectedResource = JsonUtils.fromJson(jsonResourceId, ResourceId.class);
            setText(selectedResource.getBookName());
            bookSelectListener.onBookCleared(selectedResource);
        } else {
            Toast.makeText(context, "请选择课本", Toast.LENGTH_SHORT).show();
            // The listener gets null for the empty state before the picker opens 200 ms later.
            bookSelectListener.onBookCleared(null);
            // 延迟200毫秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchBookPicker();
                }
            }, 200);

        }
    }

    @Override
    public void onClick(View v) {
        launchBookPicker();
    }

    /**
     * 要设置的当前课本
     *
     * @param selectedResource
     */
    public void setStuYear(ResourceId selectedResource) {
        // selectedResource must be non-null, because its book name is read at once.
        this.selectedResource = selectedResource;
        setText(selectedResource.getBookName());
        bookSelectListener.onBookCleared(selectedResource);
    }
}
