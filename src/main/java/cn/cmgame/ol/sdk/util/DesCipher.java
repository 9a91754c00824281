/*
 * Sets up an encrypting and a decrypting DES cipher once, in the constructor, from one key. Only
 * encrypt is public. Cipher objects carry state, so concurrent encrypt calls on one instance need
 * outside locking.
 */
package cn.cmgame.ol.sdk.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密算法
 *
 */
public class DesCipher {
	private Cipher encryptCipher;
	private Cipher decryptCipher;

	public DesCipher(String key) throws Exception {
		// The key bytes come from the platform default charset.
		Key keyU = buildKey(key.getBytes());
		encryptCipher =  Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, keyU); 
		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, keyU);
	}


	public byte[] encrypt(byte[] orig) throws Exception {
		return encryptCipher.doFinal(orig);
	}
	
	private Key buildKey(byte[] key) throws Exception {
		byte[] keyR = new byte[8];
		// Copies at most 8 bytes and zero-fills the rest. "abc" gives a,b,c,0,0,0,0,0, and a
		// 10-byte key keeps only its first 8 bytes.
		for (int i = 0; i < key.length && i < keyR.length; i++) {
			keyR[i] = key[i];
		}
		return new SecretKeySpec(keyR, "DES");
	}
}
