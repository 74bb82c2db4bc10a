/*
 * Supplies rows to a list widget for a user's own resources, one row per DataBean, showing name,
 * type icon, category and upload date plus a hidden action menu. getView fills a recycled row and
 * calls updateActionState to decide which menu entries show. The click handlers are attached by
 * bindActions only when the menu is opened. Most actions send a request through ApiRequests and,
 * on business success, edit the bean or the shared beans list and call notifyDataSetChanged so
 * visible rows are rebuilt; move opens ResMoveLocationActivity instead.
 */
package com.almevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.ResMoveLocationActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.InputDialog;
import com.almevel.views.PublicMenuDialog;
import com.almevel.views.ResShareSelectDialog;
import com.almevel.views.ShareUtils;
import com.zhaojin.myviews.Loading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResMineAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, not copied, and is mutated here (rows removed or moved to the
     * front), so the caller's list changes with it.
     */
    private List<DataBean> beans;

    public ResMineAdapter(Context context, List<DataBean> beans) {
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
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A fresh row is inflated only when there is nothing to recycle. The ViewHolder
        // constructor stores itself as the view's tag, and the getTag cast in the other branch
        // relies on that.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_res_mine_layout, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DataBean bean = getBean(position);
        viewHolder.resnameTv.setText(bean.getName());
        viewHolder.typeIv.setImageResource(EClassResListAdapter.getFileIcon(bean.getFileType()));
        viewHolder.typeNameTv.setText(bean.getCategoryName());
        // Keeps the text before the first space of the upload time, e.g. "A B" gives "A"; a value
        // without a space is shown whole.
        viewHolder.dateTv.setText(bean.getUploadTime().split(" ")[0]);

        // A recycled row may still have its menu open from another item, so the menu is closed and
        // the icon unselected on every bind.
        viewHolder.menu_iv.setSelected(false);
        viewHolder.menu_layout.setVisibility(View.GONE);
        // The icon's selected state mirrors whether the menu is open. Opening the menu attaches
        // the action listeners, which capture this call's bean and position.
        viewHolder.menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    viewHolder.menu_layout.setVisibility(View.GONE);
                } else {
                    v.setSelected(true);
                    viewHolder.menu_layout.setVisibility(View.VISIBLE);

                    bindActions(viewHolder, bean, position);
                }
            }
        });
        // A top value of "1" marks a pinned item, so the label offers to unpin it; any other
        // value, including null, offers to pin.
        viewHolder.upText.setText("1".equals(bean.getTop()) ? "取消置顶" : "置顶");

        // Runs on every bind, even while the menu is closed, so the panel already shows the right
        // entries when it opens.
        updateActionState(viewHolder, bean, position);

        return convertView;
    }

    /**
     * Picks which menu entries show from two flags. Favorited items (isFavorite "1") hide delete
     * and show a selected unfavorite entry, with share shown only for the WKJ type. Other items
     * show share and delete and hide unfavorite; their share label reads cancel-share only when
     * sharedId is non-empty and the type is not WKJ. Move, pin and rename are not touched here, so
     * they stay as the layout defines them.
     */
    private void updateActionState(ViewHolder viewHolder, DataBean bean, int position) {
        if ("1".equals(bean.getIsFavorite())) {
            viewHolder.deleteLayout.setVisibility(View.GONE);
            viewHolder.collectLayout.setVisibility(View.VISIBLE);

            viewHolder.collectIv.setSelected(true);
            viewHolder.collectTv.setText("取消收藏");

            if (ResourseInfo.WKJ.equals(bean.getFileType())) {
                viewHolder.shereLayout.setVisibility(View.VISIBLE);
                viewHolder.shereTv.setText("分享");
            } else {
                viewHolder.shereLayout.setVisibility(View.GONE);
            }

        } else {
            // getBean(position) returns the same object as bean, so this tests the item being
            // bound.
            if (!TextUtils.isEmpty(getBean(position).getSharedId())) {
                viewHolder.shereLayout.setVisibility(View.VISIBLE);
                viewHolder.collectLayout.setVisibility(View.GONE);
                viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                if (ResourseInfo.WKJ.equals(bean.getFileType())) { // 微课
                    viewHolder.shereTv.setText("分享");
                } else {
                    viewHolder.shereTv.setText("取消分享");
                }
            } else {
                viewHolder.collectLayout.setVisibility(View.GONE);
                viewHolder.shereLayout.setVisibility(View.VISIBLE);
                viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                viewHolder.shereTv.setText("分享");
            }
        }
    }

    /**
     * Replaces the menu entries' click listeners each time the menu opens, so a recycled row acts
     * on the item it currently shows. The captured position is later used as an index into beans
     * when a request succeeds.
     */
    private void bindActions(ViewHolder viewHolder, final DataBean bean, final int position) {
        viewHolder.shereLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WKJ items go through share, which offers both platform and third-party sharing.
                // Any other type flips its platform share: an empty sharedId opens the target
                // picker, and a non-empty one cancels the share.
                if (ResourseInfo.WKJ.equals(bean.getFileType())) { // 微课
                    share(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getSharedId())) {
                        showShareSelect(bean);
                    } else {
                        cancelShare(bean);
                    }
                }
            }
        });
        viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRes(position);
            }
        });
        viewHolder.renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rename(position);
            }
        });

        viewHolder.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only favorited items react; for the rest, updateActionState hides this entry
                // anyway.
                if ("1".equals(bean.getIsFavorite())) {
                    cancelFavorite(position);
                }
            }
        });
        viewHolder.moveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the bean and the static NewResActivity.currentResource to the move screen;
                // no request is made and the list is not changed here.
                Intent intent = new Intent(context, ResMoveLocationActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("resourceId", NewResActivity.currentResource);
                context.startActivity(intent);
            }
        });
        viewHolder.upLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTop(position);
            }
        });
    }

    /**
     * The row's views, filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.res_mine_resname_tv)
        TextView resnameTv;
        @Bind(R.id.res_mine_type_iv)
        ImageView typeIv;
        @Bind(R.id.res_mine_date_tv)
        TextView dateTv;
        @Bind(R.id.res_mine_type_name_tv)
        TextView typeNameTv;
        @Bind(R.id.menu_iv)
        ImageView menu_iv;
        @Bind(R.id.menu_layout)
        LinearLayout menu_layout;


        @Bind(R.id.shere_layout)
        LinearLayout shereLayout;
        @Bind(R.id.shere_tv)
        TextView shereTv;

        @Bind(R.id.move_layout)
        LinearLayout moveLayout;
        @Bind(R.id.up_layout)
        LinearLayout upLayout;
        @Bind(R.id.up_text)
        TextView upText;
        @Bind(R.id.rename_layout)
        LinearLayout renameLayout;
        @Bind(R.id.delete_layout)
        LinearLayout deleteLayout;


        @Bind(R.id.collect_iv)
        ImageView collectIv;
        @Bind(R.id.collect_tv)
        TextView collectTv;
        @Bind(R.id.collect_layout)
        LinearLayout collectLayout;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Sends userId and resId, signed by RequestSigner, to cancel the platform share. On success
     * sharedId becomes an empty string, which updateActionState and the share click handler then
     * read as not shared.
     */
    private void cancelShare(final DataBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("resId", bean.getUid());
        StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context, "取消分享中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                bean.setSharedId("");
                notifyDataSetChanged();
            }
        };
        ApiRequests.cancelUserSharedResource(context, RequestSigner.signParams(params), handler);
    }

    public DataBean getBean(int position) {
        // Returns null for a null list; an index outside the list throws from List.get.
        return beans == null ? null : beans.get(position);
    }

    public void share(final DataBean bean) {
        // The first menu entry's label follows the share state: an empty sharedId gives the share
        // text, otherwise the cancel text.
        String shareText = TextUtils.isEmpty(bean.getSharedId()) ? "分享到教育信息平台" : "取消分享到教育信息平台";
        final String finalShareText = shareText;
        // Favorited items skip the menu and go straight to third-party sharing. That path uses the
        // first entry of getLocationUrl, so that list must not be empty.
        if ("1".equals(bean.getIsFavorite())) {
            ShareUtils.shareWithRecord(context,
                    bean.getName(), "这是我在教育信息平台上制作的微课,大家快来学习吧!", "",
                    bean.getLocationUrl().get(0), R.drawable.icon
                    , bean.getUid());
        } else {
            new PublicMenuDialog(context, finalShareText, "分享到第三方应用平台") {
                @Override
                public void onItemSelected(int position) {
                    // Entry 0 is the platform share toggle, handled as in bindActions; any other
                    // entry shares to a third-party app.
                    if (position == 0) {
                        if (TextUtils.isEmpty(bean.getSharedId())) {
                            showShareSelect(bean);
                        } else {
                            cancelShare(bean);
                        }
                    } else {
                        ShareUtils.shareWithRecord(context,
                                bean.getName(), "这是我在教育信息平台上制作的微课,大家快来学习吧!", "",
                                bean.getLocationUrl().get(0), R.drawable.icon
                                , bean.getUid());
                    }
                }
            }.show();
        }


    }

    /**
     * The current name is captured when the dialog opens and compared with the confirmed text, so
     * confirming it unchanged sends nothing. Otherwise uid, the new name, resId and faId go in a
     * TreeMap, which keeps its keys sorted. The bean's name changes only after business success.
     */
    public void rename(final int position) {
        final String name = beans.get(position).getName();
        InputDialog inputDialog = new InputDialog(context, "重命名", "", 2) {
            @Override
            public void onConfirm(final String s) {
                if (s.equals(name)) {
                    return;
                }
                TreeMap<String, String> params = new TreeMap<>();
                params.put("uid", MyApplication.getUser(context).getUid());
                params.put("name", s);
                params.put("resId", beans.get(position).getUid());
                params.put("faId", beans.get(position).getFaId());
                StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context, "正在加载")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        beans.get(position).setName(s);
                        notifyDataSetChanged();
                    }
                };
                ApiRequests.renameFileResource(context,params, handler);
            }
        };
        // Input is capped at 40 characters, and the old name is filled in as the starting text.
        inputDialog.setMaxLength(40);
        inputDialog.showDialog();
        inputDialog.setDefaultText(name);
        inputDialog.editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void showShareSelect(DataBean bean) {
        new ResShareSelectDialog(context, "分享到：", ResMineAdapter.this, bean).show();
    }

    /**
     * Removes the favorite identified by faId for this user. On success the whole row is dropped
     * from beans rather than just having its flag cleared.
     */
    public void cancelFavorite(final int position) {
        final DataBean bean = beans.get(position);

        Map params = new HashMap();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("faId", bean.getFaId());

        StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context, "正在取消")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                beans.remove(position);
                notifyDataSetChanged();
            }
        };
        ApiRequests.deleteFavoriteResource(context, RequestSigner.signParams(params), handler);
    }

    /**
     * The flag sent is the opposite of the current state: top "1" sends "0", anything else sends
     * "1". The old value is captured before the request so the success branch knows which way the
     * toggle went.
     */
    public void toggleTop(final int position) {
        final String top = beans.get(position).getTop();
        DataBean bean = beans.get(position);

        Map params = new HashMap();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("resId", beans.get(position).getUid());
        params.put("faId", bean.getFaId());
        params.put("flag", "1".equals(top) ? "0" : "1");

        StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context, "正在取消")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // Pinning moves the item to the front: remove returns the bean, which is
                // reinserted at index 0, so pinning index 3 of [a, b, c, d] gives [d, a, b, c].
                // Unpinning only resets the flag and leaves the item where it is.
                if (!"1".equals(top)) { // 置顶
                    beans.get(position).setTop("1");
                    beans.add(0, beans.remove(position));
                    notifyDataSetChanged();
                } else {
                    beans.get(position).setTop("0");
                    notifyDataSetChanged();
                }
            }
        };
        ApiRequests.topFileResource(context, RequestSigner.signParams(params), handler);
    }

    /**
     * Asks for confirmation before deleting. The context is cast to Activity, so an adapter built
     * with any other Context throws ClassCastException here. The dialog's listener signs resId and
     * userId from a SortTreeMap and, on business success, removes the row at the captured
     * position.
     */
    public void deleteRes(final int position) { // 删除
        CountdownDialog.showChoiceDialog("提醒", "确认删除此文件？", "删除", "取消", (Activity) context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                TreeMap<String, String> map = new SortTreeMap();
                map.put("resId", beans.get(position).getUid());
                map.put("userId", MyApplication.getUser(context).getUid());
                StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context, "正在删除")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        beans.remove(position);
                        notifyDataSetChanged();
                    }
                };
                ApiRequests.deleteResource(context, RequestSigner.signParams(map), handler);
            }
        }, null);
    }
}
