package com.zhaojin.myviews;

public class TagViewPagerPhotos {
}
