/*
 * Turns theme class definitions and raw style strings into BlackBerry UI settings: background
 * colours and images, borders, margins, padding, fonts, heights, numeric input filters and scaled
 * images. Most helpers are static. getColorId, getColorAlpha, parseIntDipValue and
 * parseIntPixelValue parse the strings, and the apply methods build on them, converting dips with
 * LayoutHelper before setting the result on a Field. Font family lookup and image scaling go
 * through the shared instance from getInstance, so a subclass installed beforehand with
 * setInstance can replace those two steps. Parse failures mostly yield -1, 255, null or a caller's
 * default instead of an exception.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.RoundedBorder;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BackGroundScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.Ui;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;
import net.rim.device.api.ui.text.NumericTextFilter;
import net.rim.device.api.ui.text.TextFilter;

/**
 * This class bridges the common code and theme-specific code.
 */
public class ThemeUtils
{
	/**
	 * Shared instance for the overridable font and image steps; created lazily by getInstance
	 * unless setInstance supplied one.
	 */
	private static ThemeUtils mInstance;
	public static final int SEPARATOR_HEIGHT_DIPS = 2;
	
	/**
	 * Cached separator height in pixels; 0 means getPixelSeparatorHeight has not computed it yet.
	 */
	public static int SEPARATOR_HEIGHT_PX = 0;
	
	/**
	 * Not synchronized; the first call creates a plain ThemeUtils if setInstance has not run.
	 */
	public static ThemeUtils getInstance()
	{
		if (mInstance == null)
			mInstance = new ThemeUtils();
		
		return mInstance;
	}
	
	/**
	 * Installing a subclass here changes createFontFamily and resizeEncodedImage for every static
	 * caller; passing null makes the next getInstance create a default instance.
	 */
	public static void setInstance(ThemeUtils instance)
	{
		mInstance = instance;
	}
	
	@SuppressWarnings("unused")
	public static Background setBackgroundColor(ThemeClassDefinition theme, Field region)
	{
	  return setBackgroundColor(theme, region, false);
	}
	
	/**
	 * Applies a solid background from a colour string such as "#00FF0080", using its optional
	 * alpha byte. An unparsable colour leaves the field's background untouched and returns null.
	 */
	public static Background setBackgroundColor(String backgroundColor, Field region)
	{
		int color = getColorId(backgroundColor);
		int alphaColor = getColorAlpha(backgroundColor);
		Background background  = null;
		
		if (color != -1)
		{
			if (alphaColor == -1)
				alphaColor = 255;

			background = BackgroundFactory.createSolidTransparentBackground(color, alphaColor);
			region.setBackground(background);
		}
		
		return background;
	}
	
	/**
	 * Sets the normal background from the theme colour and, when a highlighted colour parses, uses
	 * it for visual states 2 and 4. The return value is the last background created, so the
	 * highlighted one wins over the normal one; it is null if neither colour parses.
	 */
	public static Background setBackgroundColor(ThemeClassDefinition theme, Field region, boolean hasLongClick)
	{
		int color = getColorId(theme.getBackgroundColor());
		int alphaColor = getColorAlpha(theme.getBackgroundColor());
		Background background  = null;
		
		if (color != -1) 
		{
			if (alphaColor == -1) 
				alphaColor = 255;

			background = BackgroundFactory.createSolidTransparentBackground(color, alphaColor);
			region.setBackground(background);
			
			// With long click, states 2 and 4 are cleared, so they keep no earlier background
			// unless the highlighted colour below sets one.
			if (hasLongClick) 
			{
				region.setBackground(2, null);
				region.setBackground(4, null);
			}
	    }
		
		int highlightedColor = getColorId(theme.getHighlightedBackgroundColor());
		int highlightedAlphaColor = getColorAlpha(theme.getHighlightedBackgroundColor());
		if (highlightedColor != -1) 
		{
			background = BackgroundFactory.createSolidTransparentBackground(highlightedColor, highlightedAlphaColor);
			region.setBackground(2, background);
		
	    // FIXME: Encontrar la forma de aplicar el resaltado ante un evento touchEvent.
		// stickyhighlight
			region.setBackground(4, background);
	    }
	    
		return background;
	}
	
