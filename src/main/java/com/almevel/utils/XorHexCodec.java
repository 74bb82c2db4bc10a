/*
 * Transforms bytes by an XOR with 666 followed by a nibble swap. scrambleBytes returns the raw
 * result, and encodeXorHex applies the same transform to a string's default-charset bytes and
 * prints two lowercase hex digits per byte.
 */
package com.almevel.utils;

/**
 * Desc: 将字符串变换成异或字符串
 */
public class XorHexCodec {

    public static  byte swapNibbles( byte b )
    {
        // Swaps the high and low four bits; 0x3C becomes 0xC3.
        return (byte)( ((b & 0x0f) << 4 ) | ((b & 0xf0) >>> 4 ) );
    }

    public static String encodeXorHex(String str) {
        byte[] bytes = str.getBytes();
        int len = bytes.length;
        byte[] result = new byte[len];
        for( int i=0 ; i<len ; i++ ) {
            // The byte is widened to int for the XOR and cast back, so only the low eight bits of
            // 666 affect the result.
            byte xored = (byte)( bytes[i] ^ 666 );
            byte swapped = swapNibbles( xored );
            result[i] = swapped;
        }
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < result.length; i++) {
            String tmp = Integer.toHexString(result[i] & 0xFF);
            if (tmp.length() < 2) {
                builder.append(0);
            }
            builder.append(tmp);
        }
        return builder.toString();
    }

    public static byte[] scrambleBytes(byte[] bytesIn) {
        int len = bytesIn.length;
        byte[] bytesOut = new byte[len];
        for( int i=0 ; i<len ; i++ ) {
            byte sc = (byte)(bytesIn[i] ^ 666);
            byte kewl = swapNibbles( sc );
            bytesOut[i] = kewl;
        }
        return bytesOut;
    }
}
