/*
 * Test screen for a horizontal strip of question items grouped by type, with a TextView header
 * pinned at the left that shows the type of the first visible item. onCreate fills a fixed list
 * and builds a RecyclerViewTestAdapter, which records where each type group starts. The click and
 * scroll listeners both read that index and the adapter's currentType to place, label and colour
 * the header.
 */
package com.almevel.test;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.utils.LogUtil;
import com.almevel.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewTestActivity extends BaseViewActivity {


    @Bind(R.id.head)  TextView head;

    @Bind(R.id.test_hori_listView) RecyclerView mRecyclerView;
    private RecyclerViewTestAdapter adapter;

    private List<ResQuestionListBean> questionBeans;

    public RecyclerViewTestActivity() {
        questionBeans = new ArrayList<>();
    }

    /**
     * Appends 26 items in order (1 QT001, 5 QT003, 20 QT005), so each filter type is one
     * contiguous run.
     */
    private void initData() {

        for (int i = 0; i < 1; i++) {
            ResQuestionListBean item = new ResQuestionListBean();
            item.setFilterType("QT001");
            questionBeans.add(item);
        }
        for (int i = 0; i < 5; i++) {
            ResQuestionListBean item = new ResQuestionListBean();
            item.setFilterType("QT003");
            questionBeans.add(item);
        }
        for (int i = 0; i < 20; i++) {
            ResQuestionListBean item = new ResQuestionListBean();
            item.setFilterType("QT005");
            questionBeans.add(item);
        }
    }

    private void initRecyclerView() {

        // Horizontal and not reversed, so item x grows left to right, as the header offset in
        // onScrolled assumes.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewTestAdapter(context, questionBeans);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Stores the selection in the adapter; the header is highlighted only when its
                // label equals the name of the clicked type, otherwise it gets the plain stroke
                // style, and then every item is rebound.
                adapter.selectedPosition = position;
                adapter.currentType = questionBeans.get(position).getFilterType();
                if (head.getText().toString().equals(adapter.getTypeName(adapter.currentType))) {
                    head.setTextColor(context.getResources().getColor(R.color.white));
                    head.setBackgroundColor(context.getResources().getColor(R.color.maincolor));
                } else {
                    head.setTextColor(context.getResources().getColor(R.color.black_54));
                    head.setBackgroundResource(R.drawable.shape_black12_stoke);
                }
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Push the sticky type header aside when the next type's first item comes close
                ResQuestionListBean question = questionBeans.get(layoutManager.findFirstVisibleItemPosition());
                // With first visible position p, if p+1 or else p+2 starts a group, the header's
                // right edge is put at that item's left edge: item x 40 with a 100-wide header
                // gives header x -60.
                if (adapter.typeFirstIndex.containsValue(layoutManager.findFirstVisibleItemPosition() + 1)) {
                    View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                    LogUtil.logDebug(view.getX() + "");
                    head.setX(view.getX() - head.getWidth());
                } else if (adapter.typeFirstIndex.containsValue(layoutManager.findFirstVisibleItemPosition() + 2)) {
                    View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + 2);
                    LogUtil.logDebug(view.getX() + "");
                    head.setX(view.getX() - head.getWidth());
                } else {
                    head.setX(0);
                }
                // Item x 150 gives 50, reset to 0, so the header only moves once the next group is
                // within one header width; -100 or less means fully hidden and also resets.
                if (head.getX() <= -head.getWidth() || head.getX() >= 0) {
                    head.setX(0);
                }
                // Relabels after positioning, using the click listener's highlight rule; a type
                // missing from typeFirstIndex leaves the header unchanged.
                if (adapter.typeFirstIndex.containsKey(question.getFilterType())) {
                    head.setText(adapter.getTypeName(question.getFilterType()));
                    if (adapter.currentType.equals(question.getFilterType())) {
                        head.setTextColor(context.getResources().getColor(R.color.white));
                        head.setBackgroundColor(context.getResources().getColor(R.color.maincolor));
                    } else {
                        head.setTextColor(context.getResources().getColor(R.color.black_54));
                        head.setBackgroundResource(R.drawable.shape_black12_stoke);
                    }
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_test);
        ButterKnife.bind(this);
        // Data must exist before initRecyclerView, because the adapter constructor reads element
        // 0.
        initData();
        initRecyclerView();
    }


}