	public static void setBackgroundImage(ThemeClassDefinition theme, Field region)
	{	
		setBackgroundImage(theme.getBackgroundImage(), region);
	}
	
	/**
	 * Se debe usar en los caso de que se quiera cargar una imagen de fondo desde un PNG
	 * diferente al usado en el tema.
	 * 
	 * @param background Fonde de la imagen
	 * @param region Componente donde se debe aplicar la imagen de fondo.
	 */
	public static void setBackgroundImage(String background, Field region)
	{
		// A null or empty name does nothing. Otherwise the name is resolved through MetadataLoader
		// to an image URI, and the loader gets a BackgroundImageDownloader bound to region.
		if (Services.Strings.hasValue(background))
		{
			String realImage = MetadataLoader.getObjectName(background);
			String bkgdImage = Services.Resources.getImageUri(realImage);
			MyApplication.getInstance().getHighPriorityImageLoader().DisplayImage(bkgdImage, new BackgroundImageDownloader(region), realImage, false);
		}
	}

	/**
	 * A null theme, or a width that is missing, unparsable or not positive, removes any border.
	 * Otherwise the width is converted to pixels for all four edges. A parsable corner radius
	 * selects RoundedBorder; otherwise a simple border is built, and it takes the theme colour
	 * only if that colour parsed.
	 */
	public static void setBorders(ThemeClassDefinition theme, Field region)
	{
		if (theme == null)
		{
			// Remove borders.
			region.setBorder(null);
			return;
		}
		
		// Tries a dip value first, then a pixel value, so "3dip", "3dp", "3px" and "3" all yield
		// 3.
		Integer iBorderWidth = getBorderWidth(theme.getBorderWidth());
		if (iBorderWidth != null && iBorderWidth > 0)
		{
			int color = getColorId(theme.getBorderColor());
			int style = getBorderStyle(theme.getBorderStyle());
			Integer iCornerRadius = getCornerRadious(theme.getCornerRadius());

			int iBorderWidthPixels = LayoutHelper.convertDipToPixels(iBorderWidth);
			XYEdges tempBorderWidth = new XYEdges(iBorderWidthPixels, iBorderWidthPixels, iBorderWidthPixels, iBorderWidthPixels);
			XYEdges tempBColor = new XYEdges(color, color, color, color);
				
			Border border = null;
			if (iCornerRadius != null)
			{
				border = new RoundedBorder(tempBorderWidth, color, iCornerRadius, iBorderWidthPixels, style);
			}
			else
			{
				if (color != -1)
					border = BorderFactory.createSimpleBorder(tempBorderWidth, tempBColor, style);
				else
					border = BorderFactory.createSimpleBorder(tempBorderWidth, style);
			}
			region.setBorder(border);
		}
		else
		{
			// Remove borders.
			region.setBorder(null);
			return;
		}
   }

	public static int getBorderStyle(String borderStyle)
	{
		// 4: solid, 8: dotted, 16: dashed.
		int style = 4;
		// Any other value, including null or empty, keeps the solid default.
		if (Services.Strings.hasValue(borderStyle))
		{
			if (borderStyle.equalsIgnoreCase("dotted"))
				style = 8;
			else if (borderStyle.equalsIgnoreCase("dashed"))
				style = 16;
		}
		return style;
	}

	/**
	 * Reads the first six hex digits after the "#" is replaced, so "#00FF00" and "#00FF0080" both
	 * give 65280. Strings shorter than six characters, or not hex, give -1. Valid results lie
	 * between 0 and 0xFFFFFF, so -1 never clashes with a real colour.
	 */
	public static int getColorId(String color)
	{
		int backgroundColor=-1;
		if (Services.Strings.hasValue(color))
		{
			try
			{
				color = Services.Strings.replace(color, "#", "");
				color = color.substring(0,6);
				backgroundColor = Integer.parseInt(color, 16);
			}
			catch (Exception e)
			{
				backgroundColor = -1;
			}
		}
		return backgroundColor;
	}
	
