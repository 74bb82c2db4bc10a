package com.almevel.android.samsung.mdm;

import java.io.Serializable;

/**
 * 值对象的基类
 */
public abstract class BaseVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
