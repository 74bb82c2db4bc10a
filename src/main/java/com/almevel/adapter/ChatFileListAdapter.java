/*
 * Lists chat file names as rows of item_chat_files_list. createHolder gives HolderListAdapter a
 * MyHold, whose createView inflates the row with the constructor's context and binds the name
 * view.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;

import java.util.List;

public class ChatFileListAdapter extends HolderListAdapter<String> {
    private List<String> files;
    private Context context;
    /**
     * The same list is handed to HolderListAdapter and kept in files.
     */
    public ChatFileListAdapter(Context context, List files) {
        super(files);
        this.context = context;
        this.files = files;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<String>{

        @Bind(R.id.name)
        TextView name;

        @Override
        public View createView() {

            View view = View.inflate(context, R.layout.item_chat_files_list,null);
            ButterKnife.bind(this,view);
            return view;
        }

        @Override
        public void bindView(String bean, int position) {

        }
    }
}
