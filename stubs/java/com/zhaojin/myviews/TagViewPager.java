package com.zhaojin.myviews;

public class TagViewPager {
}
