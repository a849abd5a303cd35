/*
 * Decodes a barcode from a device bitmap with the ZXing library and packages the outcome as a
 * ReaderResult. detectBarcode converts the bitmap to luminance data, binarizes it with a global
 * histogram and decodes it with one shared static MultiFormatReader while timing the attempt.
 * URI-like text is URL-decoded, and a slow decode adds a hint about camera resolution.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.ralvono.KnowledgeBaseNavigator5.google.zxing.client.rim.LCDUIBitmapLuminanceSource;
import com.ralvono.KnowledgeBaseNavigator5.google.zxing.client.rim.util.ReasonableTimer;
import com.ralvono.KnowledgeBaseNavigator5.google.zxing.client.rim.util.URLDecoder;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Hashtable;

import net.rim.device.api.system.Bitmap;

public class BarcodeReaderUtil 
{
	public static final String lTag = "[BAR_SCAN]";
	
	/**
	 * Shared by every call; readerHints is passed with each decode and stays empty here.
	 */
	private static final Reader reader = new MultiFormatReader();
	private static final Hashtable readerHints = new Hashtable(1);

	private BarcodeReaderUtil()
	{
	}
	
	public static ReaderResult detectBarcode(Bitmap image)
	{
        ReaderResult rResult = new ReaderResult();
        Result result = null;
		// A null image skips decoding and returns a ReaderResult with result false and null text
		// and message.
		if(image != null)
		{
			Services.Log.debug(lTag, "Got image...");

			LCDUIBitmapLuminanceSource source = new LCDUIBitmapLuminanceSource(image);

			BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(
					source));

			ReasonableTimer timer = null;

			try {
				timer = new ReasonableTimer();
				Services.Log.debug(lTag, "Attempting to decode image...");	
				result = reader.decode(bitmap, readerHints);
				timer.finished();
			} catch (ReaderException re) 
			{
				Services.Log.Error(lTag, "Could not decode image: ", re);
				timer.finished();
				rResult.message = "A QR Code was not found in the image.";
			} 

			if (result != null)
			{
				rResult.scanedText = result.getText();
				Services.Log.debug(lTag, "result: " + rResult.scanedText);
				// We might need to decode it...
				if (StringUtil.isURI(rResult.scanedText))
				{
				  // appears a URI, so we will unescape it
				  rResult.scanedText = URLDecoder.decode(rResult.scanedText);
				}

				// On this success path no message has been set yet, so the hint is the only
				// message and the result is still reported as true.
				if (!timer.wasResonableTime())
				{
				  rResult.message = "We detected that the decoding process took quite a while. It will be much faster if you decrease your camera's resolution (640x480).";
				}
				
				rResult.result = true;
			} 
			else
			{
				rResult.message = "A QR Code was not found in the image.";
			}
		}
		
		return rResult;
	}

	public static class ReaderResult
	{
		public boolean result;
		public String scanedText;
		public String message;
	}
	

}
