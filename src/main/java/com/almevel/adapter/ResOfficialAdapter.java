/*
 * Supplies rows for a list of official resources, one per DataBean. Each row shows name, type
 * icon, category, upload date, favorite and like counts, a star rating and a comment count. The
 * list is only read, never changed here, and each row reuses its ViewHolder through the view's
 * tag.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.DataBean;

import java.util.List;

/**
 * 官方
 */
public class ResOfficialAdapter extends BaseAdapter {
    private Context context;
    private List<DataBean> beans;

    public ResOfficialAdapter(Context context, List<DataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public DataBean getBean(int position) {
        return beans == null ? null : beans.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows already carry their ViewHolder as a tag, which the holder's constructor
        // sets.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_res_official_layout, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DataBean bean = getBean(position);
        viewHolder.resnameTv.setText(bean.getName());
        viewHolder.typeIv.setImageResource(EClassResListAdapter.getFileIcon(bean.getFileType()));
        viewHolder.typeNameTv.setText(bean.getCategoryName());
        // Only the part of the upload time before its first space is shown.
        viewHolder.dateTv.setText(bean.getUploadTime().split(" ")[0]);

        // Appending an empty string turns each count into text, so setText receives a string.
        viewHolder.favoriteTv.setText(bean.getFavoriteTime() + "");
        viewHolder.likeTv.setText(bean.getLikeTime() + "");
        // A like count of 0 shows icon_res_dz; any other count shows icon_res_qxdz.
        if (bean.getLikeTime() == 0) {
            viewHolder.goodIv.setImageResource(R.drawable.icon_res_dz);
        } else {
            viewHolder.goodIv.setImageResource(R.drawable.icon_res_qxdz);
        }
        viewHolder.stars.setRating(bean.getQualityLevel());
        // The comment count is passed as a string into the res_comment_num_text format.
        viewHolder.commentTv.setText(String.format(context.getResources().getString(R.string.res_comment_num_text), bean.getCommentTime() + ""));

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.res_official_resname_tv)
        TextView resnameTv;
        @Bind(R.id.res_official_type_iv)
        ImageView typeIv;
        @Bind(R.id.res_official_date_tv)
        TextView dateTv;
        @Bind(R.id.res_official_type_name_tv)
        TextView typeNameTv;
        @Bind(R.id.res_official_collection_tv)
        TextView favoriteTv;
        @Bind(R.id.res_official_like_tv)
        TextView likeTv;
        @Bind(R.id.res_official_stars)
        RatingBar stars;
        @Bind(R.id.res_official_comment_tv)
        TextView commentTv;
        @Bind(R.id.official_good_iv)
        ImageView goodIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
