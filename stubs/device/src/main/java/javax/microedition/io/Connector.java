// Stand-in for the handheld's API class javax.microedition.io.Connector: http(s) through java.net, file:/// under a sandbox folder, sms:// in memory.
package javax.microedition.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.io.file.FileConnection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import net.rim.device.api.io.FileNotFoundException;
import net.rim.device.api.io.file.FileIOException;
import net.rim.device.api.io.file.FileSystemJournal;
import net.rim.device.api.io.file.FileSystemJournalEntry;

public class Connector
{
	public static final int READ = 1;
	public static final int READ_WRITE = 3;

	/** The transport options the device appends to a URL (";deviceside=true", ";interface=wifi", ...). */
	private static final String DEVICE_SUFFIX = "(?i);(deviceside|interface|ConnectionUID|ConnectionType|ConnectionTimeout|EndToEndRequired|EndToEndDesired|apn|retrynocontext)(=[^;]*)?";

	private static final Pattern TIMEOUT = Pattern.compile("(?i);ConnectionTimeout=(\\d+)");

	private Connector()
	{
	}

	public static Connection open(String name) throws IOException
	{
		return open(name, READ_WRITE, false);
	}

	public static Connection open(String name, int mode) throws IOException
	{
		return open(name, mode, false);
	}

	/**
	 * mode is not passed on: a file opened READ still takes openOutputStream here, unlike JSR 75,
	 * which throws IllegalModeException.
	 */
	public static Connection open(String name, int mode, boolean timeouts) throws IOException
	{
		if (name == null)
			throw new IllegalArgumentException("null connection name");
		String lower = name.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://"))
		{
			Matcher m = TIMEOUT.matcher(name);
			int timeout = m.find() ? Integer.parseInt(m.group(1)) : timeouts ? 60000 : 0;
			return new Http(name.replaceAll(DEVICE_SUFFIX, ""), timeout);
		}
		if (lower.startsWith("file://"))
			return new FileConn(name);
		if (lower.startsWith("sms://"))
			return new Sms(name);
		throw new ConnectionNotFoundException("No connection for " + name);
	}

	/** Folder that holds the device's file system (system property device.sandbox). */
	static File sandbox()
	{
		return new File(System.getProperty("device.sandbox", new File(System.getProperty("java.io.tmpdir"), "device-sandbox").getPath()));
	}

	private static final class Http implements HttpConnection
	{
		private final URL mUrl;
		private final HttpURLConnection mConn;
		private final Map<String, String> mRequest = new LinkedHashMap<String, String>();
		private List<String[]> mHeaders;

		Http(String url, int timeout) throws IOException
		{
			mUrl = new URL(url);
			mConn = (HttpURLConnection) mUrl.openConnection();
			mConn.setInstanceFollowRedirects(false);
			mConn.setDoInput(true);
			mConn.setConnectTimeout(timeout);
			mConn.setReadTimeout(timeout);
		}

		public String getURL() { return mUrl.toString(); }

		public String getHost() { return mUrl.getHost(); }

		public String getRequestMethod() { return mConn.getRequestMethod(); }

		public void setRequestMethod(String method) throws IOException { mConn.setRequestMethod(method); }

		public String getRequestProperty(String key)
		{
			for (Map.Entry<String, String> e : mRequest.entrySet())
				if (e.getKey().equalsIgnoreCase(key))
					return e.getValue();
			return null;
		}

		public void setRequestProperty(String key, String value) throws IOException
		{
			mRequest.put(key, value);
			mConn.setRequestProperty(key, value);
		}

		public int getResponseCode() throws IOException { return mConn.getResponseCode(); }

		public String getResponseMessage() throws IOException { return mConn.getResponseMessage(); }

		public String getHeaderField(String name) throws IOException
		{
			for (String[] h : headers())
				if (h[0].equalsIgnoreCase(name))
					return h[1];
			return null;
		}

		public String getHeaderField(int n) throws IOException
		{
			List<String[]> h = headers();
			return n >= 0 && n < h.size() ? h.get(n)[1] : null;
		}

		public String getHeaderFieldKey(int n) throws IOException
		{
			List<String[]> h = headers();
			return n >= 0 && n < h.size() ? h.get(n)[0] : null;
		}

		/** Response headers in order, without java.net's status line. */
		private List<String[]> headers() throws IOException
		{
			if (mHeaders == null)
			{
				mConn.getResponseCode();
				List<String[]> list = new ArrayList<String[]>();
				for (int i = 0;; i++)
				{
					String value = mConn.getHeaderField(i);
					String key = mConn.getHeaderFieldKey(i);
					if (value == null && key == null && i > 0)
						break;
					if (key != null)
						list.add(new String[] { key, value });
				}
				mHeaders = list;
			}
			return mHeaders;
		}

		public long getLength() { return mConn.getContentLengthLong(); }

		public InputStream openInputStream() throws IOException
		{
			// The device hands over the body whatever the status code.
			if (mConn.getResponseCode() >= 400)
			{
				InputStream err = mConn.getErrorStream();
				return err != null ? err : new ByteArrayInputStream(new byte[0]);
			}
			return mConn.getInputStream();
		}

