package com.almevel.android.knoxlibray;

/**
 * 设备管理的全局状态(管理员激活的次数)
 */
public class MainHolder {

    private static MainHolder instance;
    private int adminCount;

    public static synchronized MainHolder instance() {
        if (instance == null) {
            instance = new MainHolder();
        }
        return instance;
    }

    public int getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }
}
