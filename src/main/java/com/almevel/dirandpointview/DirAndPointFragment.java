/*
 * Hosts the ListView for one level of nodes and passes row clicks up to its listener by position.
 * updateItems copies the given nodes into the fragment's own list, which the adapter shares. So it
 * can be called before the view exists, and the adapter built later in onViewCreated shows them.
 * Selection calls go straight to the adapter, so they need onViewCreated to have run first.
 */
package com.almevel.dirandpointview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.su.zhaorui.R;
import com.almevel.entity.DirOrPointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :章节目录和知识点目录
 */
public class DirAndPointFragment extends Fragment implements AdapterView.OnItemClickListener {

    interface DirItemClickListener {
        void onDirItemClick(int position);
    }

    private ListView listView;
    private View rootView;
    private DirAndPointAdapter adapter;
    private DirItemClickListener itemClickListener;
    /**
     * Owned by this fragment and passed to the adapter by reference. Clearing it never touches the
     * lists callers hand to updateItems.
     */
    private List<DirOrPointBean> items = new ArrayList<>();

    /**
     * Set once the list and adapter are built, so a repeated onViewCreated on the cached rootView
     * does not build them again.
     */
    private boolean dataBound = false;
    private DirAndPointView parentView;

    private void setupListView() {
        adapter = new DirAndPointAdapter(getContext(), items);
        // parentView is null on an instance the system restored. A non-empty cacheKey highlights
        // that node id.
        if (parentView != null && !TextUtils.isEmpty(parentView.cacheKey)) {
            adapter.setSelectedNodeId(parentView.cacheKey);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void clearSelection() {
        adapter.setSelectedPosition(AdapterView.INVALID_POSITION);
    }

    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setItemClickListener(DirItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setParentView(DirAndPointView parentView) {
        this.parentView = parentView;
    }

    /**
     * The list is cleared and refilled rather than reassigned, because the adapter holds this same
     * object. A null list throws at addAll.
     */
    public void updateItems(List<DirOrPointBean> list) {
        items.clear();
        items.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first inflated root is kept, so later calls return the same view with its list
        // already set up.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dir_and_point,
                    container, false);
        }

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View view, int position,
                            long id) {
        // itemClickListener must be set before any row is clicked.
        itemClickListener.onDirItemClick(position);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!dataBound) {
            super.onViewCreated(view, savedInstanceState);

            listView = view.findViewById(R.id.dir_and_point_listview);
            setupListView();
            dataBound = true;

        }
    }
}
