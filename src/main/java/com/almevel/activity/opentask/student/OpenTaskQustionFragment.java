/*
 * Displays one open task in a scrolling layout: either the task as set (description, pictures,
 * voice clips, resources, one video) or, when isDone is true, the student's submitted answer. The
 * newInstance factories store the details bean and optional flags in the arguments bundle.
 * onCreateView binds the views and then calls loadData, which reads the arguments, turns pictures
 * and voices into UploadResInfo lists, and runs one setup method per section that either hides it
 * or fills it with an adapter. The collect methods must run before the setup methods, which only
 * read the prepared lists. onConfigurationChanged re-applies grid column counts, and onPause
 * releases video players.
 */
package com.almevel.activity.opentask.student;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.opentask.student.adapter.ResListAdapter;
import com.almevel.activity.opentask.student.adapter.UploadAudioAdapter;
import com.almevel.activity.opentask.student.adapter.UploadPicAdapter;
import com.almevel.entity.DataBean;
import com.almevel.entity.OpenTaskResUrlBean;
import com.almevel.entity.OpenTaskStudentDetailsBean;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ListUtils;
import com.almevel.utils.VideoFrameLoader;
import com.almevel.views.EbagGridView;
import com.almevel.views.EbagListView;
import com.almevel.views.ImagePreviewDialog;
import com.almevel.views.LinkTextView;

import java.util.ArrayList;
import java.util.List;

public class OpenTaskQustionFragment extends Fragment {
    private View rootView;

    private OpenTaskStudentDetailsBean detailsBean;
    /**
     * When true every section is taken from getStudentOpenAnswer() instead of the task itself; it
     * comes from the "isDone" argument and is false when that key is absent.
     */
    private boolean isDone;
    private UploadAudioAdapter audioAdapter;
    private UploadPicAdapter picAdapter;
    private ResListAdapter resAdapter;

    @Bind(R.id.stu_open_task_content_tv)
    LinkTextView stu_open_task_content_tv;
    @Bind(R.id.stu_open_task_audio_gridview)
    EbagGridView stu_open_task_audio_gridview;
    @Bind(R.id.stu_open_task_view)
    View stu_open_task_view;
    @Bind(R.id.stu_open_task_pic_listView)
    EbagGridView stu_open_task_pic_listView;
    @Bind(R.id.stu_open_task_pic_one_listView)
    EbagListView stu_open_task_pic_one_listView;
    @Bind(R.id.stu_open_task_video_layout)
    FrameLayout stu_open_task_video_layout;
    @Bind(R.id.stu_open_task_video_img)
    ImageView stu_open_task_video_img;
    @Bind(R.id.stu_open_task_video_play_img)
    ImageView stu_open_task_video_play_img;
    @Bind(R.id.stu_open_task_res_listView)
    EbagGridView stu_open_task_res_listView;
    @Bind(R.id.open_task_question_top_scrollView)
    ScrollView open_task_question_top_scrollView;

    /**
     * Filled by collectVoices; holds one entry per voice clip with its URL and voice time.
     */
    private List<UploadResInfo> audioList = new ArrayList<UploadResInfo>();
    /**
     * Filled by collectPictures and shared with the picture adapter and the preview dialog, so a
     * grid position is also an index into this list.
     */
    private List<UploadResInfo> picList = new ArrayList<UploadResInfo>();
    /**
     * Replaced by collectResources only when isDone is false, so in done mode it stays empty and
     * the resource grid is hidden.
     */
    private List<DataBean> resList = new ArrayList<>();
    /**
     * Replaced by setupVideo with the answer's or the task's video list; only its first entry is
     * ever shown.
     */
    private List<OpenTaskResUrlBean> videoList = new ArrayList<>();
    /**
     * Read from the "flag" argument in loadData and left at 0 when no flag was passed.
     */
    private int flag;

