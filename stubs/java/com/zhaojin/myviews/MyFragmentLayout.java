package com.zhaojin.myviews;

public class MyFragmentLayout {
}
