/*
 * Turns theme class definitions, whose values are strings such as "#RRGGBBAA" colors and "dip",
 * "dp", "px" or "pt" sizes, into device UI objects and applies them to fields and screens. The
 * apply methods read a ThemeClassDefinition, pass its strings through the parse helpers here,
 * convert dip sizes to pixels with LayoutHelper and set the result on the Field. Unparseable
 * values come back as -1 or null, which callers treat as "no value". No state is kept between
 * calls.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.RoundedBorder;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.Ui;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;

public class ThemeUtils {

	
	public static Background setBackgroundColor(ThemeClassDefinition themeClassDefinition, Field field) {
		return setBackgroundColor(themeClassDefinition, field, false);
	}
	
	
	
	/**
	 * The color string is read twice: RGB from its first six hex digits and alpha from the next
	 * two. For "#FF8800" the alpha parse fails, so alpha becomes 255 (opaque). When the RGB part
	 * does not parse, the field is left untouched and null is returned.
	 */
	public static Background setBackgroundColor(ThemeClassDefinition themeClassDefinition, Field field, boolean isAButton) {
		int bgId = getColorId(themeClassDefinition.getBackgroundColor());
		int alfa = getColorAlpha(themeClassDefinition.getBackgroundColor());
		if (bgId != -1) {
			if (alfa == -1)
				alfa = 255;
			
			Background bg = BackgroundFactory.createSolidTransparentBackground(bgId, alfa);
			field.setBackground(bg);

			// buttons: clear the backgrounds of visual states 2 and 4
			if (isAButton) {
				field.setBackground(2, null);
				field.setBackground(4, null);
			}
			return bg;
			
		}
		else
			return null;
	}

	public static void setBackgroundImage(ThemeClassDefinition themeClassDefinition, Field field) {
		setBackgroundImage(themeClassDefinition.getBackgroundImage(), field);
	}
	
	/**
	 * Does nothing when the name has no value; otherwise the name is resolved to an object name
	 * and an image URI, and loading goes through the application's high-priority image loader with
	 * a BackgroundImageDownloader made for this field.
	 */
	public static void setBackgroundImage(String backgroundImage, Field field) {
		if(Services.Strings.hasValue(backgroundImage)) {
			
			String sImage = MetadataLoader.getObjectName(backgroundImage);
			String imageUri = Services.Resources.getImageUri(sImage);
			
			MyApplication.getInstance().getHighPriorityImageLoader()
					.DisplayImage(imageUri, new BackgroundImageDownloader(field), sImage, false);
		}
	}

	/**
	 * A missing, zero or negative width clears the border. Otherwise the width is taken as dip for
	 * all four sides, and a parsed corner radius gives a RoundedBorder, else a valid color a
	 * simple colored border, else a simple border with no color given.
	 */
	public static void setBorders(ThemeClassDefinition themeClassDefinition, Field field) {
		
		Integer sWidth = getBorderWidth(themeClassDefinition.getBorderWidth());
		if (sWidth != null)
		{
			int width = sWidth.intValue();
			if (width > 0)
			{
				
				int borderColor   = getColorId(themeClassDefinition.getBorderColor());
				int borderType   = getBorderStyle(themeClassDefinition.getBorderStyle());
				Integer corner = getCornerRadious(themeClassDefinition.getCornerRadius());
				
				int widthDevice = LayoutHelper.convertDipToPixels(width);
				XYEdges bordersEdges =  new XYEdges(widthDevice, widthDevice, widthDevice, widthDevice);
				XYEdges colorEdges = new XYEdges(borderColor, borderColor, borderColor, borderColor);
				Border border = null;
				if (corner != null)
					border = new RoundedBorder(bordersEdges, borderColor, corner.intValue(), widthDevice, borderType);
				else if (borderColor!=-1)
					border = BorderFactory.createSimpleBorder(bordersEdges, colorEdges, borderType);
				else
					border = BorderFactory.createSimpleBorder(bordersEdges, borderType);
				field.setBorder(border);
			}
			else
				//caso en que no tenga bordes (es decir en widhd=0)
				field.setBorder(null);
		}		
		else
			//caso en que no tenga bordes (es decir en widhd=null)
			field.setBorder(null);
			
	}
	
	public static int getBorderStyle(String style)
	{
		// "dotted" maps to style 8, "dashed" to style 16, anything else to 4
		if (Services.Strings.hasValue(style))
		{
			if (style.equalsIgnoreCase("dotted"))
				return 8;
			else if (style.equalsIgnoreCase("dashed"))
				return 16;
		}
		return 4;
				
	}
	
	
	/**
	 * Strips every "#" and parses the next six characters as hex RGB, so "#00FF00" gives 65280.
	 * Input without a value, shorter than six characters or not hex gives -1; characters after the
	 * sixth are ignored.
	 */
	public static int getColorId(String color)
	{
		int colorId = -1;
		if (Services.Strings.hasValue(color))
		{
			try
			{	
				colorId = Integer.parseInt(Services.Strings.replace(color, "#", "").substring(0, 6), 16);
				
			}
			catch (Exception e)
			{
				colorId = -1;
			}
		}
		
		return colorId;
	}
	
	/**
	 * Reads characters six and seven after "#" is removed, so "#00FF0040" gives 64; a six-digit
	 * color has no alpha and gives -1.
	 */
	public static int getColorAlpha(String color)
	{
		int colorAlpha = -1;
		if (Services.Strings.hasValue(color))
		{
			try
			{	
				colorAlpha = Integer.parseInt(Services.Strings.replace(color, "#", "").substring(6, 8), 16);
				
			}
			catch (Exception e)
			{
				colorAlpha = -1;
			}
		}
		
		return colorAlpha;
	}
	
	
	/**
	 * Strings with "dip" are converted with LayoutHelper; all others are treated as points with
	 * "pt" stripped. A failed parse keeps defaultVal, and so does a pixel height the family does
	 * not support.
	 */
	private static int getPixelFontSize(String sfont, int defaultVal, FontFamily fnt)
	{
		boolean isValid = true;
		int fontSize = defaultVal;
			if (StringUtil.contains(sfont, "dip"))
			{
				sfont =Services.Strings.replace(sfont, "dip", "");
				if (sfont.length() > 0){
					try{	
					fontSize = Integer.parseInt(sfont);
					fontSize	= LayoutHelper.convertDipToPixels(fontSize); //transformo a pixel el font 
					} catch (Exception ex) { }
				}
				isValid = fnt.isHeightSupported(fontSize);
			}	
			else
			{
				sfont =Services.Strings.replace(sfont, "pt", "");
				if (sfont.length() > 0){
					try{
					fontSize = Integer.parseInt(sfont);
					fontSize	= Ui.convertSize(fontSize, Ui.UNITS_pt, Ui.UNITS_px); //transformo a pixel el font 
					} catch (Exception ex) { }
				}
				isValid = fnt.isHeightSupported(fontSize);
			}
		
		if (isValid)
			return fontSize;
		else 
			return defaultVal;
			
	}
	
	
	/**
	 * Falls back to fontDefault's family when the name is empty or unknown. Bold and italic are
	 * only added to the default style. fontWeight and fontStyle must be non-null, since
	 * equalsIgnoreCase is called on them. A missing or rejected size keeps the default font's
	 * height.
	 */
	public static Font getFontFamily(String fontFamily, String fontSize, String fontWeight, String fontStyle, Font fontDefault)	
	{
		
		FontFamily fnt = null;
		try{
			if (Services.Strings.hasValue(fontFamily)) {
				fnt = FontFamily.forName(fontFamily);
			}
			else
			{
				 fnt = fontDefault.getFontFamily();
			}
		}
		catch (ClassNotFoundException e)
		{
			 fnt = fontDefault.getFontFamily();
		}
		int style = fontDefault.getStyle();
		int size = -1;
		
		if (fontWeight.equalsIgnoreCase("bold"))	
			style = style | Font.BOLD; //"Bold";
		if (fontStyle.equalsIgnoreCase("italic"))
			style = style | Font.ITALIC; //"Italic"
		
		if(Services.Strings.hasValue(fontSize)) {	
			size = getPixelFontSize(fontSize, -1, fnt);
		}
		
		//size es pixels!
		if (size == -1)
			return fnt.getFont(style, fontDefault.getHeight());
		else
			return fnt.getFont(style, size, 0);
		
	}	
	
	
	/**
	 * "8dip", "8dp" or "8" give 8; an empty string gives null, which setBorders takes as square
	 * corners. The argument must be non-null.
	 */
	public static Integer getCornerRadious(String cornerValue)
	{
		if (cornerValue.length() > 0)
		{
			try{	
				return parseIntDipValue(cornerValue);
				}
			catch (Exception e)
			{
				Services.Log.warning("errorCorner", e.getMessage());
				return null;
			}
		}
		else
			return null;
	}
	
	/**
	 * Tries dip first, then pixels, so "2dp" and "2px" both give 2; a "px" value logs a warning
	 * from the failed dip parse first.
	 */
	public static Integer getBorderWidth(String borderValue)
	{
		Integer wBorder = parseIntDipValue(borderValue);
		if (wBorder == null)
			wBorder = parseIntPixelValue(borderValue);
					
		return wBorder;
	}
	
	
	public static Integer parseIntPixelValue(String prop){
		 
		 
		prop = Services.Strings.replace(prop, "px", "");
		
		if (prop.length() > 0)
			{
				try{	
				return new Integer(Integer.parseInt(prop));
				}
				catch (Exception e)
				{
					Services.Log.warning("errorBorderWidth", e.getMessage());
					return null;
				}
				
			}
		else
			return null;
		
	 }
	
	/**
	 * Removing "dip" and then "dp" accepts both suffixes; empty or non-numeric text logs a warning
	 * and gives null.
	 */
	public static Integer parseIntDipValue(String prop){

		prop = Services.Strings.replace(prop, "dip", "");		
		prop = Services.Strings.replace(prop, "dp", "");	
	 	
		if (prop.length() > 0)
			{
				try{	
				return new Integer(Integer.parseInt(prop));
				}
				catch (Exception e)
				{
					Services.Log.warning("error parseIntDipValue", e.getMessage());
					return null;
				}
				
			}
		else
			return null;
		
	 }
	
	
	public static void setMargin(ThemeClassDefinition themeClassDefinition, Field field) {
		field.setMargin(getPixelEdges(themeClassDefinition.getMargins()));

	}
	
	public static void setPadding(ThemeClassDefinition themeClassDefinition, Field field) {
		field.setPadding(getPixelEdges(themeClassDefinition.getPadding()));
	}
	
	public static XYEdges getPixelEdges(LayoutBoxMeasures layoutBox) {
		XYEdges retval = new XYEdges();
		
		retval.bottom = LayoutHelper.convertDipToPixels(layoutBox.bottom);
		retval.top    = LayoutHelper.convertDipToPixels(layoutBox.top);
		retval.right  = LayoutHelper.convertDipToPixels(layoutBox.right);
		retval.left   = LayoutHelper.convertDipToPixels(layoutBox.left);
		
		return retval;
	}
	

	/**
	 * The element-specific definition wins; only the background color is applied, and nothing
	 * happens when both are null.
	 */
	public static void applyApplicationTheme(ThemeClassDefinition themeClassElementDefinition,
			ThemeClassDefinition themeClassDefinition, Field field)
	{
		if (themeClassElementDefinition != null)
		{
			// Use appElementClass
			ThemeUtils.setBackgroundColor(themeClassElementDefinition, field);
		}
		else if (themeClassDefinition != null)
		{
			// Use appClass
			ThemeUtils.setBackgroundColor(themeClassDefinition, field);
		}		
	}
	
	/**
	 * The screen's background color is set only when it parses; a background image is passed by
	 * object name.
	 */
	public static void applyApplicationTheme(BaseSimpleScreen screen)
	{
		ThemeApplicationClassDefinition appClassDefinition = PlatformHelper.getApplicationClass();

		if (appClassDefinition != null)
		{
			int backColor = (appClassDefinition != null) ? ThemeUtils.getColorId(appClassDefinition.getBackgroundColor()) : -1;

			if (backColor >= 0)
				screen.setBackgroundColor(backColor);
			
			if(Services.Strings.hasValue(appClassDefinition.getBackgroundImage()))
			{
				screen.setBackgroundImg(MetadataLoader.getObjectName(appClassDefinition.getBackgroundImage()));
			}
		}		
	}
	
	
}
