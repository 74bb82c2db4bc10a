/*
 * A dialog that lists classes with checkboxes under a title, with a submit button below. The
 * caller's list is kept by reference, and tapping a row flips both that item's checked flag and
 * its checkbox. The caller therefore reads the choices back from its own list when the submit
 * listener fires. The views only exist after onCreate has run.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ClassByGrade;
import com.almevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ListTextWithCheckBoxDialog extends Dialog {

    private Context context;

    private String title;

    private ListView listView;

    private Button submitButton;

    private List<ClassByGrade> classes = new ArrayList<>();

    TextView titleView;

    /**
     * submitButton is only set in onCreate, so call this after the dialog has been created, e.g.
     * after show(); before that it throws NullPointerException.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }

    public ListTextWithCheckBoxDialog(Context context, int themeResId, List<ClassByGrade> list, String title) {
        super(context, themeResId);

        this.context = context;
        // Not copied: the adapter edits these ClassByGrade objects in place.
        this.classes = list;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_list_text, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

        listView = view.findViewById(R.id.dialog_lv);
        submitButton = view.findViewById(R.id.submit);
        submitButton.setVisibility(View.VISIBLE);

        listView.setAdapter(new ClassAdapter());
        setContentView(view);
    }

    class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ListUtils.size(classes);
        }

        @Override
        public Object getItem(int position) {
            return classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: the holder is stored as the view's tag and reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_add_class, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The checkbox is refreshed from the model on every bind, so a recycled row never
            // shows another item's state.
            viewHolder.nameTv.setText(classes.get(position).getClassName());
            viewHolder.checkbox.setChecked(classes.get(position).isChecked());

            final ViewHolder finalViewHolder = viewHolder;
            // A fresh listener is set on every bind, so the click targets this position and not
            // the one the recycled row first held.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classes.get(position).isChecked()) {
                        classes.get(position).setChecked(false);
                        finalViewHolder.checkbox.setChecked(false);
                    } else {
                        classes.get(position).setChecked(true);
                        finalViewHolder.checkbox.setChecked(true);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Holds a row's label and checkbox, as found by ButterKnife.
     */
    static class ViewHolder {

        @Bind(R.id.name_tv)
        TextView nameTv;

        @Bind(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
