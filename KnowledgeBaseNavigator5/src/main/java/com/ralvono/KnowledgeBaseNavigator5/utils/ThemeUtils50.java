/*
 * Extends the theme helper in two ways. It loads TrueType fonts named by a ".ttf" path through
 * FontManager and caches the resulting families by name. It also resizes images that have a
 * transparent frame itself and hands opaque ones to the base class. Both methods fall back to base
 * or fallback results when something fails.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.system.PNGEncodedImage;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.FontManager;

public class ThemeUtils50 extends ThemeUtils
{
	/**
	 * Maps the font name without its ".ttf" suffix to the FontFamily loaded for it, so repeated
	 * requests skip FontManager.
	 */
	private final StringsHashtable mFonts = new StringsHashtable();

	@Override
	protected FontFamily createFontFamily(String name, Font fallbackFont) {
		// Names for which Services.Strings.hasValue is false keep family null and end with the
		// fallback family.
		FontFamily family = null;
		if (Services.Strings.hasValue(name))
		{
			boolean addFamily = false;
			if (name.endsWith(".ttf"))
			{
				String fontPath = name;
				// For example "Title.ttf" is loaded from that path and registered and cached as
				// "Title".
				name = name.substring(0, name.length() - 4);
 				try{
					if(mFonts.containsKey(name))
						return (FontFamily) mFonts.get(name);
 				}catch(Exception e){}

				FontManager fontManager = FontManager.getInstance();
				int result = fontManager.load(fontPath, name, 0);
				String error = "Error loading Font " + name;
				switch (result)
				{
					case FontManager.FONT_DATA_INVALID :
						error += ". font data is invalid or font format is invalid."; break;
					case -3 :
						error += ". too many fonts loaded."; break;
					case -9 :
						error += ". font data is duplicate."; break;
					case FontManager.NO_FONT_DATA :
						error += ". no font data is found."; break;
					case -12 :
						error += ". font data exceeds 60k in size."; break;
					case FontManager.DUPLICATE_NAME :
						// A duplicate name means a font under this name is already registered, so
						// its family is still looked up and cached.
						error += ". font name is duplicate."; addFamily = true; break;
					case -4 :
						error += ". typeface name is invalid."; break;
					case FontManager.FONT_FILE_NOT_FOUND :
						error += ". font file cannot be found."; break;
					case FontManager.SUCCESS :
						error = "Font " + name + " Successfully added.";
						addFamily = true; break;
				}
				Services.Log.debug(error);
			}
			try
			{
				// Names without ".ttf" go straight to this lookup and are never cached because
				// addFamily stays false.
				family = FontFamily.forName(name);
				if (addFamily)
					mFonts.put(name, family);					
			}
			catch (ClassNotFoundException e)
			{
				family = fallbackFont.getFontFamily();
				Services.Log.debug("Cant load Font: " + name);
			}
		}

		if(family == null)
			family = fallbackFont.getFontFamily();

		return family;
	}

	protected EncodedImage resizeEncodedImage2(EncodedImage encodedImage, int width, int height, int fitMode)
	{
		try
		{
			// Fit mode 0 returns the image unchanged, as do a 0 by 0 target and a missing image or
			// bitmap.
			if (fitMode == 0)
				return encodedImage;

			if ((width == 0 && height == 0) || encodedImage == null || encodedImage.getBitmap() == null)
				return encodedImage;
			int frameCount = encodedImage.getFrameCount();
			boolean hasAlpha = false;
			int index =0;

			// Stops at the first transparent frame; only images with at least one such frame are
			// resized here.
			while(index < frameCount && !hasAlpha)
			{
				hasAlpha = encodedImage.getFrameTransparency(index++);
			}


			if (hasAlpha) {
				float imgWidth = encodedImage.getWidth();
				float imgHeight = encodedImage.getHeight();

				// Fit mode 6 keeps the original size, 4 keeps the aspect ratio.
				if (width == 0)
				{
					// The missing side is derived from the aspect ratio, e.g. a 200x100 image with
					// height 50 gets width 50*200/100 = 100.
					if (fitMode != 6)
						width = (int)(height * imgWidth / imgHeight);
				}
				else if (height == 0)
				{
					if (fitMode != 6)
						height = (int)(width * imgHeight / imgWidth);
				}
				else if (fitMode == 4)
				{
					// For example a 200x100 image asked for 300x50 gets ratioWidth 100, which is
					// below 300, so the result is 100x50.
					float ratioWidth = height * imgWidth / imgHeight;
					if (ratioWidth < width)
						width = (int)ratioWidth;
					else
						height = (int)(width * imgHeight / imgWidth);
				}

				// Fit mode 6 maps to 0, fit mode 4 maps to 1, and every other nonzero mode maps to
				// 2, before being passed to GPATools.
				int mode = 2;
				if (fitMode == 6)
					mode = 0;
				else if (fitMode == 4)
					mode = 1;

				Bitmap resultedBMP = GPATools.ResizeTransparentBitmap(encodedImage.getBitmap(), width,height, 2, mode);
				// The resized bitmap is re-encoded as PNG.
				return PNGEncodedImage.encode(resultedBMP);
			} else
				return super.resizeEncodedImage(encodedImage, width, height, fitMode);
		}
		catch (Exception exc)
		{
			Services.Log.Error("Error in Resize Image with resize API", "", exc);
			// Any exception falls back to the base resize with the original arguments.
			return super.resizeEncodedImage(encodedImage, width, height, fitMode);
		}
	}
}