	/**
	 * Reads characters 7 and 8 as alpha, so "#00FF0080" gives 128. A six-digit colour makes
	 * substring throw, and 255 (opaque) is returned, as it is for null or empty input.
	 */
	public static int getColorAlpha(String color)
	{
		int backgroundAlphaColor=255;
		if (Services.Strings.hasValue(color))
		{
			try
			{
				color = Services.Strings.replace(color, "#", "");
				color = color.substring(6,8);
				backgroundAlphaColor = Integer.parseInt(color, 16);
			}
			catch (Exception e)
			{
				backgroundAlphaColor = 255;
			}
		}
		return backgroundAlphaColor;
	}

	/**
	 * A value containing "dip" is converted from dips. Any other value has "pt" removed and is
	 * converted from points. An unparsable number, or a height the font family does not support,
	 * falls back to defaultFontSize.
	 */
	private static int getPixelFontSize(String sizeString, int defaultFontSize, FontFamily fontFamily)
	{
		String font;
		int length = -1;
		int fontSizePixels = defaultFontSize;

		if (StringUtil.contains(sizeString, "dip"))
		{
			font = Services.Strings.replace(sizeString, "dip", "");
			length = font.length();
			if (length > 0)
			{
				try
				{
					fontSizePixels = Integer.parseInt(font);
					fontSizePixels = LayoutHelper.convertDipToPixels(fontSizePixels);
				}
				catch (Exception e){}
			}

			if (!fontFamily.isHeightSupported(fontSizePixels))
				fontSizePixels = defaultFontSize;
		}
		else
		{
			font = Services.Strings.replace(sizeString, "pt", "");
			length = font.length();
			if (length > 0)
			{
				try
				{
					fontSizePixels = Integer.parseInt(font);
					// Points to pixels.
					fontSizePixels = Ui.convertSize(fontSizePixels, Ui.UNITS_pt, Ui.UNITS_px);
				}
				catch (Exception e){}
			}

			if (!fontFamily.isHeightSupported(fontSizePixels))
				fontSizePixels = defaultFontSize;
		}
		
		return fontSizePixels;
	}
	
	/**
	 * Adds bold and/or italic to the base font's style and takes the family from the shared
	 * instance. getPixelFontSize returns -1 for an absent or unusable size; the base font's height
	 * is then reused. Otherwise the pixel size goes to the three-argument getFont.
	 */
	public static Font getFontFamily(String fontFamily, String fontSize, String fontWeight, String fontStyle, Font baseFont)
	{		
		FontFamily currFontFamily = getInstance().createFontFamily(fontFamily, baseFont);
		int iFontStyle = baseFont.getStyle();
		Font newFont;
		
		if (fontWeight.equalsIgnoreCase("bold"))
			iFontStyle |= Font.BOLD;
		
		if (fontStyle.equalsIgnoreCase("italic"))
			iFontStyle |= Font.ITALIC;
		
		int iFontSize = baseFont.getHeight();
		int fontSizePixels = -1;

		if (Services.Strings.hasValue(fontSize))
		{
			fontSizePixels = getPixelFontSize(fontSize, -1, currFontFamily);
		}
		
		if (fontSizePixels == -1)
		{
			newFont = currFontFamily.getFont(iFontStyle, iFontSize);
		}else
		{
			newFont = currFontFamily.getFont(iFontStyle, fontSizePixels, 0);
		}

		return newFont;
	}
	
