/*
 * Encodes bytes as Base64 text using the standard alphabet and '=' padding; empty input gives an
 * empty string. The main loop turns each full three-byte group into four characters, and the tail
 * branches handle the one or two bytes left over.
 */
package com.vellania.core;

public class Base64Encoder 
{
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(byte[] src) 
	{
		int length = src.length;
		StringBuffer dst = new StringBuffer(3 * src.length / 2);
		int byte3;
		int index = 0;
		int lineGroups = 0;

		for (; (index <= length - 3); index += 3) 
		{
			// Three bytes pack into 24 bits, read as four 6-bit alphabet indices from the top.
			byte3 = ((src[index] & 0xff) << 16)
					| ((src[index + 1] & 0xff) << 8)
					| (src[index + 2] & 0xff);
			dst.append(ALPHABET[((byte3 >> 18) & 0x3f)]);

			dst.append(ALPHABET[((byte3 >> 12) & 0x3f)]);

			dst.append(ALPHABET[((byte3 >> 6) & 0x3f)]);

			dst.append(ALPHABET[(byte3 & 0x3f)]);

			if (lineGroups >= 14)
			{
				dst.append("");
				lineGroups = 0;
			}
			else
			{
				lineGroups++;
			}
		}

		// Two leftover bytes give three characters plus "=", and one leftover byte gives two plus
		// "=="; for example, 5 input bytes yield 4 + 4 = 8 characters.
		if (index == length - 2) 
		{
			byte3 = ((src[index] & 0xff) << 16)
					| ((src[index + 1] & 0xff) << 8);

			dst.append(ALPHABET[((byte3 >> 18) & 0x3f)]);

			dst.append(ALPHABET[((byte3 >> 12) & 0x3f)]);

			dst.append(ALPHABET[((byte3 >> 6) & 0x3f)]);

			dst.append("=");
		} 
		else if (index == length - 1) 
		{
			byte3 = (src[index] & 0xff) << 16;

			dst.append(ALPHABET[((byte3 >> 18) & 0x3f)]);

			dst.append(ALPHABET[((byte3 >> 12) & 0x3f)]);

			dst.append("==");
		}

		return dst.toString();
	}
}
