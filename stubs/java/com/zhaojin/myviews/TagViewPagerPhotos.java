// Stand-in for com.zhaojin.myviews.TagViewPagerPhotos from the zhaojin "myviews" views library, which no registry
// serves: the photo pager of that library, which behaves as TagViewPager.
package com.zhaojin.myviews;

import android.content.Context;
import android.util.AttributeSet;

public class TagViewPagerPhotos extends TagViewPager {

    public TagViewPagerPhotos(Context context) {
        super(context);
    }

    public TagViewPagerPhotos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
