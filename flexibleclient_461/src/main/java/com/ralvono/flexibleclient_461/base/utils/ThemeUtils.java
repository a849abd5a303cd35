/*
 * Applies theme class definitions to UI fields: background colour, gradient or image, borders,
 * margins, padding and fonts. It also parses theme measure strings into pixel or dip values,
 * resizes images and builds numeric text filters. Most helpers are static, but createFontFamily
 * and resizeEncodedImage are protected instance methods. A single instance is kept in mInstance
 * behind getInstance and setInstance.
 */
package com.ralvono.flexibleclient_461.base.utils;

import com.ralvono.flexibleclient_461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.text.TextFilter;

public class ThemeUtils
{
	/**
	 * Separator height in density-independent pixels. SEPARATOR_HEIGHT_PX is not final and holds 0
	 * until some code assigns it.
	 */
	public static final int SEPARATOR_HEIGHT_DIPS = 2;
	public static int SEPARATOR_HEIGHT_PX;

	private static ThemeUtils mInstance;
	
	public native static ThemeUtils getInstance();
	
	public native static void setInstance(ThemeUtils instance);

	/**
	 * The overloads take either a theme class or a raw colour string. The three-argument form adds
	 * a flag for whether a gradient should be checked.
	 */
	public native static Background setBackgroundColor(ThemeClassDefinition classTheme, Field control);

	public native static Background setBackgroundColor(String color, Field control);
	
	public native static Background setBackgroundColor(ThemeClassDefinition classTheme, Field control, boolean checkGradient);
	
	public native static void setBackgroundImage(ThemeClassDefinition classTheme, Field control);
	
	public native static void setBackgroundImage(String imageName, Field control);
	
	public native static void setBorders(ThemeClassDefinition classTheme, Field control);
	
	public native static int getBorderStyle(String color);

	/**
	 * A colour string is read as two separate numbers: its colour id and its alpha.
	 */
	public native static int getColorId(String color);
	public native static int getColorAlpha(String color);

	/**
	 * Private: it turns a size property into a font size in pixels for the given family, falling
	 * back to Default.
	 */
	private native static int getPixelFontSize(String propSize, int Default, FontFamily fontFamily);
	
	public native static Font getFontFamily(String propSize, String propFamily, String propWeight, String propStyle, Font baseFont);
		
	protected native FontFamily createFontFamily(String name, Font baseFont);
	
	public native static Integer getCornerRadious (String value);
	
	public native static Integer parseIntPixelValue (String value);
	
	public native static Integer parseIntDipValue (String value);
	
	public native static Integer getBorderWidth(String name);

	public native static void setMargin(ThemeClassDefinition classTheme, Field control);

	public native static void setPadding(ThemeClassDefinition classTheme, Field control);
	
	public native static XYEdges getPixelEdges(LayoutBoxMeasures theme);
	
	public native static void applyApplicationTheme(ThemeClassDefinition appClass, ThemeClassDefinition theme, Field pagePane);
	
	public native static void applyApplicationTheme(BaseSimpleScreen baseSimpleScreen);

	public native static int getPixelSeparatorHeight();

	public native static int getHeight(ThemeClassDefinition classDefinition, int defaultHeightDips);
	
	public native static TextFilter getNumericFilter(boolean isInteger, boolean hasSign);

	/**
	 * Public static entry that takes forceScale, while the protected instance method
	 * resizeEncodedImage takes a scaleType.
	 */
	public native static EncodedImage resizeImage (EncodedImage original, int imageWidth, int imageHeight, int forceScale) ;

	protected native EncodedImage resizeEncodedImage(EncodedImage original, int imageWidth, int imageHeight, int scaleType); 
}
