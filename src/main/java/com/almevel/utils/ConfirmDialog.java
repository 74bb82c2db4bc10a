package com.almevel.utils;

public class ConfirmDialog {
}
