// Stand-in for the handheld's API class javax.microedition.media.Manager: players that keep their state and controls but make no sound; the camera viewfinder shows the picture file named by device.camera.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.media.protocol.DataSource;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public final class Manager
{
	private Manager()
	{
	}

	/** A player for a locator such as "capture://audio", "capture://video" or a media URL. */
	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		if (locator == null)
			throw new IllegalArgumentException("null locator");
		return new StandInPlayer(locator, null);
	}

	/** A player for media of the given type read from the stream. */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		if (stream == null)
			throw new IllegalArgumentException("null stream");
		return new StandInPlayer(type, null);
	}

	/** A player for the source; it connects when realized and disconnects when closed. */
	public static Player createPlayer(DataSource source) throws IOException, MediaException
	{
		return new StandInPlayer(source.getLocator(), source);
	}

	private static final class StandInPlayer implements Player, VolumeControl, RecordControl, VideoControl
	{
		private final String mLocator;
		private final DataSource mSource;
		private int mState = UNREALIZED;
		private int mLevel = 100;
		private OutputStream mRecordStream;

		StandInPlayer(String locator, DataSource source)
		{
			mLocator = locator;
			mSource = source;
		}

		public synchronized void realize() throws MediaException
		{
			check();
			if (mState == UNREALIZED)
			{
				if (mSource != null)
					try
					{
						mSource.connect();
					}
					catch (IOException e)
					{
						throw new MediaException(e.getMessage());
					}
				mState = REALIZED;
			}
		}

		public synchronized void prefetch() throws MediaException
		{
			realize();
			if (mState == REALIZED)
				mState = PREFETCHED;
		}

		public synchronized void start() throws MediaException
		{
			prefetch();
			mState = STARTED;
		}

		public synchronized void stop() throws MediaException
		{
			check();
			if (mState == STARTED)
				mState = PREFETCHED;
		}

		public synchronized void deallocate()
		{
			// There is no check for CLOSED here, where MIDP throws IllegalStateException.
			if (mState == PREFETCHED || mState == STARTED)
				mState = REALIZED;
		}

		public synchronized void close()
		{
			if (mState != CLOSED && mSource != null)
				mSource.disconnect();
			mState = CLOSED;
		}

		public synchronized int getState() { return mState; }

		private void check()
		{
			if (mState == CLOSED)
				throw new IllegalStateException("Player closed");
		}

		public Control getControl(String type)
		{
			// This works in any state here; MIDP throws IllegalStateException before realize and
			// after close.
			String name = type.substring(type.lastIndexOf('.') + 1);
			boolean capture = mLocator != null && mLocator.startsWith("capture://");
			if (name.equals("VolumeControl") || capture && name.equals("RecordControl") && mLocator.startsWith("capture://audio")
				|| capture && name.equals("VideoControl") && mLocator.startsWith("capture://video"))
				return this;
			return null;
		}

		public int setLevel(int level)
		{
			mLevel = Math.max(0, Math.min(100, level));
			return mLevel;
		}

		public void setRecordStream(OutputStream stream) { mRecordStream = stream; }

		/** Nothing is captured here, so the recording stays empty. */
		public void startRecord()
		{
			if (mRecordStream == null)
				throw new IllegalStateException("No record stream");
		}

		public void commit() throws IOException
		{
			mRecordStream.flush();
		}

		/** USE_GUI_PRIMITIVE gives a Field for the viewfinder: it shows the picture file named by the system property device.camera, else nothing. */
		public Object initDisplayMode(int mode, Object arg)
		{
			// The mode is ignored and repeat calls make a new Field; MIDP rejects both.
			return new Field()
			{
				protected void layout(int width, int height) { setExtent(width, height); }

				protected void paint(Graphics g)
				{
					String picture = System.getProperty("device.camera");
					try
					{
						java.awt.image.BufferedImage image = picture == null ? null : javax.imageio.ImageIO.read(new java.io.File(picture));
						if (image != null)
						{
							double scale = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
							int w = Math.max(1, (int) (image.getWidth() * scale)), h = Math.max(1, (int) (image.getHeight() * scale));
							java.awt.image.BufferedImage scaled = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
							scaled.createGraphics().drawImage(image, 0, 0, w, h, null);
							g.drawBitmap(0, 0, w, h, new net.rim.device.api.system.Bitmap(scaled), 0, 0);
						}
					}
					catch (IOException e)
					{
					}
				}
			};
		}

		public void setDisplayFullScreen(boolean fullScreen) throws MediaException
		{
		}

		public void setVisible(boolean visible)
		{
		}
	}
}
