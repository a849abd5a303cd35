// Stand-in for the handheld's API interface javax.microedition.io.file.FileConnection.
package javax.microedition.io.file;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.StreamConnection;

public interface FileConnection extends StreamConnection
{
	boolean exists();

	boolean isDirectory();

	boolean isOpen();

	void create() throws IOException;

	void mkdir() throws IOException;

	void delete() throws IOException;

	/** Cuts the file to the given length. */
	void truncate(long byteOffset) throws IOException;

	/** Names in the directory; sub-directories end with '/'. */
	Enumeration list() throws IOException;
}