	/**
	 * Instance hook that a subclass can override; an unknown family name falls back to the base
	 * font's family.
	 */
	protected FontFamily createFontFamily(String fontFamily, Font baseFont)
	{
		FontFamily currFontFamily = baseFont.getFontFamily();
		
		if (Services.Strings.hasValue(fontFamily))
		{
			try
			{
				currFontFamily = FontFamily.forName(fontFamily);
			}catch (ClassNotFoundException e)
			{
				currFontFamily = baseFont.getFontFamily();
			}
		}

		return currFontFamily;
	}

	/**
	 * An empty string yields null, which setBorders treats as no rounded corners; values are
	 * parsed as dips or plain numbers.
	 */
	public static Integer getCornerRadious(String cornerValue)
	{
		Integer iReturn = null;

		if (cornerValue.length() > 0)
		{
			try
			{
				iReturn = parseIntDipValue(cornerValue);
			}
			catch (Exception e)
			{
				Services.Log.warning("errorCorner", e.getMessage());
				iReturn = null;
			}
		}

		return iReturn;
	}
   
	public static Integer getBorderWidth(String borderWidthValue)
	{
		Integer iReturn = null;
   	
		iReturn = parseIntDipValue(borderWidthValue);
		if (iReturn == null)
			iReturn = parseIntPixelValue(borderWidthValue);
		
		return iReturn;
	}
   
	/**
	 * Parses a pixel-specified value (i.e. "5px") into a number (i.e. 5).
	 * @param pixelValue
	 * @return the parsed number, or null if it could not be parsed.
	 */
	public static Integer parseIntPixelValue(String pixelValue)
	{
		Integer iReturn = null;
   	
		pixelValue = Services.Strings.replace(pixelValue, "px", ""); 
	
		// An empty result, such as from "px" alone, returns null without logging; non-numeric text
		// logs a warning.
		if (pixelValue.length() > 0) 
		{
			try
			{
				iReturn = new Integer(Integer.parseInt(pixelValue));
			}
			catch(Exception e)
			{
				Services.Log.warning("errorBorderWidth", e.getMessage());
				iReturn = null;
			}
		}

		return iReturn;
	}
	
	/**
	 * Parses a device-indepent dip (or dp) value (i.e. "5dip") into a number (i.e. 5).
	 * @param dipValue
	 * @return the parsed number, or null if it could not be parsed.
	 */
	public static Integer parseIntDipValue(String dipValue)
	{
		Integer iReturn = null;
		
		dipValue = Services.Strings.replace(dipValue, "dip", "");
		// "dip" is removed before "dp", so "5dip" and "5dp" both reduce to "5"; "5px" fails to
		// parse and returns null.
		dipValue = Services.Strings.replace(dipValue, "dp", ""); 
	
		if (dipValue.length() > 0) 
		{
			try
			{
				iReturn = new Integer(Integer.parseInt(dipValue));
			}
			catch(Exception e)
			{
				Services.Log.warning("error parseIntDipValue", e.getMessage());
				iReturn = null;
			}
		}

		return iReturn;
	}
   
	public static void setMargin(ThemeClassDefinition theme, Field region)
	{
		XYEdges tempMargin = getPixelEdges(theme.getMargins());
		region.setMargin(tempMargin);
	}
	
	public static void setPadding(ThemeClassDefinition theme, Field region)
	{
		region.setPadding(getPixelEdges(theme.getPadding()));
	}
	
	/**
	 * Converts each of the four edges from dips on its own; measures must not be null.
	 */
	public static XYEdges getPixelEdges(LayoutBoxMeasures measures)
	{
		XYEdges tempMargin = new XYEdges();
		tempMargin.bottom = LayoutHelper.convertDipToPixels(measures.bottom);
		tempMargin.top = LayoutHelper.convertDipToPixels(measures.top);
		tempMargin.right = LayoutHelper.convertDipToPixels(measures.right);
		tempMargin.left = LayoutHelper.convertDipToPixels(measures.left);
		
		return tempMargin;
	}
	
