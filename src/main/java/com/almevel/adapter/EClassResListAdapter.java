/*
 * Lists online classroom resources. HolderListAdapter gets a MyHold from createHolder for each
 * row; createView inflates the row layout and fills the @Bind fields, then bindView writes one
 * DataBean into them. bindView shows an icon chosen by file type, the name, a download label, and
 * a studied or unstudied marker. The pageType given at construction changes only the download
 * label. getFileIcon is public and static and depends only on its argument.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourseInfo;

import java.util.List;

/**
 * 在线课堂资源列表
 */
public class EClassResListAdapter extends HolderListAdapter<String> {

    private Context context;
    private List<DataBean> dataList;
    private int pageType;

    /**
     * The same list reference goes to the superclass and into dataList. pageType is kept for
     * bindView's label choice.
     */
    public EClassResListAdapter(Context context, List list, int pageType) {
        super(list);
        this.pageType = pageType;
        this.context = context;
        this.dataList = list;
        this.pageType = pageType;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    /**
     * Each holder owns one inflated row. bindView sets every view on both branches, so nothing
     * from an earlier item carries over when a row is bound again.
     */
    class MyHold extends BaseViewHolder<DataBean> {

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

        @Override
        public View createView() {
            // The row is inflated with no parent. ButterKnife.bind runs right after it, so every
            // @Bind field is set before bindView is called.
            View view = View.inflate(context, R.layout.item_eclass_res_list, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(DataBean data, int position) {

            image.setImageResource(getFileIcon(data.getFileType()));
            nameTv.setText(data.getName());
            // Resources of type WKJ hide the download label entirely. Every other type shows it.
            if (ResourseInfo.WKJ.equals(data.getFileType())) {
                loadStatusTv.setVisibility(View.GONE);
            } else {
                loadStatusTv.setVisibility(View.VISIBLE);
            }
            // With pageType 291, an item that is not downloaded gets an empty label, so only
            // downloaded rows show text. Any other pageType labels both states.
            if (pageType == 291) {
                loadStatusTv.setText(data.isDowned() ? "已下载" : "");
            } else {
                loadStatusTv.setText(data.isDowned() ? "已下载" : "未下载");
            }
            // Only status "005" counts as studied. Any other value, including null, shows the
            // unstudied text and icon.
            if("005".equals(data.getStatus())){
                studyStatusTv.setText("已学习");
                studyStatusIv.setImageResource(R.drawable.icon_res_yixuexi);
            }else{
                studyStatusTv.setText("未学习");
                studyStatusIv.setImageResource(R.drawable.icon_res_weixuexi);
            }
        }

    }

    /**
     * Maps a file type to an icon resource. A null or empty type gives the default icon, and the
     * isEmpty test also keeps null out of the String switch, which would throw
     * NullPointerException. Each listed type gets its own icon. A non-empty type that matches no
     * case keeps the initial value; for example, an unrecognised type returns icon_res_type2_ppt.
     */
    public static int getFileIcon(String fileType) {
        int iconId = R.drawable.icon_res_type2_ppt;
        if (TextUtils.isEmpty(fileType)) {
            iconId = R.drawable.icon_res_type2_deafult;
        } else {
            switch (fileType) {
                case ResourseInfo.WORD:
                    iconId = R.drawable.icon_res_type2_word;
                    break;
                case ResourseInfo.VADIO:
                    iconId = R.drawable.icon_res_type2_mp4;
                    break;

                case ResourseInfo.SOUND:
                    iconId = R.drawable.icon_res_type2_mp3;
                    break;

                case ResourseInfo.IMG:
                    iconId = R.drawable.icon_res_type2_img;
                    break;

                case ResourseInfo.PDF:
                    iconId = R.drawable.icon_res_type2_pdf;
                    break;

                case ResourseInfo.WKJ:
                    iconId = R.drawable.icon_res_type2_wkj;
                    break;

                case ResourseInfo.ECXEL:
                    iconId = R.drawable.icon_res_type2_exl;
                    break;

                case ResourseInfo.TXT:
                    iconId = R.drawable.icon_res_type2_txt;
                    break;
            }
        }
        return iconId;
    }

}
