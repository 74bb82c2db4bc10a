/*
 * Feeds a ListView with one row per DataBean, showing a pack name, a question count, a total score
 * and a time header. Rows are grouped by item time: updateShowTitles marks only the first bean of
 * each time to show the header, and refresh and removeBean rebuild those marks before notifying
 * the list. getView reuses recycled rows through a holder kept in the view's tag. It sets each
 * visibility in both branches so a recycled row drops the state of the item it showed before.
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
import com.almevel.entity.DataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeaCreateExercisesListAdapter extends BaseAdapter {

    private Context context;
    private List<DataBean> dataList;
    /**
     * Maps each item time to the index of its first bean. It is emptied before every rebuild so
     * removed or moved items leave no stale keys.
     */
    private Map<String, Integer> timeIndexMap;

    /**
     * The list is kept by reference and the header flags are not computed here, so refresh() is
     * what sets them from the current contents.
     */
    public TeaCreateExercisesListAdapter(Context context,List<DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        timeIndexMap = new HashMap<>();
    }

    /**
     * Walks the list in order and flags only the first bean of each time, relying on timeIndexMap
     * being empty at the start. Example: times Mon, Mon, Tue give flags true, false, true, and a
     * later Mon after Tue would still get false.
     */
    private void updateShowTitles(){
        if(dataList!=null&&dataList.size()>0){
            for (int i=0;i<dataList.size();i++){
                DataBean databean = dataList.get(i);
                if(timeIndexMap.containsKey(databean.getItemTime())){
                    databean.setShowTitle(false);
                }else{
                    timeIndexMap.put(databean.getItemTime(), i);
                    databean.setShowTitle(true);
                }
            }
        }
    }

    public DataBean getDataBean(int position){
        return dataList.get(position);
    }

    public void refresh(){
        timeIndexMap.clear();
        updateShowTitles();
        notifyDataSetChanged();
    }

    /**
     * Removes the first bean equal to the argument. The marks are rebuilt so the next bean with
     * the same time can take over the header.
     */
    public void removeBean(DataBean databean){
        dataList.remove(databean);
        timeIndexMap.clear();
        updateShowTitles();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder from the ViewHolder constructor, which stores it as the view's
        // tag, and a recycled row reads it back from there.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_tea_create_ex_list_layout,null);
            holder = new ViewHolder(convertView);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        DataBean data = getDataBean(position);
        // An empty time hides the header even when the bean is flagged to show it.
        if (TextUtils.isEmpty(data.getItemTime())){
            holder.timeTv.setVisibility(View.GONE);
        }else{
            if(data.isShowTitle()){
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.timeTv.setText(data.getItemTime());
            }else{
                holder.timeTv.setVisibility(View.GONE);
            }
        }
        holder.titleText.setText(data.getPackName());
        // Example: three resumes show "3道题目", and a null or empty list hides the count.
        if(data.getResumes()!=null&& data.getResumes().size()>0){
            holder.count.setText(data.getResumes().size()+"道题目");
            holder.count.setVisibility(View.VISIBLE);
        }else{
            holder.count.setVisibility(View.GONE);
        }

        String scoreFormat = context.getResources().getString(R.string.exercises_scores_text);
        // Only a positive score is shown. The float is passed in as text, so a score of 85 becomes
        // "85.0" in the format.
        if(data.getTotalScore()>0.0f){
            holder.scoresTv.setVisibility(View.VISIBLE);
            holder.scoresTv.setText(String.format(scoreFormat,data.getTotalScore() + ""));
        }else{
            holder.scoresTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.exercises_socres_tv)TextView scoresTv;
        @Bind(R.id.time_tv) TextView timeTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
