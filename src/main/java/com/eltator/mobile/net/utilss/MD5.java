/*
 * Hashes strings for request checksums such as PayService's sign.
 */
package com.eltator.mobile.net.utilss;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/** The lower-case hex MD5 of the string's UTF-8 bytes. */
	public static String getMD5String(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// Padding to 32 digits matters: BigInteger drops leading zero bytes, so a digest that
			// starts with byte 0x0a would otherwise print only 31 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a required MessageDigest algorithm on Java platforms, so this branch is not
			// expected to run.
			throw new IllegalStateException(e);
		}
	}
}
