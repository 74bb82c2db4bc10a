package com.almevel.views;

public class LinkTextView {
}
