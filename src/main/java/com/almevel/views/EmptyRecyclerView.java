/*
 * A RecyclerView that trades visibility with a separate empty view. Whenever the adapter is set,
 * the empty view is set, or the adapter reports a full change, an insertion or a removal, it shows
 * the empty view and hides itself if the adapter has zero items, and does the reverse otherwise.
 * The observer is moved from the old adapter to the new one, so the previous adapter stops driving
 * the swap.
 */
package com.almevel.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView  extends RecyclerView {

    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an empty view and an adapter exist; e.g. 0 items shows emptyView and
     * hides the list, 3 items hides emptyView and shows the list.
     */
    private void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible =
                    getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    /**
     * Range changes and moves are not overridden here, which leaves visibility untouched; neither
     * changes the item count.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is detached before super swaps adapters, so later changes in the outgoing
        // adapter cannot flip visibility.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        // With a null adapter this update does nothing, so both views keep their last visibility.
        updateEmptyState();
    }

    /**
     * Works in either order with setAdapter, since both end with an update.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

}
