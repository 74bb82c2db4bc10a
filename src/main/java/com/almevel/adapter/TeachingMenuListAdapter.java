/*
 * Lists TeachingTask items by name, with a delete icon on each row, on top of HolderListAdapter.
 * MyHold.createView inflates item_teaching_menu_list and binds the views, which bindView needs
 * before it runs. A delete tap first sends a delete-task instruction for that task through
 * TeachingNewActivity. It then removes the task from the list given to the constructor and
 * refreshes.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.TeachingTask;
import com.almevel.entity.WebSocketMsgContentBase;

import java.util.List;

public class TeachingMenuListAdapter extends HolderListAdapter<TeachingTask> {
    private Context context;
    private List<TeachingTask> tasks;

    public TeachingMenuListAdapter(Context context, List list) {
        super(list);
        this.context = context;
        this.tasks = list;

    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<TeachingTask> {

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.iv_btn)
        ImageView delete;


        @Override
        public View createView() {
            View inflate = View.inflate(context, R.layout.item_teaching_menu_list, null);
            ButterKnife.bind(this, inflate);
            return inflate;
        }

        @Override
        public void bindView(final TeachingTask task, final int position) {
            name.setText(task.getTaskName());

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebSocketMsgContentBase webSocketMsgContentBase = new WebSocketMsgContentBase();
                    // Requires TeachingNewActivity.teachingInfo to be set, since its id becomes
                    // the message's history id.
                    webSocketMsgContentBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                    webSocketMsgContentBase.setTaskId(task.getId());
                    webSocketMsgContentBase.setInstructContent(4); //删除任务指令
                    webSocketMsgContentBase.setThirdId(task.getThirdId());
                    // The message is built and sent while the task is still in the list; removal
                    // follows.
                    TeachingNewActivity.sendInstruct(webSocketMsgContentBase);
                    // position is an int, so List.remove(int) removes by index rather than by
                    // matching the task.
                    tasks.remove(position);
                    notifyDataSetChanged();
                }
            });

        }
    }
}
