// Stand-in for com.zhaojin.myviews.TagViewPagerPhotos1 from the zhaojin "myviews" views library, which no registry
// serves: the photo pager of that library, which behaves as TagViewPager.
package com.zhaojin.myviews;

import android.content.Context;
import android.util.AttributeSet;

public class TagViewPagerPhotos1 extends TagViewPager {

    public TagViewPagerPhotos1(Context context) {
        super(context);
    }

    public TagViewPagerPhotos1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
