/*
 * Fills a fixed list of ten exercise rows, each showing a label and options A to D, and marks one
 * of options A, B or C per row by its position. getView inflates item_agin_exercises_score_percent
 * only when no recycled view is given. The ViewHolder stores itself as the view's tag, and later
 * calls read it back from that tag.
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

public class AginScorePercentAdapter extends BaseAdapter {

    private Context context;

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        context = parent.getContext();
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_agin_exercises_score_percent, null);
            vh = new ViewHolder(convertView);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Labels start from 0, so the first row shows "0题".
        vh.exercisesId.setText(position + "题");


        // Recycled rows keep their last highlight, so A, B and C are reset to white before one of
        // them gets the rectangle; option D is never changed here.
        vh.exercisesA.setBackgroundColor(context.getResources().getColor(R.color.white));
        vh.exercisesB.setBackgroundColor(context.getResources().getColor(R.color.white));
        vh.exercisesC.setBackgroundColor(context.getResources().getColor(R.color.white));


        // The highlight cycles by position: row 4 gives 4 % 3 = 1 and marks B.
        if (position % 3 == 0) {
            vh.exercisesA.setBackgroundResource(R.drawable.shape_rectangle);
        } else if (position % 3 == 1) {
            vh.exercisesB.setBackgroundResource(R.drawable.shape_rectangle);
        } else if (position % 3 == 2) {
            vh.exercisesC.setBackgroundResource(R.drawable.shape_rectangle);
        }


        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.exercises_id)
        TextView exercisesId;
        @Bind(R.id.exercises_a)
        TextView exercisesA;
        @Bind(R.id.exercises_b)
        TextView exercisesB;
        @Bind(R.id.exercises_c)
        TextView exercisesC;
        @Bind(R.id.exercises_d)
        TextView exercisesD;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
