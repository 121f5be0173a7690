/*
 * Turns text into MD5 hex digests, and encrypts or decrypts UTF-8 text with AES, carrying the
 * ciphertext as Base64 without line breaks. encryptWithKey and decryptWithKey both build the key
 * through makeKey, so only the same passphrase reverses an encryption.
 */
package com.garsavik.hui.crypto;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与加密工具。
 * md5(x)：x的UTF-8字节的MD5，32位小写十六进制；md5Prefix(x)：md5(x)的前16位；
 * 应用密钥为固定常量，服务器端使用同一个值。
 */
public final class CryptoUtils {

	/** 应用密钥，与服务器约定的固定值 */
	private static final String APP_KEY = "hui-app-key-2014";

	/** md5Prefix截取的长度 */
	private static final int PREFIX_LENGTH = 16;

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private CryptoUtils() {
	}

	/**
	 * 返回text的UTF-8字节的MD5摘要，32位小写十六进制
	 */
	public static String md5(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				text.getBytes(UTF_8));
		char[] hex = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			// Each byte gives two hex digits, high nibble first. The mask drops sign extension:
			// byte 0xff is -1, -1 >> 4 stays -1, and & 0x0f gives 15, so 'f'. Sixteen digest bytes
			// become 32 characters.
			hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
			hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
		}
		return new String(hex);
	}

	/**
	 * 返回md5(text)的前16位
	 */
	public static String md5Prefix(String text) throws NoSuchAlgorithmException {
		// The first 16 characters are the hex of the first 8 digest bytes.
		return md5(text).substring(0, PREFIX_LENGTH);
	}

	/**
	 * 返回应用密钥
	 */
	public static String getAppKey(Context context) {
		// Returns the same constant whatever context is passed.
		return APP_KEY;
	}

	/**
	 * 用key加密text（AES，密钥为key的UTF-8字节的MD5），返回Base64文本
	 */
	public static String encryptWithKey(String key, String text)
			throws GeneralSecurityException {
		// Output is padded to whole 16-byte blocks, e.g. 5 bytes of text give 16 bytes and 24
		// Base64 characters. No IV is used, so equal key and text always give equal output.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, makeKey(key));
		byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * 用key解密encryptWithKey得到的Base64文本
	 */
	public static String decryptWithKey(String key, String text)
			throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, makeKey(key));
		// A wrong key normally surfaces as a padding failure thrown from doFinal.
		byte[] decrypted = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(decrypted, UTF_8);
	}

	/** 128位AES密钥：key的UTF-8字节的MD5 */
	private static SecretKeySpec makeKey(String key)
			throws NoSuchAlgorithmException {
		// An MD5 digest is always 16 bytes, so a passphrase of any length yields a 128-bit AES
		// key.
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(
				key.getBytes(UTF_8));
		return new SecretKeySpec(keyBytes, "AES");
	}
}
