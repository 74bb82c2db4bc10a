/*
 * Shows a tree of DirOrPointBean nodes one level at a time, with a row of breadcrumb titles above
 * a list fragment. levelItems maps each level number to the list shown at that level, and
 * titleViews holds one title per level from the root down, with currentLevel as the index of the
 * last one. Tapping a node with children goes one level deeper, while tapping a leaf reports it to
 * the DirChangeListener and marks it. Tapping an earlier title, or calling navigateBack, cuts the
 * breadcrumb back to that level and shows its list. setData builds the root title and the
 * fragment.
 */
package com.almevel.dirandpointview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.su.zhaorui.R;
import com.almevel.entity.DirOrPointBean;
import com.almevel.views.ErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :依赖Fragment的的章节目录或知识点目录
 */

public class DirAndPointView extends FrameLayout implements DirAndPointFragment.DirItemClickListener {

    private LinearLayout titleContainer;
    private List<DirOrPointBean> rootItems;
    private List<DirItemView> titleViews;
    /**
     * Keyed by level number. Entries above currentLevel can remain after going back, and put
     * replaces them on the next descent.
     */
    private Map<Integer, List<DirOrPointBean>> levelItems;
    private FragmentManager fragmentManager;
    private DirAndPointFragment listFragment;
    private DirItemView rootTitleView;//最顶层的title
    private View inflatedView;
    private Context context;
    /**
     * The fragment reads this node id when it builds its adapter, so it must be set before the
     * fragment's view is created for the node to be highlighted.
     */
    public String cacheKey;

    public interface DirChangeListener {

        void onLevelChanged();

        void onLeafSelected(DirOrPointBean bean);
    }

    private DirChangeListener changeListener;
    private int currentLevel = 0;

    public DirAndPointView(Context context) {
        this(context, null);
    }

