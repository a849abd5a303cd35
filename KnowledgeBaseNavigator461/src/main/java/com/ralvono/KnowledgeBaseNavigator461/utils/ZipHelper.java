/*
 * Unpacks a zip archive held in memory and parses each file entry as UTF-8 text into a node tree.
 * Each tree is stored in ApplicationLoader.sMetadata under the entry's lowercased name, with
 * ".json" turned into ".gx". unzipFiles reads each non-directory entry fully into a byte array and
 * passes it to processZipEntry with its position among file entries. Directories are skipped and
 * do not advance that position.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.ApplicationLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.zipme.ZipEntry;
import com.ralvono.KnowledgeBaseNavigator461.utils.zipme.ZipInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class ZipHelper {
	public static void unzipFiles(byte[] zipFile) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(zipFile);
		ZipEntry ze = null;
		ZipInputStream zipinputstream = new ZipInputStream(bais);

		int iOrderFile = 0;
		byte[] buffer;
		Hashtable sizeMap = new Hashtable();
		
		while ((ze = zipinputstream.getNextEntry()) != null) {
			int size;
			int bytesRead;
			int read;
			if (!ze.isDirectory()) {
				// Entries whose size the stream does not report are read to the end of the entry.
				size = (int) ze.getSize();
				// Reading the entry to its end sets bytesRead equal to size, so the fill loop
				// below does nothing for this case.
				if(size == -1) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] chunk = new byte[4096];
					while ((read = zipinputstream.read(chunk, 0, chunk.length)) != -1)
						baos.write(chunk, 0, read);
					buffer = baos.toByteArray();
					size = bytesRead = buffer.length;
				} else {
					buffer = new byte[size];
					bytesRead = 0;
				}
				// read may return fewer bytes than asked, so this loops until the declared size is
				// filled; an early -1 leaves the rest of the buffer as zeros.
				while ((size - bytesRead) > 0) {
					read = zipinputstream.read(buffer, bytesRead, size - bytesRead);
					if (read == -1) {

						break;
					}
					bytesRead += read;
				}
				processZipEntry(ze, iOrderFile, buffer);
				iOrderFile++;
			}

		}
	}

	
	public static void processZipEntry(ZipEntry ze, int iOrderFile, byte[] contentFile) {

		// For example "Panels/Main.JSON" becomes the key "panels/main.gx".
		String fName = Services.Strings.replace(ze.getName().toLowerCase(), ".json", ".gx");
		try {

			StringBuffer contentAsString = new StringBuffer();
			contentAsString.append(new String(contentFile, "UTF-8"));

			INodeObject fileRoot = Services.Serializer.createNode(contentAsString.toString());

			ApplicationLoader.sMetadata.put(fName, fileRoot);

		} catch (Exception e) {
			// A decode or parse failure only logs the name; that entry is not stored, and
			// unzipFiles goes on with the next one.
			Services.Log.Error(new StringBuffer().append("Error unzipping: ").append(fName).toString());
		}
	}
}