	/**
	 * Apply segments and global class styles for the current screen.
	 * @param globalClass
	 * @param tempSegment
	 * @param screen
	 * TODO - Incompleted, missing padding, margin, font, etc.
	 */
	public static void applyApplicationTheme(ThemeClassDefinition globalClass, ThemeClassDefinition tempSegment, Field screen) {
		// The global class takes precedence, and the segment class is used only when no global
		// class is given; only the background colour is applied.
		if (globalClass != null)
			ThemeUtils.setBackgroundColor(globalClass, screen);
		else if (tempSegment != null)
			ThemeUtils.setBackgroundColor(tempSegment, screen);
	}
	
	/**
	 * When the application class is present, screen is cast to BackGroundScreen before a colour or
	 * image is set, so it must be one. A colour is applied only when it parses (>= 0), and the
	 * image name is resolved through MetadataLoader.
	 */
	public static void applyApplicationTheme(BaseSimpleScreen screen)
	{
		ThemeApplicationClassDefinition appClass = PlatformHelper.getApplicationClass();

		if (appClass != null)
		{
			int bckColor = -1;
			bckColor = (appClass != null) ? getColorId(appClass.getBackgroundColor()) : bckColor;
			// Si el tema tiene color de fondo o imagen de fondo entonces se aplican a la pantalla
			if (bckColor >= 0)
				((BackGroundScreen)screen).setBackgroundColor(bckColor);
			
			if (Services.Strings.hasValue(appClass.getBackgroundImage()))
				((BackGroundScreen)screen).setBackgroundImg(MetadataLoader.getObjectName(appClass.getBackgroundImage()));
		}
	}
	
	/**
	 * Computed once and cached. If the conversion returns 0, the dip value 2 is used instead,
	 * which also stops 0 from triggering a recompute on every call.
	 */
	public static int getPixelSeparatorHeight()
	{
		if (SEPARATOR_HEIGHT_PX == 0)
		{
			SEPARATOR_HEIGHT_PX = LayoutHelper.convertDipToPixels(SEPARATOR_HEIGHT_DIPS);
			if (SEPARATOR_HEIGHT_PX == 0)
				SEPARATOR_HEIGHT_PX = SEPARATOR_HEIGHT_DIPS;
		}
		return SEPARATOR_HEIGHT_PX;
	}
	
	/**
	 * Reads the "Height" property. A dip value is converted to pixels, and a px value is used as
	 * is, so "20px" gives 20. A missing class or property, or an unparsable value, returns
	 * defaultValue.
	 */
	public static int getHeight(ThemeClassDefinition themeClass, int defaultValue)
	{
		int pixelHeight = defaultValue;
		if (themeClass != null)
		{
			String height = themeClass.optStringProperty("Height");
			if (Services.Strings.hasValue(height))
			{
				Integer dipsHeight = parseIntDipValue(height);
				if (dipsHeight == null)
				{
					// If no dips value is set, check if the value is specified in pixels.
					Integer intPixels = parseIntPixelValue(height);
					if (intPixels != null)
						pixelHeight = intPixels;
				}
				else
				{
					pixelHeight = LayoutHelper.convertDipToPixels(dipsHeight);
				}
			}
		}
		
		return pixelHeight;
	}
	
	/**
	 * Maps the two flags onto NumericTextFilter options; with both false, the filter gets no extra
	 * options.
	 */
	public static TextFilter getNumericFilter(boolean acceptNegatives, boolean acceptDecimals)
	{
		NumericTextFilter filter = null;
		
		if (acceptNegatives && acceptDecimals)
		{
			filter = new NumericTextFilter(NumericTextFilter.ALLOW_NEGATIVE | NumericTextFilter.ALLOW_DECIMAL);
		}
		else if (acceptNegatives)
		{
			filter = new NumericTextFilter(NumericTextFilter.ALLOW_NEGATIVE);
		}
		else if (acceptDecimals)
		{
			filter = new NumericTextFilter(NumericTextFilter.ALLOW_DECIMAL);
		}
		else
		{
			filter = new NumericTextFilter();
		}
		
		return filter;
	}
	
