// Stand-in for the handheld's API class net.rim.device.api.system.PNGEncodedImage: PNG bytes written through ImageIO.
package net.rim.device.api.system;

import java.awt.image.BufferedImage;

import javax.imageio.metadata.IIOMetadata;

public class PNGEncodedImage extends EncodedImage
{
	PNGEncodedImage(byte[] data, BufferedImage[] frames, IIOMetadata[] meta)
	{
		super(data, "image/png", frames, meta);
	}

	protected EncodedImage copy() { return new PNGEncodedImage(getData(), mFrames, mMeta); }

	public static PNGEncodedImage encode(Bitmap bitmap)
	{
		byte[] b = write(bitmap, "png", false, -1);
		return (PNGEncodedImage) createEncodedImage(b, 0, b.length);
	}
}