    /**
     * Passes only the details bean, so isDone reads as false and the task's own content is shown.
     */
    public static OpenTaskQustionFragment newInstance(OpenTaskStudentDetailsBean ddetailsBean) {
        OpenTaskQustionFragment fragment = new OpenTaskQustionFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", ddetailsBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores flag but not isDone, so this instance also shows the task's own content.
     */
    public static OpenTaskQustionFragment newInstance(OpenTaskStudentDetailsBean ddetailsBean, int isFLG) {
        OpenTaskQustionFragment fragment = new OpenTaskQustionFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", ddetailsBean);
        args.putInt("flag", isFLG);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this overload to show the student's submitted answer by passing isDone as true.
     */
    public static OpenTaskQustionFragment newInstance(OpenTaskStudentDetailsBean ddetailsBean, boolean isDone) {
        OpenTaskQustionFragment fragment = new OpenTaskQustionFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", ddetailsBean);
        args.putBoolean("isDone", isDone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing picList and audioList first keeps a recreated view from appending a second copy of
     * every picture and clip; resList and videoList are reassigned, so they need no clearing. With
     * a null bean no setup runs and every section keeps the visibility set in the layout.
     */
    private void loadData() {
        detailsBean = (OpenTaskStudentDetailsBean) getArguments().getSerializable("data");
        isDone = getArguments().getBoolean("isDone");
        flag = getArguments().getInt("flag");
        picList.clear();
        audioList.clear();
        if (detailsBean != null) {
            collectPictures();
            collectVoices();
            collectResources();
            setupDesc();
            setupAudio();
            setupPics();
            setupRes();
            setupVideo();
        }
    }

    /**
     * The dialog gets the whole picList plus the tapped index, so it opens on that picture and can
     * page through the others.
     */
    private void previewPicture(int position) {
        ImagePreviewDialog mImagePreviewDialog = new ImagePreviewDialog(getActivity(), picList);
        mImagePreviewDialog.show(position);
    }

    /**
     * Used only on tablets: 4 columns in portrait and 6 in any other orientation; phones get a
     * fixed 3 in setupAudio.
     */
    private void updateAudioColumns(Configuration colType) {
        if (colType.orientation == Configuration.ORIENTATION_PORTRAIT) {
            stu_open_task_audio_gridview.setNumColumns(4);
        } else {
            stu_open_task_audio_gridview.setNumColumns(6);
        }
    }

    /**
     * Same portrait 4 and otherwise 6 rule for any grid; the null check covers calls from
     * onConfigurationChanged after ButterKnife.unbind has cleared the field.
     */
    private void updateColumns(Configuration colType, EbagGridView response_question_response_list_view) {
        if (response_question_response_list_view != null) {
            if (colType.orientation == Configuration.ORIENTATION_PORTRAIT) {
                response_question_response_list_view.setNumColumns(4);
            } else {
                response_question_response_list_view.setNumColumns(6);
            }
        }
    }

    /**
     * The frame is extracted asynchronously, so the callback may run after onDestroyView has
     * nulled the image view; it only sets the bitmap when both the bitmap and the view are
     * non-null.
     */
    private void loadVideoThumb(String url) {
        VideoFrameLoader loader = new VideoFrameLoader() {

            @Override
            protected void onFrameLoaded(Bitmap bm) {
                super.onFrameLoaded(bm);
                if (bm != null && stu_open_task_video_img != null) {
                    stu_open_task_video_img.setImageBitmap(bm);
                }
            }
        };

        loader.extractFrameAsync(getActivity(), url);
    }

    /**
     * Shows a thumbnail of the first video and opens that same URL full screen, with an empty
     * title, when the play icon is tapped; an empty or null list hides the whole video block.
     */
    private void setupVideo() {
        if (isDone) {
            videoList = detailsBean.getStudentOpenAnswer().getVideos();
        } else {
            videoList = detailsBean.getVideos();
        }
        if (ListUtils.isEmpty(videoList)) {
            stu_open_task_video_layout.setVisibility(View.GONE);
        } else {
            stu_open_task_video_layout.setVisibility(View.VISIBLE);
            // Captured as final so the click listener plays the URL that was current at setup
            // time.
            final String url = videoList.get(0).getUrl();
            loadVideoThumb(url);
            stu_open_task_video_play_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZVideoPlayerStandard.startFullscreen(getActivity(), JZVideoPlayerStandard.class, url, "");
                }
            });
        }
    }

    /**
     * Phones always get 4 columns, and tablets get 4 or 6 depending on orientation. A tap opens
     * ResPreviewActivity with a one-element list holding only the tapped resource.
     */
    private void setupRes() {
        if (ListUtils.isEmpty(resList)) {
            stu_open_task_res_listView.setVisibility(View.GONE);
        } else {
            resAdapter = new ResListAdapter(resList);
            stu_open_task_res_listView.setVisibility(View.VISIBLE);
            stu_open_task_res_listView.setAdapter(resAdapter);
            if (ListUtils.isTablet(getActivity())) {
                updateColumns(getResources().getConfiguration(), stu_open_task_res_listView);
            } else {
                stu_open_task_res_listView.setNumColumns(4);
            }
            stu_open_task_res_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    List<DataBean> resourceList = new ArrayList<DataBean>();
                    // Guards against the list having been emptied after the grid was filled, so
                    // get(position) is not called on an empty list.
                    if (resList.size() != 0) {
                        resourceList.add(resList.get(position));
                        ResPreviewActivity.start(getActivity(), 0, resourceList, 32);
                    }
                }
            });
        }
    }

    /**
     * Done mode uses a multi-column grid (6 columns on tablets, 3 on phones) and task mode uses
     * the single-column list view; both share one UploadPicAdapter built from picList and open the
     * preview dialog at the tapped position. An empty list hides only the grid, so the
     * single-column view keeps its layout visibility.
     */
    private void setupPics() {
        if (ListUtils.isEmpty(picList)) {
            stu_open_task_pic_listView.setVisibility(View.GONE);
        } else {
            if (isDone) {
                stu_open_task_pic_listView.setVisibility(View.VISIBLE);
                picAdapter = new UploadPicAdapter(picList);
                picAdapter.setDone(isDone);
                stu_open_task_pic_listView.setAdapter(picAdapter);

                stu_open_task_pic_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        previewPicture(position);
                    }
                });

                if (ListUtils.isTablet(getActivity())) {
                    stu_open_task_pic_listView.setNumColumns(6);
                } else {
                    stu_open_task_pic_listView.setNumColumns(3);
                }
            } else {
                stu_open_task_pic_one_listView.setVisibility(View.VISIBLE);
                picAdapter = new UploadPicAdapter(picList);
                picAdapter.setDone(isDone);
                stu_open_task_pic_one_listView.setAdapter(picAdapter);

                stu_open_task_pic_one_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        previewPicture(position);
                    }
                });
            }
        }
    }

    /**
     * Column count is set before the adapter is attached: 3 on phones, and 4 or 6 on tablets
     * depending on orientation. The adapter starts in the not-playing state.
     */
    private void setupAudio() {
        if (ListUtils.isEmpty(audioList)) {
            stu_open_task_audio_gridview.setVisibility(View.GONE);
        } else {
            if (ListUtils.isTablet(getActivity())) {
                updateAudioColumns(getResources().getConfiguration());
            } else {
                stu_open_task_audio_gridview.setNumColumns(3);
            }
            stu_open_task_audio_gridview.setVisibility(View.VISIBLE);
            audioAdapter = new UploadAudioAdapter(audioList);
            audioAdapter.setPlaying(false);
            stu_open_task_audio_gridview.setAdapter(audioAdapter);
        }
    }

    /**
     * The description is taken from the answer when isDone is true and from the task otherwise. If
     * it is empty or null, both the text view and the divider view are hidden together. Otherwise
     * the last setText call uses the same source that was tested, so that is the text that stays
     * on screen.
     */
    private void setupDesc() {
        String desc = isDone ? detailsBean.getStudentOpenAnswer().getDesc() : detailsBean.getDesc();
        if (TextUtils.isEmpty(desc)) {
            stu_open_task_content_tv.setVisibility(View.GONE);
            stu_open_task_view.setVisibility(View.GONE);
        } else {
            stu_open_task_content_tv.setDisAllow(true);
            stu_open_task_content_tv.setVisibility(View.VISIBLE);
            stu_open_task_content_tv.setText(detailsBean.getDesc());
            if (isDone) {
                stu_open_task_content_tv.setText(detailsBean.getStudentOpenAnswer().getDesc());
            } else {
                stu_open_task_content_tv.setText(detailsBean.getDesc());
            }
        }
    }

    /**
     * Copies each picture URL into a new UploadResInfo whose file id is the current time in
     * milliseconds as text, so the id does not come from the picture itself; a null or empty
     * source adds nothing.
     */
    private void collectPictures() {
        List<OpenTaskStudentDetailsBean.PicturesBean> bean;
        if (isDone) {
            bean = detailsBean.getStudentOpenAnswer().getPictures();
        } else {
            bean = detailsBean.getPictures();
        }

        if (!ListUtils.isEmpty(bean)) {
            for (OpenTaskStudentDetailsBean.PicturesBean picBean : bean) {
                UploadResInfo picBeanTmp = new UploadResInfo();
                picBeanTmp.setFileId(System.currentTimeMillis() + "");
                picBeanTmp.setFilePath(picBean.getUrl());
                picList.add(picBeanTmp);
            }
        }
    }

    /**
     * Works like collectPictures and also copies each clip's voice time into the date field, which
     * the audio adapter receives together with the path.
     */
    private void collectVoices() {
        List<OpenTaskResUrlBean> bean;
        if (isDone) {
            bean = detailsBean.getStudentOpenAnswer().getVoices();
        } else {
            bean = detailsBean.getVoices();
        }
        if (!ListUtils.isEmpty(bean)) {
            for (OpenTaskResUrlBean openTaskResUrlBean : bean) {
                UploadResInfo urlBean = new UploadResInfo();
                urlBean.setFileId(System.currentTimeMillis() + "");
                urlBean.setFilePath(openTaskResUrlBean.getUrl());
                urlBean.setDate(openTaskResUrlBean.getVoiceTime());
                audioList.add(urlBean);
            }
        }
    }

    /**
     * Resources exist only on the task itself, so in done mode resList stays as it was.
     */
    private void collectResources() {
        if (!isDone) {
            resList = detailsBean.getResources();
        }
    }

    /**
     * Each grid is checked for null because a configuration change can arrive while the views are
     * unbound. Audio and resource grids change with orientation only on tablets; the picture grid
     * is set from the device type alone, 6 on tablets and 3 on phones, whatever the orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (stu_open_task_audio_gridview != null && ListUtils.isTablet(getActivity())) {
            updateAudioColumns(newConfig);
        }
        if (ListUtils.isTablet(getActivity())) {
            updateColumns(newConfig, stu_open_task_res_listView);
        }
        if (stu_open_task_pic_listView != null) {
            stu_open_task_pic_listView.setNumColumns(ListUtils.isTablet(getActivity()) ? 6 : 3);
        }
    }

    /**
     * bind must come before loadData because every setup method writes to the bound view fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_open_task_question, null);
        ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }

    /**
     * After unbind the view fields are null, which is what the thumbnail callback and
     * onConfigurationChanged check for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Releases every video player when backPress() returns false.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!JZVideoPlayerStandard.backPress()) {
            JZVideoPlayerStandard.releaseAllVideos();
        }
    }
}
