/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key the app sets at start: AES/ECB/PKCS5Padding, the result in Base64 without line
 * breaks. The backend decrypts the same way.
 */
public class AESUtils {

	private static SecretKeySpec key;

	/**
	 * Sets the key: 16 characters, taken as UTF-8 bytes (AES-128).
	 */
	public static void init(String aesKey) {
		key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
	}

	public static String encode(String plain) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES encryption failed", e);
		}
	}
}
