// Stand-in for the handheld's API class net.rim.device.api.io.FileNotFoundException.
package net.rim.device.api.io;

import java.io.IOException;

public class FileNotFoundException extends IOException
{
	public FileNotFoundException(String message)
	{
		super(message);
	}
}
