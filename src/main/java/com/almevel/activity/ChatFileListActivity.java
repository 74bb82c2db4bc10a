/*
 * Shows a pull-to-refresh list of file entries. onCreate sets the layout and binds the views. It
 * then fills fileNames before initListView builds the adapter over that same list, so the adapter
 * sees the entries from the start.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.ChatFileListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatFileListActivity extends BaseViewActivity {
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;

    private List<String> fileNames = new ArrayList<>();
    private ChatFileListAdapter adapter;

    private void loadFileNames() {
        // Fills ten entries, "0" through "9", as the list content.
        for (int i = 0; i < 10; i++)
            fileNames.add("" + i);
    }

    private void initListView() {
        adapter = new ChatFileListAdapter(this, fileNames);
        // Looks up the same id that Butter Knife has already bound, so the field keeps pointing at
        // the same view.
        mListView = findViewById(R.id.mListView);
        // BOTH allows pulling from the top and the bottom. No refresh listener is registered in
        // this class.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_files);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("文件");
        loadFileNames();
        initListView();
    }
}
