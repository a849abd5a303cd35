// Stand-in for the handheld's API interface javax.microedition.io.ContentConnection.
package javax.microedition.io;

public interface ContentConnection extends StreamConnection
{
	/** Length of the content in bytes, -1 when unknown. */
	long getLength();
}
