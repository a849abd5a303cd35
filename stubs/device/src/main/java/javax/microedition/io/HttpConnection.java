// Stand-in for the handheld's API interface javax.microedition.io.HttpConnection.
package javax.microedition.io;

import java.io.IOException;

public interface HttpConnection extends ContentConnection
{
	int HTTP_OK = 200;
	int HTTP_CREATED = 201;
	int HTTP_ACCEPTED = 202;
	int HTTP_MOVED_PERM = 301;
	int HTTP_MOVED_TEMP = 302;
	int HTTP_NOT_MODIFIED = 304;
	int HTTP_UNAUTHORIZED = 401;
	int HTTP_FORBIDDEN = 403;
	int HTTP_NOT_FOUND = 404;
	int HTTP_INTERNAL_ERROR = 500;

	String getURL();

	String getHost();

	String getRequestMethod();

	void setRequestMethod(String method) throws IOException;

	String getRequestProperty(String key);

	void setRequestProperty(String key, String value) throws IOException;

	int getResponseCode() throws IOException;

	String getResponseMessage() throws IOException;

	/** Response header by name, null when absent. */
	String getHeaderField(String name) throws IOException;

	/** Value of the n-th response header (0 is the first header), null past the last. */
	String getHeaderField(int n) throws IOException;

	/** Name of the n-th response header (0 is the first header), null past the last. */
	String getHeaderFieldKey(int n) throws IOException;
}
