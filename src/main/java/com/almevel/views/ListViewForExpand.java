package com.almevel.views;

public class ListViewForExpand {
}