		public DataInputStream openDataInputStream() throws IOException { return new DataInputStream(openInputStream()); }

		public OutputStream openOutputStream() throws IOException
		{
			mConn.setDoOutput(true);
			return mConn.getOutputStream();
		}

		public DataOutputStream openDataOutputStream() throws IOException { return new DataOutputStream(openOutputStream()); }

		public void close()
		{
			// Streams already handed out stay readable, as on the device.
		}
	}

	private static final class FileConn implements FileConnection
	{
		private final String mPath;
		private final File mFile;
		private boolean mOpen = true;
		private boolean mCreated;

		FileConn(String url) throws IOException
		{
			String p = url.substring("file://".length());
			if (p.toLowerCase().startsWith("localhost/"))
				p = p.substring("localhost".length());
			if (!p.startsWith("/"))
				throw new IllegalArgumentException("Bad file URL " + url);
			mPath = decode(p);
			mFile = new File(sandbox(), mPath.substring(1));
		}

		private static String decode(String s)
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				if (c == '%' && i + 2 < s.length())
				{
					sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
				}
				else
					sb.append(c);
			}
			return sb.toString();
		}

		private void checkOpen() throws IOException
		{
			if (!mOpen)
				throw new IOException("Connection closed");
		}

		/**
		 * There is no closed check here, unlike JSR 75, which throws ConnectionClosedException.
		 */
		public boolean exists() { return mFile.exists(); }

		public boolean isDirectory() { return mFile.isDirectory(); }

		public boolean isOpen() { return mOpen; }

		public void create() throws IOException
		{
			checkOpen();
			if (mFile.exists())
				throw new IOException("File already exists: " + mPath);
			mFile.getParentFile().mkdirs();
			if (!mFile.createNewFile())
				throw new FileIOException("Cannot create " + mPath);
			mCreated = true;
		}

		public void mkdir() throws IOException
		{
			checkOpen();
			if (!mFile.mkdirs())
				throw new FileIOException("Cannot create directory " + mPath);
			FileSystemJournal.record(FileSystemJournalEntry.FILE_ADDED, mPath);
		}

		public void delete() throws IOException
		{
			checkOpen();
			if (!mFile.delete())
				throw new FileIOException("Cannot delete " + mPath);
			FileSystemJournal.record(FileSystemJournalEntry.FILE_DELETED, mPath);
		}

		public void truncate(long byteOffset) throws IOException
		{
			checkOpen();
			if (!mFile.isFile())
				throw new FileNotFoundException("No such file: " + mPath);
			RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
			try
			{
				if (raf.length() > byteOffset)
					raf.setLength(byteOffset);
			}
			finally
			{
				raf.close();
			}
		}

		public Enumeration list() throws IOException
		{
			checkOpen();
			// Hidden files are listed too, unlike JSR 75's list(), which leaves them out.
			String[] names = mFile.list();
			if (names == null)
				throw new FileIOException("Not a directory: " + mPath);
			Vector v = new Vector();
			for (int i = 0; i < names.length; i++)
				v.addElement(new File(mFile, names[i]).isDirectory() ? names[i] + "/" : names[i]);
			return v.elements();
		}

		public InputStream openInputStream() throws IOException
		{
			checkOpen();
			if (!mFile.isFile())
				throw new FileNotFoundException("No such file: " + mPath);
			return new FileInputStream(mFile);
		}

		public DataInputStream openDataInputStream() throws IOException { return new DataInputStream(openInputStream()); }

		/** Writes from the start of the file without truncating it, as the device does. */
		public OutputStream openOutputStream() throws IOException
		{
			checkOpen();
			if (!mFile.isFile())
				throw new FileNotFoundException("No such file: " + mPath);
			final RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
			return new OutputStream()
			{
				public void write(int b) throws IOException { raf.write(b); }

				public void write(byte[] b, int off, int len) throws IOException { raf.write(b, off, len); }

				public void close() throws IOException
				{
					raf.close();
					FileSystemJournal.record(mCreated ? FileSystemJournalEntry.FILE_ADDED : FileSystemJournalEntry.FILE_CHANGED, mPath);
					mCreated = false;
				}
			};
		}

		public DataOutputStream openDataOutputStream() throws IOException { return new DataOutputStream(openOutputStream()); }

		public void close()
		{
			if (mOpen && mCreated)
				FileSystemJournal.record(FileSystemJournalEntry.FILE_ADDED, mPath);
			mCreated = false;
			mOpen = false;
		}
	}

	private static final class Sms implements MessageConnection
	{
		private final String mUrl;

		Sms(String url) { mUrl = url; }

		public Message newMessage(String type)
		{
			// Binary messages, which the real MessageConnection also makes, are refused here.
			if (!TEXT_MESSAGE.equals(type))
				throw new IllegalArgumentException("Unsupported message type " + type);
			final String[] address = { mUrl };
			final String[] payload = { null };
			return new TextMessage()
			{
				public String getAddress() { return address[0]; }

				public void setAddress(String a) { address[0] = a; }

				public String getPayloadText() { return payload[0]; }

				public void setPayloadText(String text) { payload[0] = text; }
			};
		}

		public void close()
		{
		}
	}
}
