/*
 * Returns the MD5 digest of a string's bytes as 32 lowercase hex characters, or null when hashing
 * fails.
 */
package com.almevel.utils;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * MD5加密
     */
    public static final String md5(final String s) {
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset; a null input throws here and ends in the
            // catch, which returns null.
            byte[] bytes = s.getBytes();

            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Example: byte 0xAB (-85) gives index 0xA, then 0xB, so 'a' then 'b'; the mask
                // drops the sign bits added by int promotion.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
