package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.utils.zipme.ZipEntry;

import java.io.IOException;

/**
 * ZIP file extraction helper class.
 */
public class ZipHelper
{
	/**
	 * Extract files from memory ZIP buffer.
	 * 
	 * @param zipFileBuffer buffer with the ZIP file contents to extract.
	 * @throws IOException if the ZIP file cannot be read.
	 */
	public static native void unzipFiles(byte[] zipFileBuffer) throws IOException;

	/**
	 * Process the given ZIP file entry.
	 */
	public static native void processZipEntry(ZipEntry zipEntry, int localFileHeaderOffset, byte[] zipFileBuffer);
}
