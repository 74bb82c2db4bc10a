package com.zhaojin.myviews;

public class MySwipeRefashLayout {
}
