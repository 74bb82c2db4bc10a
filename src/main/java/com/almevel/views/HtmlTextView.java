package com.almevel.views;

public class HtmlTextView {
}
