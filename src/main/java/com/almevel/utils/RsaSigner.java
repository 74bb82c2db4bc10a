/*
 * Signs text with RSA. It decodes the Base64 PKCS#8 private key held in the method and signs the
 * UTF-8 bytes of content with SHA1withRSA. The signature comes back as a Base64 string, or null if
 * any step throws.
 */
package com.almevel.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Desc: 字符签名
 */
public class RsaSigner {

	public static String sign(String content) {

		try {
			String priKey ="YOUR_RSA_PRIVATE_KEY_BASE64";
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Utils.decode(priKey));
			
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey myprikey = keyf.generatePrivate(priPKCS8);

			// 用私钥对信息生成数字签名
			Signature signet = Signature.getInstance("SHA1WithRSA");
			signet.initSign(myprikey);
			signet.update(content.getBytes("utf-8"));
			
			byte[] sign = signet.sign();

			return new String(Base64Utils.encode(sign));
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}
}
