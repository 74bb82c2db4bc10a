/*
 * A compound view holding one image, inflated from the group_img layout on construction, whose
 * drawable setType chooses from a group type code.
 */
package com.almevel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class GroupTypeImg extends RelativeLayout {
    @Bind(R.id.group_img)
    ImageView groupImg;
    private Context context;

    public GroupTypeImg(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GroupTypeImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The layout is inflated without a parent and then added as a child, so its root's layout
     * attributes are not applied. ButterKnife.bind(this) then finds group_img among this view's
     * children.
     */
    private void initView() {
        View view = View.inflate(context, R.layout.group_img, null);
        addView(view);
        ButterKnife.bind(this);

    }
    /**
     * Codes "1" to "4" select the school, subject, class and family icons. Any other non-empty
     * code selects the normal icon. A null or empty code leaves the current image unchanged.
     */
    public  void setType(String type){
        if(!TextUtils.isEmpty(type)){
            if ("1".equals(type)) {
                groupImg.setImageResource(R.drawable.icon_grouptype_school);
            } else if ("2".equals(type)) {
                groupImg.setImageResource(R.drawable.icon_grouptype_subject);
            } else if ("3".equals(type)) {
                groupImg.setImageResource(R.drawable.icon_grouptype_class);
            } else if ("4".equals(type)) {
                groupImg.setImageResource(R.drawable.icon_grouptype_family);
            } else {
                groupImg.setImageResource(R.drawable.icon_grouptype_normal);
            }
        }

    }

}
