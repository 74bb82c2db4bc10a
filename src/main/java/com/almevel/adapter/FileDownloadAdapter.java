package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.FileInfo;

import java.util.List;

/**
 * 我的下载列表：文件名、进度和状态；编辑模式下每行可勾选
 */
public class FileDownloadAdapter extends BaseAdapter {

    private Context context;
    private List<FileInfo> files;
    private boolean checkMode;

    public FileDownloadAdapter(Context context, List<FileInfo> files) {
        this.context = context;
        this.files = files;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    /**
     * 某行的勾选状态已切换后调用
     */
    public void setSelectedPosition(int position) {
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_file_download, null);
        }
        final FileInfo info = files.get(position);
        CheckBox checkBox = convertView.findViewById(R.id.file_download_cb);
        ProgressBar progressBar = convertView.findViewById(R.id.file_download_pb);
        ((TextView) convertView.findViewById(R.id.file_download_name_tv)).setText(info.getFileName());
        ((TextView) convertView.findViewById(R.id.file_download_state_tv)).setText(stateText(info));
        progressBar.setMax(info.getLength() > 0 ? (int) info.getLength() : 1);
        progressBar.setProgress(info.getFinishedCode() == 3 ? progressBar.getMax() : info.getProgress());

        checkBox.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(info.isCheck());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setCheck(!info.isCheck());
                setSelectedPosition(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 下载状态：1 下载中，2 暂停，3 完成，4 失败，其余为等待
     */
    private String stateText(FileInfo info) {
        switch (info.getFinishedCode()) {
            case 1:
                return "下载中 " + info.getSpeed() + "KB/s";
            case 2:
                return "已暂停";
            case 3:
                return "已完成";
            case 4:
                return "下载失败，点击重试";
            default:
                return "等待下载";
        }
    }
}
