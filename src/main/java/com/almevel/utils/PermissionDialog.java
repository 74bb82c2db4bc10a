package com.almevel.utils;

public class PermissionDialog {
}
