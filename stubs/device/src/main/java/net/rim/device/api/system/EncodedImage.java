// Stand-in for the handheld's API class net.rim.device.api.system.EncodedImage: image bytes decoded through ImageIO, with a 16.16 scale.
package net.rim.device.api.system;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

public class EncodedImage
{
	private static final int ONE = 0x10000;
	private final byte[] mData;
	private final String mMimeType;
	protected final BufferedImage[] mFrames;
	protected final IIOMetadata[] mMeta;
	private int mScaleX = ONE;
	private int mScaleY = ONE;

	protected EncodedImage(byte[] data, String mimeType, BufferedImage[] frames, IIOMetadata[] meta)
	{
		mData = data;
		mMimeType = mimeType;
		mFrames = frames;
		mMeta = meta;
	}

	public static EncodedImage createEncodedImage(byte[] data, int offset, int length)
	{
		return createEncodedImage(data, offset, length, null);
	}

	/** Decodes every frame; throws IllegalArgumentException when the bytes are no image ImageIO can read. */
	public static EncodedImage createEncodedImage(byte[] data, int offset, int length, String mimeType)
	{
		byte[] bytes = new byte[length];
		System.arraycopy(data, offset, bytes, 0, length);
		List<BufferedImage> frames = new ArrayList<BufferedImage>();
		List<IIOMetadata> meta = new ArrayList<IIOMetadata>();
		String format = null;
		try
		{
			ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (readers.hasNext())
			{
				ImageReader reader = readers.next();
				reader.setInput(in);
				format = reader.getFormatName().toLowerCase();
				for (int i = 0;; i++)
				{
					try
					{
						frames.add(reader.read(i));
						meta.add(reader.getImageMetadata(i));
					}
					catch (IndexOutOfBoundsException end)
					{
						break;
					}
				}
				reader.dispose();
			}
		}
		catch (IOException e)
		{
			if (frames.isEmpty())
				throw new IllegalArgumentException("Invalid image data: " + e.getMessage());
		}
		if (frames.isEmpty())
			throw new IllegalArgumentException("Invalid image data");
		BufferedImage[] f = frames.toArray(new BufferedImage[0]);
		IIOMetadata[] m = meta.toArray(new IIOMetadata[0]);
		if ("gif".equals(format))
			return new GIFEncodedImage(bytes, f, m);
		if ("png".equals(format))
			return new PNGEncodedImage(bytes, f, m);
		if ("jpeg".equals(format) || "jpg".equals(format))
			return new JPEGEncodedImage(bytes, f, m);
		return new EncodedImage(bytes, mimeType != null ? mimeType : "image/" + format, f, m);
	}

	/** Reads an image resource by name from the class path; null when there is none. */
	public static EncodedImage getEncodedImageResource(String name)
	{
		InputStream in = Bitmap.openResource(name);
		if (in == null)
			return null;
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			byte[] b = out.toByteArray();
			return createEncodedImage(b, 0, b.length);
		}
		catch (IOException e)
		{
			return null;
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/** Encodes the bitmap; quality (0-100) applies to JPEG, a negative one keeps the writer's default. */
	static byte[] write(Bitmap bitmap, String format, boolean opaque, int quality)
	{
		BufferedImage img = bitmap.getImage();
		if (opaque)
		{
			BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.drawImage(img, 0, 0, null);
			g.dispose();
			img = rgb;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			javax.imageio.ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
			javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
			if (quality >= 0 && param.canWriteCompressed())
			{
				param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
			}
			javax.imageio.stream.ImageOutputStream ios = ImageIO.createImageOutputStream(out);
			writer.setOutput(ios);
			writer.write(null, new javax.imageio.IIOImage(img, null, null), param);
			ios.close();
			writer.dispose();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public byte[] getData() { return mData; }

	public int getWidth() { return mFrames[0].getWidth(); }

	public int getHeight() { return mFrames[0].getHeight(); }

	public int getScaledWidth() { return (int) ((long) getWidth() * ONE / mScaleX); }

	public int getScaledHeight() { return (int) ((long) getHeight() * ONE / mScaleY); }

	public int getFrameCount() { return mFrames.length; }

	public boolean getFrameTransparency(int frame) { return mFrames[frame].getColorModel().hasAlpha(); }

	/** Returns a copy that shows the image at 1/scale of its size in each direction (scales are 16.16 fixed point). */
	public EncodedImage scaleImage32(int scaleX, int scaleY)
	{
		EncodedImage copy = copy();
		copy.mScaleX = scaleX;
		copy.mScaleY = scaleY;
		return copy;
	}

	protected EncodedImage copy() { return new EncodedImage(mData, mMimeType, mFrames, mMeta); }

	/** The frame at the current scale (stand-in detail, used by Graphics.drawImage). */
	public BufferedImage getScaledFrame(int frame)
	{
		BufferedImage src = mFrames[frame];
		int w = (int) ((long) src.getWidth() * ONE / mScaleX), h = (int) ((long) src.getHeight() * ONE / mScaleY);
		if (w == src.getWidth() && h == src.getHeight())
			return src;
		BufferedImage out = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, out.getWidth(), out.getHeight(), null);
		g.dispose();
		return out;
	}

	public Bitmap getBitmap()
	{
		BufferedImage scaled = getScaledFrame(0);
		BufferedImage out = new BufferedImage(scaled.getWidth(), scaled.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(scaled, 0, 0, null);
		g.dispose();
		return new Bitmap(out);
	}
}
