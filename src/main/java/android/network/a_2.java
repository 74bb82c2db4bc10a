package android.network;

import java.util.Map;

/**
 * 发往完整地址的表单请求。
 */
public class a_2 extends d {

    public a_2(String url, Map<String, String> data, i listener) {
        super(url, "", data, listener);
    }
}
