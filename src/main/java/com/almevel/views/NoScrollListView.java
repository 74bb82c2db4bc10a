package com.almevel.views;

public class NoScrollListView {
}
