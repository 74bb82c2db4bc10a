/*
 * Base for list row holders: the constructor creates the row view once and tags it with the
 * holder, and setItem records the bean before binding it.
 */
package com.almevel.adapter2;

import android.view.View;

public abstract class BaseViewHolder<HOLDBEANTYPE> {
    public View itemView;
    public HOLDBEANTYPE data;

    public BaseViewHolder() {
        itemView = createView();
        itemView.setTag(this);
    }
    public abstract View createView();
    public abstract void bindView(HOLDBEANTYPE data, int position);

    public void setItem(HOLDBEANTYPE holdBean, int position) {
        this.data = holdBean;
        bindView(holdBean, position);
    }
}
