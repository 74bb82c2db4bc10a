/*
 * Shows chat images grouped in an expandable IphoneTreeView with a custom header layout. onCreate
 * binds the views first, because initTreeView builds the adapter and the header around the bound
 * tree view. Group taps are consumed and child taps are left to default handling.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.ChatImagesAdapter;
import com.almevel.views.IphoneTreeView;

public class ChatImageListActivity extends BaseViewActivity implements ExpandableListView.OnChildClickListener {

    @Bind(R.id.iphoneTreeView)
    IphoneTreeView iphoneTreeView;

    ChatImagesAdapter adapter;

    private void initTreeView() {
        adapter = new ChatImagesAdapter(this, iphoneTreeView);
        // Inflated with attachToRoot false; the tree view is handed the header and places it
        // itself.
        iphoneTreeView.setHeaderView(getLayoutInflater().inflate(R.layout.item_chatimages_head,
                iphoneTreeView, false));
        // A null indicator removes the default expand arrow from the group rows.
        iphoneTreeView.setGroupIndicator(null);
        iphoneTreeView.setAdapter(adapter);
        iphoneTreeView.setOnChildClickListener(this);
        iphoneTreeView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning true consumes the click, so tapping a group never collapses or expands
                // it.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image_list);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("聊天图片");
        initTreeView();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling; nothing else happens
        // here.
        return false;
    }
}
