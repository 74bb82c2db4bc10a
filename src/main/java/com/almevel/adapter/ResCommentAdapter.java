/*
 * Shows a resource's comments, each with avatar, author, formatted date, star rating and text.
 * getView reuses rows through a ViewHolder stored in the view's tag and shows "我" as the author
 * when the comment's creator equals currentUser.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ResCommentContentBean;
import com.almevel.utils.DateUtils;
import com.almevel.views.HeadView;
import com.almevel.views.RatingBar;

import java.util.List;

public class ResCommentAdapter extends BaseAdapter {
    private Context context;
    private List<ResCommentContentBean> comments;
    /**
     * Compared with each comment's creator, so it must not be null when rows are drawn.
     */
    private String currentUser;

    public ResCommentAdapter(Context context, List<ResCommentContentBean> comments,
                             String currentUser) {
        this.context = context;
        this.comments = comments;
        this.currentUser = currentUser;
    }

    public ResCommentContentBean getComment(int posi) {
        // A null list yields a null comment rather than an exception.
        return comments == null ? null : comments.get(posi);
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int posi) {
        return getComment(posi);
    }

    @Override
    public long getItemId(int posi) {
        // The row position itself serves as the id.
        return posi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_res_comment, null);
            holder = new ViewHolder(convertView);
            // The holder is tagged here because this ViewHolder, unlike the other adapters'
            // holders, does not tag the view itself.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResCommentContentBean comment = getComment(position);
        // An empty string is passed as the user number, so the avatar gets only the person's name
        // and head path.
        holder.headView.setUserInfo("", comment.getPersonName(), comment.getUserHead());

        if (currentUser.equals(comment.getCreator())) {
            holder.userNameTv.setText("我");
        } else {
            holder.userNameTv.setText(comment.getPersonName());
        }
        // createTime is turned into a string by concatenation before DateUtils.formatDate receives
        // it, whatever its declared type.
        holder.dateTv.setText(DateUtils.formatDate("" + comment.getCreateTime()));
        // The comment's quality level sets how many stars the rating bar shows.
        holder.rb.setStar(comment.getQualityLevel());
        holder.content.setText(comment.getContent());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.headView)
        HeadView headView;
        @Bind(R.id.res_comment_user_name_tv)
        TextView userNameTv;
        @Bind(R.id.res_comment_date_tv)
        TextView dateTv;
        @Bind(R.id.res_comment_rb)
        RatingBar rb;
        @Bind(R.id.user_comment_content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
