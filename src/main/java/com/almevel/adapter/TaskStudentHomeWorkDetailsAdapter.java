/*
 * Lists the resources of one student homework as rows showing a name, a file-type icon and a
 * studied state, using BaseAdapter's convertView and tag holder pattern. getView inflates
 * item_eclass_res_list and binds a new ViewHolder only when no row is offered for reuse. Otherwise
 * it takes the holder back from the view's tag. In both cases it then rewrites every shown field
 * from the DataBean at that position.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.DataBean;

import java.util.List;

public class TaskStudentHomeWorkDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<DataBean> beans;

    public TaskStudentHomeWorkDetailsAdapter(Context context, List<DataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_eclass_res_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataBean bean = beans.get(position);
        holder.nameTv.setText(bean.getName());//资源名字
        // The icon is looked up by the bean's file type through EClassResListAdapter.getFileIcon,
        // so both adapters show the same icon for a type.
        holder.image.setImageResource(EClassResListAdapter.getFileIcon(bean.getFileType()));

        // Only status "005" counts as studied; every other status, null included, shows 未学习 with
        // its icon.
        if ("005".equals(bean.getStatus())) {//已学习
            holder.studyStatusTv.setText("已学习");
            holder.studyStatusIv.setImageResource(R.drawable.icon_res_yixuexi);
        } else {
            holder.studyStatusTv.setText("未学习");
            holder.studyStatusIv.setImageResource(R.drawable.icon_res_weixuexi);

        }

        // Hidden on every row, reused rows included.
        holder.loadStatusTv.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.loadStatus_tv)
        TextView loadStatusTv;
        @Bind(R.id.studyStatus_tv)
        TextView studyStatusTv;
        @Bind(R.id.studyStatus_iv)
        ImageView studyStatusIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
