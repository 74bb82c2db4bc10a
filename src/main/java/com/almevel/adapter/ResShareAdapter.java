/*
 * Feeds a list view with resource-share rows, one per DataBean in the list given to the
 * constructor. getView inflates item_res_share_layout only when no row is offered for reuse, and
 * keeps the row's ViewHolder in the view tag. It then writes the bean's creator, name, date,
 * counts, like icon, file-type icon, stars and comment count into the held views. The adapter
 * holds the caller's list reference rather than a copy.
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
import com.almevel.views.HeadView;
import com.almevel.views.RatingBar;

import java.util.List;

/**
 * 资源分享适配器
 */
public class ResShareAdapter extends BaseAdapter {
    private Context context;
    private List<DataBean> dataList;

    public ResShareAdapter(Context context, List<DataBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    public DataBean getBean(int position){
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return dataList == null ? 0 : dataList.size();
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
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, set by the ViewHolder constructor,
        // so the view lookup happens only once per inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_res_share_layout, null);
            holder = new ViewHolder(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataBean dataBean = getBean(position);
            holder.person_iv.setUserInfo(dataBean.getCreator(), dataBean.getCreatorName(), dataBean.getCreatorHead());
        holder.creatorName.setText(dataBean.getCreatorName());
        holder.resnameTv.setText(dataBean.getName());
        // Shows only the text before the first space of the upload time; a value with no space is
        // shown whole.
        holder.dateTv.setText(dataBean.getUploadTime().split(" ")[0]);
        // Appending an empty string turns the count into text; passing the int straight to setText
        // would be read as a string resource id.
        holder.favoriteTv.setText(dataBean.getFavoriteTime()+"");
        holder.likeTv.setText(dataBean.getLikeTime()+"");
        if(dataBean.getLikeTime() == 0){
            holder.goodIv.setImageResource(R.drawable.icon_res_dz);
        }else {
            holder.goodIv.setImageResource(R.drawable.icon_res_qxdz);
        }
        // The file-type icon comes from the static lookup in EClassResListAdapter, so both
        // adapters share one type-to-icon mapping.
        holder.typeIv.setImageResource(EClassResListAdapter.getFileIcon(dataBean.getFileType()));
        holder.stars.setStar(dataBean.getQualityLevel());
        // Wraps the count and label in brackets, e.g. a comment count of 5 reads (5评价).
        holder.commentTv.setText("("+dataBean.getCommentTime()+"评价)");
        return convertView;
    }

    static class ViewHolder{
        //资源名称
        @Bind(R.id.res_share_resname_tv)
        TextView resnameTv;
        //资源图标
        @Bind(R.id.res_share_type_iv)
        ImageView typeIv;
        //是否点赞
        @Bind(R.id.share_good_iv)
        ImageView goodIv;
        //时间
        @Bind(R.id.res_share_date_tv)
        TextView dateTv;
        //收藏
        @Bind(R.id.res_share_collection_tv)
        TextView favoriteTv;
        //点赞
        @Bind(R.id.res_share_like_tv)
        TextView likeTv;
        //评论次数
        @Bind(R.id.res_share_comment_tv)
        TextView commentTv;
        //等级
        @Bind(R.id.res_share_stars)
        RatingBar stars;
        //头像
        @Bind(R.id.res_share_person_iv)
        HeadView person_iv;
        //创建人姓名
        @Bind(R.id.res_share_create_name_tv)
        TextView creatorName;
        /**
         * Binding before tagging the view means any row that getView later finds in its tag
         * already has all ten views set.
         */
        ViewHolder(View view){
            ButterKnife.bind(this,view);
            view.setTag(this);
        }
    }
}
