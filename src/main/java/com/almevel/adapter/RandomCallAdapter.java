/*
 * Lists randomly called students with avatar, name and award count, and lets the teacher give one
 * award per tap on a row's add button. getView reuses row views through a ViewHolder kept in the
 * view's tag, fills it from the student at that position, and wires the button to sendPraise. A
 * tap sends the award request, raises the local count by one at once and redraws the list. The
 * request reads the current class and lesson from the static TeachingNewActivity.teachingInfo,
 * which must already be set when a button is tapped.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.RandomStudentBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.HeadView;

import java.util.List;
import java.util.TreeMap;

public class RandomCallAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, not copied, and must not be null because getCount reads its
     * size directly.
     */
    private List<RandomStudentBean> students;

    public RandomCallAdapter(Context context, List<RandomStudentBean> stureArrayName) {
        this.context = context;
        students = stureArrayName;
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and an id of 0, so callers cannot get a student back
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh view gets a new holder, which stores itself as the tag; a recycled view returns
        // that same holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_random_call, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RandomStudentBean student = students.get(position);
        // When the real name is null or empty the user number is shown instead.
        holder.name.setText(TextUtils.isEmpty(student.getRealName()) ? student.getUserNo() : student
                .getRealName());
        // Concatenating with an empty string turns the numeric award count into text.
        holder.starCount.setText(student.getAward() + "");
        holder.personIv.setUserInfo(student.getUserNo(), student.getRealName(), student
                .getHeadPath());
        holder.personIv.setTextSize(12);

        // A new listener is set on every bind so that a recycled row praises the student now
        // shown, not the one it showed before.
        holder.add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendPraise(student);
                // The count is raised locally without waiting for the server reply, and
                // notifyDataSetChanged redraws the row with the new number.
                student.setAward(student.getAward() + 1);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /** 给学生颁发奖励 */
    private void sendPraise(RandomStudentBean student) {
        // Each parameter is a string value collected into a TreeMap subtype and passed through
        // RequestSigner.signParams before being sent to ApiRequests.addScore.
        TreeMap paramsMap = new SortTreeMap();
        paramsMap.put("classId", TeachingNewActivity.teachingInfo.getClassId());
        paramsMap.put("stuId", student.getUserId());

        paramsMap.put("reason", "课堂表现好");
        paramsMap.put("rollCallType", "1");
        paramsMap.put("historyId", TeachingNewActivity.teachingInfo.getId());
        paramsMap.put("type", "1");
        paramsMap.put("award", "1");

        // The handler adds nothing beyond the superclass behaviour, so a successful response
        // changes no local state.
        android.network.ResponseHandler handler = new android.network.ResponseHandler(context) {

            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
            }
        };

        ApiRequests.addScore(context, RequestSigner.signParams(paramsMap), handler);

    }

    static class ViewHolder {
        @Bind(R.id.person_iv)
        HeadView personIv;
        @Bind(R.id.student_name_tv)
        TextView name;
        @Bind(R.id.starCount)
        TextView starCount;
        @Bind(R.id.add)
        ImageButton add;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
