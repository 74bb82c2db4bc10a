// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshListView, which
// no registry here serves: a ListView wrapped for pull-to-refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // the library's loading row sits in the list as its header, so the items start at position 1
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }
}
