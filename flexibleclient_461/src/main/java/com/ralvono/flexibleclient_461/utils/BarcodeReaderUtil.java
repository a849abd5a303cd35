/*
 * Declares native barcode detection on a bitmap, returning a ReaderResult. The class has a cached
 * static reader and hints, and it cannot be instantiated.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.google.zxing.Reader;

import java.util.Hashtable;

import net.rim.device.api.system.Bitmap;

public class BarcodeReaderUtil {

	public static final String lTag = "[BAR_SCAN]";
	private static Reader reader = null;
	private static Hashtable readerHints;
	
	private BarcodeReaderUtil()	{ }	
						
	public native static ReaderResult detectBarcode  (Bitmap bitmap); 

	/**
	 * Holds the detection outcome, a message and the decoded text.
	 */
	public static class ReaderResult
	{
		public boolean result;
		public String  message;
		public String scanedText;
	}
}
