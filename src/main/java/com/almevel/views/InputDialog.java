package com.almevel.views;

public class InputDialog {
}