	/**
	 * Resize the given encodedImage to the requested size.
	 * @param inputImage
	 * @param operationType*/
	@SuppressWarnings("unused")
	public static EncodedImage resizeImage(EncodedImage inputImage, int iWidth, int iheight, int operationType)
	{
		// Delegates to the shared instance so that a subclass installed through setInstance can do
		// the scaling.
		return getInstance().resizeEncodedImage(inputImage, iWidth, iheight, operationType);
	}
	
	/**
	 * Resize the given encodedImage to the requested size.
	 * @param inputImage
	 * @param operationType*/
	protected EncodedImage resizeEncodedImage(EncodedImage inputImage, int iWidth, int iheight, int operationType)
	{
		int Mode;
		EncodedImage Scaled = inputImage;
		try
		{
			Mode = operationType;
			// operationType 0 returns the input unchanged. Modes other than 4 and 5 scale each
			// axis independently to its requested size.
			if (Mode != 0) // No scaling.
			{
				int ImageWidth = inputImage.getWidth();
				int ImageHeight = inputImage.getHeight();

				boolean ValidW, ValidH;
				float Ratio = 1;
				ValidW = iWidth != 0;
				ValidH = iheight != 0;
				// Ratios are source size over target size, so a 200-pixel width resized to 100
				// gives 2; a zero target leaves the ratio at 1.
				if (ValidW)
					Ratio = (float)ImageWidth / (float)iWidth;

				float Ratioh = 1;
				if (ValidH)
					Ratioh = (float)ImageHeight / (float)iheight;

				float currentRatio = Ratio;
				// Fixed32 uses 16.16 fixed-point values, built here from the float's string form.
				int fixedPointNumberToScaleWidth = Fixed32.parseFixed32(currentRatio + ""); // This is the magic method to be called

				currentRatio = Ratioh;
				int fixedPointNumberToScaleHeight = Fixed32.parseFixed32(currentRatio + ""); // This is the magic method to be called

				// If both ratios are 1, the image already has the requested size and is returned
				// as is.
				if (Ratio != 1 || Ratioh != 1)
				{
					// A zero target dimension copies the other axis's factor, keeping the aspect
					// ratio.
					if (iWidth == 0)
					{
						fixedPointNumberToScaleWidth = fixedPointNumberToScaleHeight;
					}
					if (iheight == 0)
					{
						fixedPointNumberToScaleHeight = fixedPointNumberToScaleWidth;
					}

					// Fit applies the larger factor to both axes: 200x100 into 100x100 gives 2 and
					// 2, so the whole image fits inside the target.
					if (Mode == 4) // Scale to fit.
					{
						if (fixedPointNumberToScaleWidth < fixedPointNumberToScaleHeight)
						{
							fixedPointNumberToScaleWidth = fixedPointNumberToScaleHeight;
						}
						else
						{
							fixedPointNumberToScaleHeight = fixedPointNumberToScaleWidth;
						}
					}

					// Fill applies the smaller factor: 200x100 into 100x100 gives 1 and 1, so the
					// image covers the target and overflows one side.
					if (Mode == 5) // Scale to fill.
					{
						if (fixedPointNumberToScaleWidth < fixedPointNumberToScaleHeight)
						{
							fixedPointNumberToScaleHeight = fixedPointNumberToScaleWidth;
						}
						else
						{
							fixedPointNumberToScaleWidth = fixedPointNumberToScaleHeight;
						}
					}

					// scaleImage32 treats the factors as source-to-result ratios, so values above
					// 1 shrink the image.
					Scaled = inputImage.scaleImage32(fixedPointNumberToScaleWidth, fixedPointNumberToScaleHeight);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is logged and returns null, whereas the no-scaling paths return the
			// input.
			Services.Log.Error("Error in Resize Image", "", e);
			Scaled = null;
		}
		return Scaled;
	}
}
