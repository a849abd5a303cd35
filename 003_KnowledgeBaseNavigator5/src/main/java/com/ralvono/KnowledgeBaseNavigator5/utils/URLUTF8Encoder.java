package com.ralvono.flexibleclient_461.utils;

public final class URLUTF8Encoder {

	/**
	 * Hex lookup table shared statically by the encoder.
	 */
	static String[] hex;

	public static native String unescape(String s);

	public static native String encode(String s);

}
