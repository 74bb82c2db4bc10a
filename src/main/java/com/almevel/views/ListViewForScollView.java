package com.almevel.views;

public class ListViewForScollView {
}
