/*
 * Unpacks a zip held in memory and stores each file entry's UTF-8 text under a normalised name in
 * ApplicationLoader.sZipMetadata. unzipFiles walks the entries in order and reads each
 * non-directory one into bytes. It passes those bytes to processZipEntry with a running index.
 * processZipEntry stores the text and, for the gxversion entry, also parses
 * MetadataLoader.REMOTE_VERSION.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.ApplicationLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipHelper
{
	/**
	 * Realiza el descomprimido de archivos de GX que estén contenidos en el ByteArray.
	 * Como resultado se tendran los JSON respectivos en ZipMetadata.
	 */
	public static void unzipFiles(byte[] pRawBytes) throws IOException
	{
		final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(pRawBytes);
		InputStream input = null;
		
		final ZipInputStream in;
		in = new ZipInputStream(byteArrayInputStream);

		ZipEntry entry;
		int numFile = 0;
		while ((entry = in.getNextEntry()) != null)
		{
			if (!entry.isDirectory())
			{
				final long fileSize = entry.getSize();
				final ByteArrayOutputStream entryData = new ByteArrayOutputStream();
				final byte[] buff = new byte[1024];
				long remaining = fileSize;
				// A negative size means unknown, and then reading continues until the entry ends.
				// Otherwise at most the remaining declared bytes are read, so 2500 bytes take
				// reads of 1024, 1024 and 452.
				while (fileSize < 0 || remaining > 0)
				{
					int toRead = buff.length;
					if (fileSize >= 0 && remaining < toRead){
						toRead = (int)remaining;
					}
					final int read = in.read(buff, 0, toRead);
					if (read == -1){
						break;
					}
					entryData.write(buff, 0, read);
					remaining -= read;
				}

				byte[] curData = entryData.toByteArray();

				processZipEntry(entry, numFile, curData);
				numFile++;
			}
		}


	}
	
	public static void processZipEntry(ZipEntry entry, int numFile, byte[] curData)
	{
		final String fileExtension = ".gx";
		String jsonFileName = null;
		
		// Lower-cases the name, removes .json, then removes .gx if the name ends with it, so
		// Main.GX.json becomes main.
		jsonFileName = entry.getName().toLowerCase();
		jsonFileName = Services.Strings.replace(jsonFileName, ".json", "");
		if (jsonFileName.endsWith(fileExtension))
			jsonFileName = Services.Strings.replace(jsonFileName, fileExtension, "");

		String jsonContent = null;
		try{
			// If decoding fails, jsonContent stays null and the version step below is skipped.
			jsonContent = new String(curData,"UTF-8"); //$NON-NLS-1$
			ApplicationLoader.sZipMetadata.put(jsonFileName, jsonContent);	
		}
		catch(Exception fe){
			Services.Log.Error("Error unzipping: "+ jsonFileName); //$NON-NLS-1$
		}
		
		if (jsonContent != null && jsonFileName.equalsIgnoreCase("gxversion")) { //$NON-NLS-1$
			try {
				// Expects a numeric version string in the entry's JSON. A missing or non-numeric
				// value is only logged, and REMOTE_VERSION keeps its previous value.
				MetadataLoader.REMOTE_VERSION = Long.parseLong(Services.Serializer.createNode(jsonContent).optString("version")); //$NON-NLS-1$
			} catch (Exception e) {
				Services.Log.debug("Could not obtain zip version.", e); //$NON-NLS-1$
			}
		}
	}
}
