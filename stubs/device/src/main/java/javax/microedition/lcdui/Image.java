// Stand-in for the handheld's API class javax.microedition.lcdui.Image: an image decoded from bytes (through ImageIO; its pixels are not kept, as nothing reads them).
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Image
{
	private Image()
	{
	}

	/** Decodes len bytes from offset; IllegalArgumentException when they are no image. */
	public static Image createImage(byte[] data, int offset, int len)
	{
		try
		{
			// Unlike MIDP, an out-of-range offset or len is not rejected.
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(data, offset, len));
			if (img == null)
				throw new IllegalArgumentException("Not an image");
			return new Image();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