    public DirAndPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirAndPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }


    /**
     * The title is tagged with currentLevel, which the caller has already raised to the new level.
     * Tapping a title whose tag is below the last index returns to that level; tapping the last
     * one does nothing.
     */
    private void addTitle(final DirOrPointBean bean) {
        final DirItemView itemView = new DirItemView(context);
        itemView.setTag(currentLevel);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (tag != titleViews.size() - 1) {//点击的不是当前访问的那个目录
                    listFragment.clearSelection();
                    listFragment.updateItems(levelItems.get(tag));
                    setTextData(tag);
                    changeListener.onLevelChanged();
                }

            }
        });
        itemView.setText(bean.getNodeName());
        titleContainer.addView(itemView);
        titleViews.add(itemView);
        updateTitleColors();
    }

    private void initViews() {
        inflatedView = View.inflate(context, R.layout.layout_dir_and_point_view, null);

        titleContainer = inflatedView.findViewById(R.id.title_content);
        rootItems = new ArrayList<>();
        titleViews = new ArrayList<>();
        levelItems = new HashMap<>();
        // The context must be a FragmentActivity, or this cast throws.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        addView(inflatedView);
    }


    /**
     * Builds the root title and a new list fragment holding rootItems. The fragment's view only
     * exists after the transaction commits, so the items are given through updateItems, which
     * works before the adapter exists.
     */
    private void setupRootTitle() {
        rootTitleView = new DirItemView(context);
        rootTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleViews.size() > 1) {//不是当前访问的目录
                    changeListener.onLevelChanged();
                    listFragment.clearSelection();
                    listFragment.updateItems(levelItems.get(0));
                    setTextData(0);
                }

            }
        });
        // Only the root title loses its compound drawables; titles from addTitle keep those of
        // their layout.
        rootTitleView.clearDrawables();
        titleContainer.addView(rootTitleView);
        titleViews.add(rootTitleView);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        listFragment = new DirAndPointFragment();
        listFragment.setParentView(this);
        listFragment.setItemClickListener(this);
        listFragment.updateItems(rootItems);
        ft.replace(R.id.fragment_content, listFragment);
        ft.commit();
    }

    /**
     * The last title is the current level and gets black_26. Earlier titles, which can be tapped
     * to go back, get btn_blue_normal.
     */
    private void updateTitleColors() {
        for (int i = 0; i < titleViews.size(); i++) {
            if (i == titleViews.size() - 1) {
                //当前目录
                titleViews.get(i).setItemColor(getResources().getColor(R.color.black_26));
            } else {
                titleViews.get(i).setItemColor(getResources().getColor(R.color.btn_blue_normal));
            }
        }
    }

    /**
     * Makes position the current level and keeps titles 0..position. For example, titles [root, A,
     * B] with position 1 become [root, A]. At level 0 the map is also rebuilt with only rootItems
     * and the root list is shown again. At deeper levels the caller updates the list.
     */
    private void setTextData(int position) {
        currentLevel = position;
        if (position == 0) {
            levelItems.clear();
            titleViews.clear();
            titleContainer.removeAllViews();

            levelItems.put(position, rootItems);
            titleViews.add(rootTitleView);
            titleContainer.addView(rootTitleView);
            listFragment.updateItems(rootItems);
        } else {
            List<DirItemView> newList = new ArrayList<>();
            titleContainer.removeAllViews();
            for (int i = 0; i <= position; i++) {
                DirItemView itemView = titleViews.get(i);
                newList.add(itemView);
                titleContainer.addView(itemView);
            }
            titleViews.clear();
            titleViews.addAll(newList);
        }
        updateTitleColors();
    }


    @Override
    public void onDirItemClick(int position) {
        // The tapped position is looked up in the current level's list, which is the list the
        // fragment shows.
        DirOrPointBean itemBean = levelItems.get(currentLevel).get(position);
        if (itemBean != null) {
            // A parent goes one level deeper. From level 0, its children are stored at level 1,
            // its title is added and the children are shown. A node with null or empty children is
            // treated as a leaf.
            if (itemBean.getSubTreeList() != null && itemBean.getSubTreeList().size() > 0) {
                listFragment.clearSelection();
                currentLevel++;
                levelItems.put(currentLevel, itemBean.getSubTreeList());
                //先添加title
                addTitle(itemBean);
                //再展示相应的列表
                listFragment.updateItems(itemBean.getSubTreeList());
            } else {//表示到了叶子型
                changeListener.onLeafSelected(itemBean);
                listFragment.setSelectedPosition(position);
            }
        }
    }


    /**
     * Returns false after moving up one level, and true when already at the root, where nothing
     * changes.
     */
    public boolean navigateBack() {
        if (currentLevel > 0) {
            listFragment.clearSelection();
            currentLevel--;
            setTextData(currentLevel);
            listFragment.updateItems(levelItems.get(currentLevel));
            return false;
        } else {//完全回退了
            return true;
        }
    }


    public void setCache(String key) {
        cacheKey = key;

    }

    /**
     * Resets every level and the breadcrumb. rootItems gets a copy of the list, while level 0
     * keeps the caller's list itself. A null or empty list creates no title and no fragment.
     */
    public void setData(List<DirOrPointBean> list) {
        currentLevel = 0;
        levelItems.clear();
        rootItems.clear();
        titleViews.clear();
        titleContainer.removeAllViews();

        if (list != null && list.size() > 0) {
            rootItems.addAll(list);
            levelItems.put(currentLevel, list);
            setupRootTitle();
        }

    }

    /**
     * Reads rootItems, so it reflects the last setData. It shows the error view instead of the
     * content when there are no root items.
     */
    public void setEmptyView(ErrorView errorView) {
        if (rootItems == null || rootItems.size() <= 0) {
            errorView.setVisibility(VISIBLE);
            inflatedView.setVisibility(GONE);
        } else {
            errorView.setVisibility(GONE);
            inflatedView.setVisibility(VISIBLE);
        }

    }

    public void setOnChangListener(DirChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setTitle(String title) {
        //设置最顶层的title
        if (rootTitleView != null)
            rootTitleView.setText(title);
    }
}
