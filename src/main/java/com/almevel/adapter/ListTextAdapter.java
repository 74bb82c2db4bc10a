/*
 * Shows a list of strings as rows and highlights the row whose text equals the selected string.
 * The caller passes the context and list at construction, and setSelectedText changes the
 * selection and redraws the list. getView reuses recycled rows through the ViewHolder stored as
 * each row's tag.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;

import java.util.List;

public class ListTextAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    /**
     * Null or empty means no selection, so every row is drawn black.
     */
    private String selectedText;

    public ListTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * 根据 view的position 取展示的文字
     *
     * @param argPosition position
     * @return 文字
     */
    public String getItemText(int argPosition) {
        return items.get(argPosition);
    }

    public void setSelectedText(String str) {
        selectedText = str;
        // Sends every visible row through getView again, so the old highlight is cleared and the
        // new one applied.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dialog_list_text_layout, null);
            holder = new ViewHolder(convertView);
        } else {
            // The ViewHolder constructor set this tag, so every recycled row from this adapter
            // carries its holder.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(items.get(position));
        // Only the row matching a set selection gets the highlight color. The match is exact,
        // case-sensitive string equality.
        if (!TextUtils.isEmpty(selectedText)) {
            if (selectedText.equals(items.get(position))) {
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.maincolor));
            } else {
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            // The color is set on every branch because a recycled row may still hold the highlight
            // color from its previous item.
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.list_text_iv)
        TextView mTextView;

        public ViewHolder(View mView) {
            ButterKnife.bind(this, mView);
            mView.setTag(this);
        }
    }
}
