// Stand-in for the handheld's API class net.rim.device.api.system.JPEGEncodedImage: JPEG bytes written through ImageIO.
package net.rim.device.api.system;

import java.awt.image.BufferedImage;

import javax.imageio.metadata.IIOMetadata;

public class JPEGEncodedImage extends EncodedImage
{
	JPEGEncodedImage(byte[] data, BufferedImage[] frames, IIOMetadata[] meta)
	{
		super(data, "image/jpeg", frames, meta);
	}

	protected EncodedImage copy() { return new JPEGEncodedImage(getData(), mFrames, mMeta); }

	/** Quality is 0 to 100. */
	public static JPEGEncodedImage encode(Bitmap bitmap, int quality)
	{
		byte[] b = write(bitmap, "jpeg", true, quality);
		return (JPEGEncodedImage) createEncodedImage(b, 0, b.length);
	}
}
