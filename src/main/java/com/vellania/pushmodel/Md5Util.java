/*
 * Computes MD5 digests with one shared MessageDigest. md5UrlEncoded returns the digest
 * Base64-encoded and then URL-encoded; md5Of and md5OfFile pass bytes through digestStream and
 * return lowercase hex. The public methods synchronize on one lock because the digest keeps state
 * between update and digest, and digest() resets it for the next call.
 */
package com.vellania.pushmodel;

import com.vellania.core.Base64Encoder;
import com.vellania.core.CommonClass;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
	private static Md5Util instance = null;
	private Object lock = new Object();
    /**
     * Stays null if the MD5 lookup fails; md5UrlEncoded then throws NullPointerException, while
     * md5Of and md5OfFile return null.
     */
    private MessageDigest md = null;
	
    private char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    private Md5Util(){
    	try{
    		md = MessageDigest.getInstance("MD5");
    	} catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static Md5Util getInstance() { // Lazy Loading
		if (instance == null){
			instance = new Md5Util();
		}
		return instance;
	}
    
	// md5后进行Base64编码和URL编码.
	public String md5UrlEncoded(String data){
    	synchronized(lock){
	    	// getBytes uses the platform default charset, so digests of non-ASCII text depend on
	    	// it.
	    	byte[] inputData = data.getBytes();  
			md.update(inputData); 
			byte[] output = md.digest(); 
			
			return CommonClass.URLEncoder(Base64Encoder.encode(output));
		}
	}
	
	
	
	/**
	 * Reads 1024-byte chunks into the digest until read returns 0 or -1, then returns the hex
	 * result. Any exception is printed, the stream is closed, and null is returned. Callers hold
	 * the lock.
	 */
	private String digestStream(InputStream inputStream){
        String resultString = null;

		byte[] buf = new byte[1024];
		BufferedInputStream is = null;
        try {
        	is = new BufferedInputStream(inputStream);
            int bytesRead;
            while ((bytesRead = is.read(buf)) > 0) {
                md.update(buf, 0, bytesRead);
            }
            is.close();
            resultString = toHex(md.digest());
        } catch (Exception e) {
            if(is != null){
                try {
					is.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
            }
            e.printStackTrace();
        }
        
        return resultString;
        
	}
	
	/**
	 * Each byte becomes two hex characters, high nibble first. Masking avoids sign extension, so
	 * byte -1 (0xff) gives "ff" and 0x3a gives "3a".
	 */
	private String toHex(byte[] b) {
        StringBuilder resultSb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            resultSb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
            resultSb.append(hexDigits[b[i] & 0xf]);
        }
        return resultSb.toString();
    }

	public String md5Of(String inputString) {
    	synchronized(lock){
    		String resultString = null;
            try {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(inputString.getBytes());
                resultString = digestStream(inputStream);
                inputStream.close();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultString;
    	}
    }
	
    public String md5OfFile(String path) {
    	synchronized(lock){
	        String resultString = null;
	        try{
	        	// A missing or unreadable file is caught and the method returns null.
	        	FileInputStream inputStream = new FileInputStream(path);
	        	resultString = digestStream(inputStream);
	        	inputStream.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return resultString;
    	}
    }

    
}
