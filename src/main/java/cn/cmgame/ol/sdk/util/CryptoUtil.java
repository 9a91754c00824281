/*
 * Provides DES encryption and decryption along with hex conversion. encryptDes and decryptDes
 * build a key from the UTF-8 bytes of a caller-supplied string. encryptToHex and decryptFromHex
 * use the class key constants in CBC mode with the shared iv and pass the data as hex text.
 * encryptString, encryptToHexOrNull and decryptToString chain getBytes, the DES calls and hex or
 * UTF-8 conversion. Most methods catch exceptions, print the trace and return null. encryptToHex
 * and hexToBytes let exceptions reach the caller.
 */
package cn.cmgame.ol.sdk.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类
 *
 */
public class CryptoUtil {
	
	private static final String ENCRYPT_KEY = "";

	private static final String DECRYPT_KEY = "";

	private final static String HEX_DIGITS = "0123456789ABCDEF";
	
	/**
	 * The same static IV serves both CBC methods, which lets decryptFromHex reverse encryptToHex.
	 */
	private static byte iv[] = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };
	
	/**
	 * DESKeySpec reads the first 8 bytes of the UTF-8 key. A shorter key or a null key throws
	 * inside the try block, so the method returns null.
	 */
	public static byte[] encryptDes(byte[] bytes, String key) {
       
        byte[] encryptedData = null;
    	
        SecureRandom srd = new SecureRandom();
        
        try {
        	
            byte[] byteKey = key.getBytes("UTF-8");
            
            DESKeySpec dks = new DESKeySpec(byteKey);            
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey k = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

            // The SecureRandom is only handed to init. ECB mode takes no IV, so nothing random has
            // to be stored for decryption.
            cipher.init(Cipher.ENCRYPT_MODE, k, srd);
            encryptedData = cipher.doFinal(bytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return  encryptedData;

    }
	
	public static byte[] decryptDes(byte[] encryptedData, String key) {
       
        byte[] decryptedData = null;

        SecureRandom srd = new SecureRandom();
        
        try {
        	
            byte[] byteKey = key.getBytes("UTF-8");
            
            DESKeySpec dks = new DESKeySpec(byteKey);            
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey k = keyFactory.generateSecret(dks);
            // The standard Java providers expand plain "DES" to DES/ECB/PKCS5Padding, the same
            // mode encryptDes uses, and that match is what makes the two methods a round trip.
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, k, srd);
            decryptedData = cipher.doFinal(encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return decryptedData; 
    }

	public static String encryptToHex(String key) throws Exception{

		AlgorithmParameterSpec iv = new IvParameterSpec(CryptoUtil.iv);    

        // The key uses the platform default charset, not UTF-8. cipher.init throws
        // InvalidKeyException to the caller when the bytes are not a valid DES key length.
        SecretKeySpec skey = new SecretKeySpec(ENCRYPT_KEY.getBytes(), "DES");    

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); ;    

        cipher.init(Cipher.ENCRYPT_MODE, skey, iv); 

        // The plaintext also uses the default charset, so decryptFromHex callers must decode its
        // bytes with that same charset.
        byte[] result = cipher.doFinal(key.getBytes());
        
        return bytesToHex(result);
	}

	/**
	 * The throws clause is declared but never used. Malformed hex, a bad key and bad padding are
	 * all caught here and give a null result.
	 */
	public static byte[] decryptFromHex(String key) throws Exception{
		byte[] result = null;
		try { 
		
		byte[] clearptext=hexToBytes(key);
        
        AlgorithmParameterSpec iv = new IvParameterSpec(CryptoUtil.iv);    

        SecretKeySpec skey = new SecretKeySpec(DECRYPT_KEY.getBytes(), "DES");    

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); ;    

        cipher.init(Cipher.DECRYPT_MODE, skey, iv); 

        result = cipher.doFinal(clearptext);     
   
	    } catch (Exception e){
	    	e.printStackTrace();
	    }
        return result;
	}
	
	public static String bytesToHex(byte[] b) {

        // Capacity is two characters per byte, so 3 bytes need 6 characters. A null array yields
        // an empty string.
        StringBuffer sb = new StringBuffer(b != null ? b.length * 2 : 0);
       
        if(b == null) {
        	return "";
        }
        
        for (int i = 0; i < b.length; i++) {
            appendHexByte(sb, (byte) b[i]);
        }
        
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {

    	// Masking with 0x0f is needed because shifting a negative byte sign-extends it. For 0xAF
    	// (-81), b >> 4 is -6, and masking gives 10, which is 'A'. The low nibble is 15, which is
    	// 'F'. The result is "AF".
    	sb.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(HEX_DIGITS.charAt(b & 0x0f));
 
    }

	public static byte[] hexToBytes(String hexstring) {

        // An odd-length string drops its last character. For example, "ABC" gives one byte: "AB"
        // parses to 171, and byteValue turns that into -85. Non-hex characters throw
        // NumberFormatException, and a null string throws NullPointerException.
        int len = hexstring.length() / 2;

        byte[] bytes = new byte[len];

        for (int i = 0; i < len; i++) {

            String hex = hexstring.substring(2 * i, 2 * i + 2);

            Integer resultInteger = Integer.valueOf(hex, 16);

            bytes[i] = resultInteger.byteValue();

        }

        return bytes;

    }
	
	public static byte[] encryptString(String need, String desKey) {
		
		byte[] desData = null;
        
		// A null or empty input returns null without calling the cipher.
		if(!TextUtils.isEmpty(need)){
			byte[] needData = getBytes(need, AppConstants.CHARSET_UTF8);
			desData = CryptoUtil.encryptDes(needData, desKey);
		}
        
		return desData;
	}
	
	/**
	 * 获取字节对象
	 */
	public static byte[] getBytes(String s, String charSet) {
		byte[] bytes = null;
		
		// A null or empty string, or an unsupported charset name, gives null.
		if(!TextUtils.isEmpty(s)){
			try {
				bytes = s.getBytes(charSet);
			} catch (UnsupportedEncodingException uee) {
				uee.printStackTrace();
			}
		}
	
		return bytes;
	}
	
	public static String encryptToHexOrNull(byte[] bytes){
		String encryptString = null;
        
		// Only a null input gives null here. When encryptDes fails it returns null, and bytesToHex
		// turns that into an empty string.
		if (bytes != null) {
	        try {
				byte[] b = CryptoUtil.encryptDes(bytes, ENCRYPT_KEY);
				encryptString = CryptoUtil.bytesToHex(b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
        return encryptString;
	}
	
	public static String decryptToString(byte [] bytes)  {
		String decryptString = null;
        
		// The result stays null when the input is null or decryption fails. Otherwise the
		// decrypted bytes are decoded as UTF-8.
		if (bytes != null) {
	        try {
	        	byte[] byteResult = CryptoUtil.decryptDes(bytes, DECRYPT_KEY);
	        	if(byteResult != null){
	        		decryptString = new String(byteResult, "UTF-8");
	        	}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
        return decryptString;
	}
	
}
