package com.ralvono.KnowledgeBaseNavigator5.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.protocol.DataSource;

/**
 * Media streamed from a URL. connect() opens the URL and downloads it on a thread, in reads of at
 * most the read limit, and returns once the start buffer (or the whole media) is downloaded. The
 * pause and resume sizes are the thresholds a reading player keeps to.
 */
public class LimitedRateStreamingSource extends DataSource
{
	private String mContentType;
	private int mStartBuffer;
	private int mReadLimit = 4096;
	private int mPauseBytes;
	private int mResumeBytes;

	private final ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();
	private HttpConnection mConnection;
	private InputStream mInput;
	private boolean mStopped;
	private boolean mFinished;

	public LimitedRateStreamingSource(String url)
	{
		super(url);
	}

	public void setContentType(String contentType)
	{
		mContentType = contentType;
	}

	public String getContentType()
	{
		return mContentType;
	}

	public void setStartBuffer(int bytes)
	{
		mStartBuffer = bytes;
	}

	public void setReadLimit(int bytes)
	{
		mReadLimit = bytes;
	}

	public void setPauseBytes(int bytes)
	{
		mPauseBytes = bytes;
	}

	public void setResumeBytes(int bytes)
	{
		mResumeBytes = bytes;
	}

	public synchronized void connect() throws IOException
	{
		// A second call while connected returns at once without starting another download thread.
		if (mConnection != null)
			return;

		mConnection = (HttpConnection)Connector.open(getLocator());
		if (mConnection.getResponseCode() != HttpConnection.HTTP_OK)
		{
			int code = mConnection.getResponseCode();
			disconnect();
			throw new IOException("HTTP " + code + " for " + getLocator());
		}
		final InputStream input = mConnection.openInputStream();
		mInput = input;
		new Thread()
		{
			public void run()
			{
				download(input);
			}
		}.start();

		// wait() releases the monitor so download can append, and every notifyAll rechecks this
		// condition. A start buffer of 0 or less returns without waiting.
		while (!mFinished && !mStopped && mBuffer.size() < mStartBuffer)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the wait early, so connect may return with less than the start
				// buffer.
				break;
			}
		}
	}

	private void download(InputStream input)
	{
		// Math.max keeps a zero or negative read limit from giving a zero-length chunk, whose
		// reads would return 0 and never end.
		byte[] chunk = new byte[Math.max(1, mReadLimit)];
		try
		{
			int read;
			while (!isStopped() && (read = input.read(chunk, 0, chunk.length)) != -1)
			{
				synchronized (this)
				{
					mBuffer.write(chunk, 0, read);
					notifyAll();
				}
			}
		}
		catch (IOException e)
		{
			Utils.closeStream(input);
		}
		// Reached on end of stream, on stop and on a read error alike, so connect never waits on a
		// download that has ended.
		synchronized (this)
		{
			mFinished = true;
			notifyAll();
		}
	}

	private synchronized boolean isStopped()
	{
		return mStopped;
	}

	/**
	 * Ends the download; what is buffered stays.
	 */
	public synchronized void stop()
	{
		mStopped = true;
		notifyAll();
	}

	public synchronized void disconnect()
	{
		stop();
		if (mInput != null)
			Utils.closeStream(mInput);
		try
		{
			if (mConnection != null)
				mConnection.close();
		}
		catch (IOException e) { }
		mInput = null;
		mConnection = null;
	}
}
