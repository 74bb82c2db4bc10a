/*
 * A HolderListAdapter of strings whose holders inflate item_guide and bind its image view and
 * button. The constructor passes null data to the base class, and bindView leaves each row
 * unchanged.
 */
package com.almevel.test;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;

public class TestAdapter extends HolderListAdapter<String> {


    private Context context;

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    protected TestAdapter(Context context) {
        super(null);
        this.context = context;
    }

    /**
     * Inner class, so createView inflates with the enclosing adapter's context, which is set in
     * the constructor.
     */
    class MyHold extends BaseViewHolder<String> {

        @Bind(R.id.imageView) ImageView imageView;
        @Bind(R.id.button) Button button;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_guide, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(String itemData, int position) {

        }
    }

}
