/*
 * Shows strings in rows built from item_simple_list, through the holder-based HolderListAdapter
 * base. Each holder is an inner class that inflates its own row using the adapter's context, binds
 * its views with ButterKnife, and writes its string into the name view.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;

public class SimpleAdapter extends HolderListAdapter<String> {
    private Context context;

    @Override
    public BaseViewHolder createHolder() {
        // Returns a new MyHold on each call; as an inner class, it uses this adapter's context to
        // inflate its row.
        return new MyHold();
    }

    protected SimpleAdapter(Context context) {
        // Passes null to the base class as the initial data.
        super(null);
        this.context = context;
    }

    class MyHold extends BaseViewHolder<String> {
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.name)
        TextView name;


        @Override
        public View createView() {
            View inflate = View.inflate(context, R.layout.item_simple_list, null);
            // Binding must happen before the view is returned, because bindView writes through the
            // name field that it fills.
            ButterKnife.bind(this, inflate);

            return inflate;
        }

        @Override
        public void bindView(String data, int position) {
            name.setText(data);
        }
    }

}
