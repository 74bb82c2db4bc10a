package com.almevel.android.samsung.mdm;

import java.io.Serializable;

/**
 * 设备管理中各记录(值对象)的共同父类。
 */
public class BaseVO implements Serializable {
}
