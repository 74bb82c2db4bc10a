/*
 * When signEnabled is set, wraps request parameters. It signs their JSON with RsaSigner and adds
 * the signature to the caller's map. That map's JSON is then scrambled with XorHexCodec and sent
 * hex-encoded as secret, beside fixed os, token and ver fields. Otherwise the map passes through
 * unchanged.
 */
package com.almevel.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求签名用
 */
public class RequestSigner {

    /**
     * Package-private switch that starts false, so signParams returns its argument as is unless
     * this flag is set.
     */
    static boolean signEnabled = false;

    public static Map<String, String> signParams(Map<String, String> mapParam) {
        // 为所有请求加入签名字段
        if (signEnabled) {
            Map<String, String> paramMap = new HashMap<>();
            LogUtil.logDebug(mapParam.toString());
            String sig = RsaSigner.sign(JsonUtils.toJson(mapParam));

            paramMap.put("os", "android");
            paramMap.put("token", "sfadfsasdfa");
            paramMap.put("ver", "1.0");
            // The signature goes into the caller's map, not the returned one, so the input is
            // changed and the scrambled JSON includes sig.
            mapParam.put("sig", sig);

            byte[] newbBytes;
            try {
                String tempParam = JsonUtils.toJson(mapParam);
                newbBytes = XorHexCodec.scrambleBytes(tempParam.getBytes());

                StringBuilder builder = new StringBuilder("");
                for (int i = 0; i < newbBytes.length; i++) {
                    // Masking with 0xff and zero-padding gives each byte exactly two hex
                    // characters, e.g. byte 0x0a becomes "0a".
                    String str = Integer.toHexString(newbBytes[i] & 0xff);
                    if (str.length() < 2) {
                        builder.append(0);
                    }
                    builder.append(str);
                }

                paramMap.put("secret", builder.toString());

                return paramMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return paramMap;
        } else {
            return mapParam;
        }
    }

}
