package com.almevel.views;

public class ImagePreviewDialog {
}
