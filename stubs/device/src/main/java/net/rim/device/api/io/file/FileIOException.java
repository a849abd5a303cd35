// Stand-in for the handheld's API class net.rim.device.api.io.file.FileIOException.
package net.rim.device.api.io.file;

import java.io.IOException;

public class FileIOException extends IOException
{
	public FileIOException(String message)
	{
		super(message);
	}
}
