package com.almevel.entity;

import com.google.gson.JsonElement;

/**
 * 服务器应答的外层：code 为 "2000" 表示成功，msg 是给用户看的提示，result 是业务数据（JSON 文本）。
 */
public class ResponseResult {

    public static final String SUCCESS = "2000";
    /** token 不是服务器发出的，或已被同一用户新的登录顶替 */
    public static final String TOKEN_INVALID = "4001";

    private String code;
    private String msg;
    // 服务器可能把 result 写成对象、数组或字符串，都按 JSON 文本交给调用者
    private JsonElement result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        if (result == null || result.isJsonNull()) {
            return null;
        }
        return result.isJsonPrimitive() ? result.getAsString() : result.toString();
    }

    @Override
    public String toString() {
        return "ResponseResult{code=" + code + ", msg=" + msg + ", result=" + result + "}";
    }
}
