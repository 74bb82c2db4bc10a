package com.almevel.acfragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片资源预览：每个地址一页，左右滑动切换
 */
public class ResPreviewImgPagerFragment extends BaseFragment {

    private ArrayList<String> urls = new ArrayList<>();

    public ResPreviewImgPagerFragment() {}

    /**
     * 重建时用空构造，地址在onSaveInstanceState中保存
     */
    public ResPreviewImgPagerFragment(List<String> urls) {
        if (urls != null) this.urls.addAll(urls);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("urls") != null) {
            urls = savedInstanceState.getStringArrayList("urls");
        }
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ResPreviewImgPagerFragment.this).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("urls", urls);
    }
}
