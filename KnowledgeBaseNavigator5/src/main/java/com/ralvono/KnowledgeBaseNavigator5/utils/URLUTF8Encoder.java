/*
 * Converts strings to and from percent-encoded UTF-8. encode looks up each escaped byte in a
 * precomputed table, and unescape gathers consecutive %XX bytes and decodes them together as one
 * UTF-8 run.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class URLUTF8Encoder {

	static String[] hex;

	static {
		// Indexed by byte value; values below 16 get a leading zero so each entry is three
		// characters, e.g. 10 gives %0A and 255 gives %FF.
		hex = new String[256];
		for (int i = 0; i < 256; i++)
			hex[i] = (i < 16 ? "%0" : "%") + Integer.toHexString(i).toUpperCase();
	}

	/**
	 * Decodes %XX escapes (read as UTF-8 bytes) and '+' as a space.
	 */
	public static String unescape(String s) {
		StringBuffer sbuf = new StringBuffer();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			for (int i = 0; i < s.length(); i++) {
				char ch = s.charAt(i);
				// A '%' followed by two hex digits becomes one byte; a malformed escape such as
				// "%G1", or a '%' too close to the end, is copied as a literal character.
				if (ch == '%' && i + 2 < s.length()
						&& Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
					bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
					continue;
				}
				// Pending bytes are flushed before any literal character, so %C3%A9 decodes as one
				// character instead of two broken ones.
				if (bytes.size() != 0) {
					sbuf.append(new String(bytes.toByteArray(), "UTF-8"));
					bytes.reset();
				}
				sbuf.append(ch == '+' ? ' ' : ch);
			}
			if (bytes.size() != 0)
				sbuf.append(new String(bytes.toByteArray(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		return sbuf.toString();
	}

	/**
	 * Percent-encodes the UTF-8 bytes of s; letters, digits and "-_.~" stay as they are.
	 */
	public static String encode(String s) {
		StringBuffer sbuf = new StringBuffer();
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset if UTF-8 is not available.
			bytes = s.getBytes();
		}
		for (int i = 0; i < bytes.length; i++) {
			// Masking turns the signed byte into 0–255, so it is a valid index into hex.
			int b = bytes[i] & 0xFF;
			if ((b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
					|| b == '-' || b == '_' || b == '.' || b == '~')
				sbuf.append((char)b);
			else
				sbuf.append(hex[b]);
		}
		return sbuf.toString();
	}

}
