/*
 * A FrameLayout that inflates a task-detail layout into itself. It shows a student's or teacher's
 * text, pictures, audio, video and resources, and clips itself to a collapsed height until the
 * user taps a toggle. Callers feed data through the set* methods. Each one shows or hides its
 * section, creates its adapter on the first non-empty call and requests a new layout. onMeasure
 * decides between the full content height and collapsedHeight. onLayout pins the last child of
 * root_layout to the bottom of that height. The toggle's click flips expanded and requests a new
 * layout.
 */
package com.almevel.activity.opentask;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.opentask.student.adapter.UploadPicAdapter;
import com.almevel.activity.opentask.student.adapter.ResListAdapter;
import com.almevel.activity.opentask.student.adapter.UploadAudioAdapter;
import com.almevel.adapter.opentask.teacher.OpenTaskImgAdapter;
import com.almevel.entity.DataBean;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ListUtils;
import com.almevel.utils.VideoFrameLoader;
import com.almevel.views.EbagGridView;
import com.almevel.views.EbagListView;
import com.almevel.views.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.List;

public class OpenTaskFlexibelLayout extends FrameLayout {
    /**
     * Kept from the constructor; picture clicks cast it to Activity, so this view needs an
     * Activity context.
     */
    Context context;

    @Bind(R.id.stu_open_task_content_tv)
    TextView stu_open_task_content_tv;
    @Bind(R.id.teacher_open_task_content_tv)
    TextView teacher_open_task_content_tv;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.stu_open_task_audio_gridview)
    EbagGridView stu_open_task_audio_gridview;
    @Bind(R.id.stu_open_task_pic_listView)
    EbagListView stu_open_task_pic_listView;
    @Bind(R.id.tea_open_task_pic_gridview)
    EbagGridView tea_open_task_pic_gridview;
    @Bind(R.id.stu_open_task_video_layout)
    FrameLayout stu_open_task_video_layout;
    @Bind(R.id.stu_open_task_video_img)
    ImageView stu_open_task_video_img;
    @Bind(R.id.stu_open_task_video_play_img)
    ImageView stu_open_task_video_play_img;
    @Bind(R.id.stu_open_task_res_listView)
    EbagGridView stu_open_task_res_listView;
    @Bind(R.id.flexibel_tv)
    TextView flexibel_tv;
    @Bind(R.id.flexibel_layout)
    RelativeLayout flexibel_layout;
    @Bind(R.id.root_layout)
    FrameLayout root_layout;
    /**
     * View.inflate with this as parent attaches the layout and returns this view itself; the
     * fields are bound against it.
     */
    private View inflatedView;

    /**
     * Each adapter is built on the first non-empty call of its setter and reused after; later
     * calls only notify it, so it keeps showing the list it was first given.
     */
    private UploadAudioAdapter voiceAdapter;
    private UploadPicAdapter picAdapter;
    private ResListAdapter resAdapter;
    private OpenTaskImgAdapter teacherPicAdapter;

    /**
     * Starts false; flipped by each tap on flexibel_tv and read by onMeasure.
     */
    private boolean expanded;
    /**
     * Static, so all instances share one value; every construction overwrites the 150 default with
     * the dip_100 dimension in pixels.
     */
    private static int collapsedHeight = 150;
    /**
     * Height chosen by the last onMeasure; onLayout uses it as the bottom edge for the toggle row.
     */
    private int layoutHeight;


    /**
     * setContent and setTeacherContent both write hasContent, and setPic and setTeacherPic both
     * write hasPic, so the later call wins.
     */
    private boolean hasContent;
    private boolean hasPic;
    private boolean hasVoice;
    private boolean hasVideo;
    private boolean hasRes;

    private List<UploadResInfo> picInfos = new ArrayList<UploadResInfo>();
    private List<UploadResInfo> voiceInfos = new ArrayList<UploadResInfo>();
    private List<Object> extraItems = new ArrayList<Object>();

    /**
     * All three constructors store the context and run initView, so every instance is inflated and
     * bound before any setter runs.
     */
    public OpenTaskFlexibelLayout(Context context) {
        super(context);
        this.context = context;
        initView(null, 0);
    }

    public OpenTaskFlexibelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs, 0);
    }

    public OpenTaskFlexibelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs, defStyle);
    }

    /**
     * Runs once per instance and must bind before bindToggleListener, which dereferences
     * flexibel_tv.
     */
    private void initView(AttributeSet attrs, int defStyle) {
        inflatedView = View.inflate(getContext(), R.layout.layout_open_task_question_flexible, this);
        ButterKnife.bind(this, inflatedView);

        collapsedHeight = (int) getResources().getDimension(R.dimen.dip_100);
        expanded = false;
        bindToggleListener();
    }

    //视频展示
    private void loadVideoThumb(String url) {
        // Extracts a frame off the main path and shows it as the thumbnail; a null frame leaves
        // the image unchanged. The context is cast to Activity for the extractor.
        new VideoFrameLoader() {
            @Override
            protected void onFrameLoaded(Bitmap bitmap) {
                super.onFrameLoaded(bitmap);
                if (bitmap != null) {
                    stu_open_task_video_img.setImageBitmap(bitmap);
                }
            }
        }.extractFrameAsync((Activity) getContext(), url);
    }


    /**
     * Four columns in portrait and six for any other orientation, landscape included; called only
     * for tablets from setRes.
     */
    private void setResGridNum(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            stu_open_task_res_listView.setNumColumns(4);
        } else {
            stu_open_task_res_listView.setNumColumns(6);
        }
    }

    /**
     * Same rule for the audio grid, four in portrait and six otherwise; called only for tablets
     * from setVoice.
     */
    private void setVoiceGridNum(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            stu_open_task_audio_gridview.setNumColumns(4);
        } else {
            stu_open_task_audio_gridview.setNumColumns(6);
        }

    }


    public void bindToggleListener() {
        flexibel_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                expanded = !expanded;
                Drawable drawable = null;
                String hintStr = null;
                if (expanded) {
                    drawable = getResources().getDrawable(R.drawable.icon_open_task_arrow_up);
                    hintStr = "收起详情";
                } else {
                    drawable = getResources().getDrawable(R.drawable.icon_open_task_arrow_down);
                    hintStr = "查看详情";
                }
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // intrinsic minimum size first or the arrow would draw with zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                flexibel_tv.setCompoundDrawables(null, null, drawable, null);
                flexibel_tv.setText(hintStr);

                // Reruns onMeasure, which picks the full or collapsed height from the new expanded
                // value.
                requestLayout();
            }
        });
    }

    /**
     * After normal layout, moves the last child of root_layout so its bottom sits at layoutHeight
     * minus root_layout's bottom padding. Its left edge becomes the width minus both horizontal
     * paddings minus the child's width. With width 600, paddings 20, child 100 by 40, layoutHeight
     * 300 and bottom padding 10, it goes to left 460 and top 250. root_layout must have at least
     * one child.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int childCount = root_layout.getChildCount();
        View moreLayout = root_layout.getChildAt(childCount - 1);
        int moreLayoutWidth = moreLayout.getMeasuredWidth();
        int moreLayoutHeight = moreLayout.getMeasuredHeight();
        moreLayout.layout((right - left) - root_layout.getPaddingLeft() - root_layout.getPaddingRight() - moreLayoutWidth, layoutHeight - moreLayoutHeight - root_layout.getPaddingBottom(), right - left, bottom - top);

    }


    /**
     * Measures normally, then replaces the height while the width stays the spec size in every
     * mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // With an EXACTLY height spec, the spec size is treated as the content height; otherwise
        // the measured heights of the direct children are summed.
        int childHeight = sizeHeight;
        if (modeHeight != MeasureSpec.EXACTLY) {
            childHeight = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                childHeight += child.getMeasuredHeight();
            }
        }


        // Content shorter than collapsedHeight hides the toggle row and pads up to
        // collapsedHeight. With collapsedHeight 200, content of 150 gives 200 with no toggle,
        // while content of 500 gives 200 when collapsed and 500 when expanded.
        if (childHeight < collapsedHeight) {
            flexibel_layout.setVisibility(GONE);
            childHeight = collapsedHeight;
        } else {
            flexibel_layout.setVisibility(VISIBLE);
            childHeight = expanded ? childHeight : collapsedHeight;
        }

        layoutHeight = childHeight;
        setMeasuredDimension(sizeWidth, childHeight);

    }

    /**
     * Shows the student text and the divider only for non-empty text; the text is set either way.
     */
    public void setContent(String content) {
        hasContent = !TextUtils.isEmpty(content);
        if (hasContent) {
            stu_open_task_content_tv.setVisibility(VISIBLE);
            view_line.setVisibility(VISIBLE);
        } else {
            stu_open_task_content_tv.setVisibility(GONE);
            view_line.setVisibility(GONE);
        }
        stu_open_task_content_tv.setText(content);
        requestLayout();
    }


    /**
     * Only the first video is used: its path feeds both the full-screen player on a play tap and
     * the thumbnail loader.
     */
    public void setHasVideo(List<UploadResInfo> videos) {
        hasVideo = !ListUtils.isEmpty(videos);
        if (hasVideo) {
            stu_open_task_video_layout.setVisibility(VISIBLE);
            final String filePath = videos.get(0).getFilePath();


            stu_open_task_video_play_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    JZVideoPlayerStandard.startFullscreen(context,
                            JZVideoPlayerStandard.class,
                            filePath, ""
                    );

                }
            });


            loadVideoThumb(filePath);
        } else {
            stu_open_task_video_layout.setVisibility(GONE);
        }
        requestLayout();
    }

    /**
     * The adapter and click listener capture the first non-empty list. Later calls only notify the
     * adapter, so a change shows only if it is made in that same list.
     */
    public void setPic(final List<UploadResInfo> pics) {
        hasPic = !ListUtils.isEmpty(pics);
        if (hasPic) {
            stu_open_task_pic_listView.setVisibility(VISIBLE);
            if (picAdapter == null) {
                picAdapter = new UploadPicAdapter(pics);
                stu_open_task_pic_listView.setAdapter(picAdapter);
                stu_open_task_pic_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        new ImagePreviewDialog((Activity)context, pics).show(position);
                    }
                });
            } else {
                picAdapter.notifyDataSetChanged();
            }
        } else {
            stu_open_task_pic_listView.setVisibility(GONE);
        }
        requestLayout();
    }

    /**
     * Tapping a resource opens the preview with a one-item list holding just the tapped entry.
     * Tablets take their column count from the orientation, and phones always use four columns.
     */
    public void setRes(final List<DataBean> resList) {
        hasRes = !ListUtils.isEmpty(resList);
        if (hasRes) {
            stu_open_task_res_listView.setVisibility(VISIBLE);
            if (resAdapter == null) {
                resAdapter = new ResListAdapter(resList);
                stu_open_task_res_listView.setAdapter(resAdapter);
                stu_open_task_res_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Guards the captured list, which the caller may have emptied after the
                        // adapter was built.
                        if (resList.size() == 0) {
                            return;
                        } else {
                            List<DataBean> dataList = new ArrayList<>();
                            dataList.add(resList.get(position));

                            ResPreviewActivity.start(OpenTaskFlexibelLayout.this.getContext(), 0, dataList, 32);

                        }
                    }
                });
            } else {
                resAdapter.notifyDataSetChanged();
            }

            boolean isTabletDevice = ListUtils.isTablet(getContext());
            if (isTabletDevice) {
                setResGridNum(getResources().getConfiguration());//平板做屏幕适配
            } else {
                stu_open_task_res_listView.setNumColumns(4);//手机固定4列
            }
        } else {
            stu_open_task_res_listView.setVisibility(GONE);
        }
        requestLayout();
    }

    /**
     * Switches to the teacher text view: the student text is always hidden, and the teacher view
     * and divider are shown only for non-empty text.
     */
    public void setTeacherContent(String content) {
        hasContent = !TextUtils.isEmpty(content);
        stu_open_task_content_tv.setVisibility(GONE);
        // Overridden by the branch below, which decides the final visibility.
        teacher_open_task_content_tv.setVisibility(VISIBLE);
        if (hasContent) {
            teacher_open_task_content_tv.setVisibility(VISIBLE);
            view_line.setVisibility(VISIBLE);
        } else {
            teacher_open_task_content_tv.setVisibility(GONE);
            view_line.setVisibility(GONE);
        }
        teacher_open_task_content_tv.setText(content);
        requestLayout();
    }

    /**
     * Mirrors setPic but for the teacher grid and its own adapter, and also writes the shared
     * hasPic flag.
     */
    public void setTeacherPic(final List<UploadResInfo> teacherPics) {
        hasPic = !ListUtils.isEmpty(teacherPics);
        if (hasPic) {
            tea_open_task_pic_gridview.setVisibility(VISIBLE);
            if (teacherPicAdapter == null) {
                teacherPicAdapter = new OpenTaskImgAdapter(getContext(), teacherPics);
                tea_open_task_pic_gridview.setAdapter(teacherPicAdapter);
                tea_open_task_pic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        new ImagePreviewDialog((Activity)context, teacherPics).show(position);
                    }
                });
            } else {
                teacherPicAdapter.notifyDataSetChanged();
            }

        } else {
            tea_open_task_pic_gridview.setVisibility(GONE);
        }
        requestLayout();
    }

    /**
     * Takes a View visibility constant and overrides what setContent or setTeacherContent chose,
     * so it must be called after them to take effect.
     */
    public void setViewLine(int visiable) {
        view_line.setVisibility(visiable);
    }

    /**
     * Unlike the picture and resource setters, it attaches no item click listener. Phones use
     * three columns, and tablets use four or six by orientation.
     */
    public void setVoice(final List<UploadResInfo> voices) {
        hasVoice = !ListUtils.isEmpty(voices);
        if (hasVoice) {
            stu_open_task_audio_gridview.setVisibility(VISIBLE);
            if (voiceAdapter == null) {
                voiceAdapter = new UploadAudioAdapter(voices);
                stu_open_task_audio_gridview.setAdapter(voiceAdapter);
            } else {
                voiceAdapter.notifyDataSetChanged();
            }


            boolean isTabletDevice = ListUtils.isTablet(getContext());
            if (isTabletDevice) {
                setVoiceGridNum(getResources().getConfiguration());//平板做屏幕适配
            } else {
                stu_open_task_audio_gridview.setNumColumns(3);//手机做屏幕适配
            }
        } else {
            stu_open_task_audio_gridview.setVisibility(GONE);
        }

        requestLayout();
    }

}
