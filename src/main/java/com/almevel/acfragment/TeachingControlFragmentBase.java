/*
 * Fragment base that keeps a teaching task and a display name. setDisplayName always stores the
 * name and writes it to name_text only while that view is bound.
 */
package com.almevel.acfragment;

import android.widget.TextView;

import butterknife.Bind;

import com.su.zhaorui.R;
import com.almevel.entity.TeachingTask;

public class TeachingControlFragmentBase extends BaseFragment {

    @Bind(R.id.name)
    TextView name_text;
    TeachingTask task;

    String displayName;

    public void setTask(TeachingTask task) {
        this.task = task;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;

        if (name_text != null) {
            name_text.setText(displayName);
        }
    }

}
