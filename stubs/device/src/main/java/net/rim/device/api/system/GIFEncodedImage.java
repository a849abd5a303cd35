// Stand-in for the handheld's API class net.rim.device.api.system.GIFEncodedImage: a GIF with its frames, their places and delays.
package net.rim.device.api.system;

import java.awt.image.BufferedImage;

import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class GIFEncodedImage extends EncodedImage
{
	GIFEncodedImage(byte[] data, BufferedImage[] frames, IIOMetadata[] meta)
	{
		super(data, "image/gif", frames, meta);
	}

	protected EncodedImage copy() { return new GIFEncodedImage(getData(), mFrames, mMeta); }

	private String attr(int frame, String node, String name, String dflt)
	{
		if (mMeta[frame] == null)
			return dflt;
		for (Node n = mMeta[frame].getAsTree("javax_imageio_gif_image_1.0").getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeName().equals(node))
			{
				Node a = n.getAttributes().getNamedItem(name);
				return a == null ? dflt : a.getNodeValue();
			}
		return dflt;
	}

	public int getFrameLeft(int frame) { return Integer.parseInt(attr(frame, "ImageDescriptor", "imageLeftPosition", "0")); }

	public int getFrameTop(int frame) { return Integer.parseInt(attr(frame, "ImageDescriptor", "imageTopPosition", "0")); }

	public int getFrameWidth(int frame) { return mFrames[frame].getWidth(); }

	public int getFrameHeight(int frame) { return mFrames[frame].getHeight(); }

	/** Delay after the frame in hundredths of a second. */
	public int getFrameDelay(int frame) { return Integer.parseInt(attr(frame, "GraphicControlExtension", "delayTime", "10")); }

	/** 0 means loop forever. */
	public int getIterations() { return 0; }
}
