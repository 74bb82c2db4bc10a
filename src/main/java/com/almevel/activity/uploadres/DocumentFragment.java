package com.almevel.activity.uploadres;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.uploadres.adapter.UploadRecDocListAdapter;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档列表：本机的 Word、PPT、Excel、PDF、TXT 文件按类型分组，选中的总大小不超过 50M
 */
public class DocumentFragment extends BaseSelectedResFragment {
    private static final long MAX_SIZE = 52428799L;
    /** 分组的类型值（与 UploadRecDocListAdapter 的图标对应）、组名和后缀 */
    private static final String[] TYPES = {"word", "ppt", "excel", "pdf", "txt"};
    private static final String[] NAMES = {"Word文档", "PPT演示文稿", "Excel表格", "PDF文档", "TXT文本"};
    private static final String[][] SUFFIXES = {{".doc", ".docx"}, {".ppt", ".pptx"}, {".xls", ".xlsx"}, {".pdf"}, {".txt"}};

    private ExpandableListView listView;
    private RelativeLayout uploadLayout;
    private TextView uploadCountTv;
    private List<String> groups = new ArrayList<>();
    private List<List<UploadResInfo>> children = new ArrayList<>();
    private UploadRecDocListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        listView = view.findViewById(R.id.select_res_upload_doc_list);
        uploadLayout = view.findViewById(R.id.select_res_doc_upload_layout);
        uploadCountTv = view.findViewById(R.id.select_res_doc_upload_count_tv);
        emptyView = (RelativeLayout) inflater.inflate(R.layout.layout_empty_view, null);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        adapter = new UploadRecDocListAdapter(getActivity(), groups, children);
        adapter.setListener(new UploadRecDocListAdapter.DocSelectListener() {
            @Override
            public void onChildSelect(int groupId, int childId) {
                toggleSelection(children.get(groupId).get(childId));
            }
        });
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                FileUtils.openFile(getActivity(), children.get(groupPosition).get(childPosition).getFilePath());
                return true;
            }
        });
        updateUploadState();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && groups.isEmpty() && getActivity() != null) {
            loadDocFiles();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 文档是第一页，首次显示时 setUserVisibleHint 早于视图创建
        if (getUserVisibleHint() && groups.isEmpty()) {
            loadDocFiles();
        }
    }

    /**
     * 在后台线程扫描文件，按类型分组后刷新列表
     */
    private void loadDocFiles() {
        new Thread() {
            @Override
            public void run() {
                final List<String> g = new ArrayList<>();
                final List<List<UploadResInfo>> c = new ArrayList<>();
                for (int t = 0; t < TYPES.length; t++) {
                    List<UploadResInfo> list = queryFiles(MediaStore.Files.getContentUri("external"), SUFFIXES[t], 0);
                    for (UploadResInfo info : list) {
                        info.setFileType(TYPES[t]);
                    }
                    if (!list.isEmpty()) {
                        g.add(NAMES[t]);
                        c.add(list);
                    }
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            groups.clear();
                            groups.addAll(g);
                            children.clear();
                            children.addAll(c);
                            adapter.notifyDataSetChanged();
                            listView.setEmptyView(emptyView);
                        }
                    });
                }
            }
        }.start();
    }

    private void toggleSelection(UploadResInfo info) {
        if (info.isSelected()) {
            info.setSelected(false);
            removeFromSelected(info);
        } else if (getTotalSize() <= MAX_SIZE) {
            info.setSelected(true);
            addToSelected(info);
        }
        adapter.notifyDataSetChanged();
        updateUploadState();
    }

    private long getTotalSize() {
        long all = 0;
        for (UploadResInfo info : selectedFiles) {
            if (!TextUtils.isEmpty(info.getSize())) {
                all += Long.parseLong(info.getSize());
            }
        }
        return all;
    }

    /**
     * 有选择且总大小未超限时上传按钮可用
     */
    private void updateUploadState() {
        boolean enabled = hasSelected() && getTotalSize() <= MAX_SIZE;
        uploadCountTv.setVisibility(hasSelected() ? View.VISIBLE : View.GONE);
        uploadCountTv.setText(hasSelected() ? "(" + FileUtils.formatSize(getTotalSize() + "") + "/50.M)" : "");
        uploadLayout.setBackgroundResource(enabled ? R.color.app_list_item_btn_open_color : R.color.can_not_click);
        uploadLayout.setClickable(enabled);
        uploadLayout.setOnClickListener(enabled ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpload();
            }
        } : null);
    }

    private void clearSelection() {
        for (List<UploadResInfo> list : children) {
            for (UploadResInfo info : list) {
                info.setSelected(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateUploadState();
        }
    }

    @Override
    public void startUpload() {
        super.startUpload();
        clearSelected();
        clearSelection();
    }

    @Override
    public void onPageChanged(int currentIndex) {
        super.onPageChanged(currentIndex);
        clearSelection();
    }
}
