/*
 * Extends IGxEdit with theming, visibility, editability and caption or cell delegation for fields
 * that a theme class can style.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Color;

public interface IGxThemeField extends IGxEdit
{
	/**
	 * Bit flags for the applyTheme options, combined with |; for example FONT | BORDER is 3, which
	 * WebBitmapField passes by default.
	 */
	public static final int FONT = 1;
	public static final int BORDER = 2;
	public static final int BACKGROUND = 4;
	public static final int BOUNDS = 8;
	
	public static final int EMPTY_COLOR = -1;

	public static final int HINT_COLOR = Color.GRAY;
	public static final int HINT_ALPHA = 200;
	
	void applyTheme(ThemeClassDefinition className);
	void applyTheme(ThemeClassDefinition className, int options);
	
	void setVisible(boolean visible);
	boolean getVisibility();
	
	void setEditable(boolean editable);
	boolean isEditable();
		
	void setCaption(String caption);
	void setCaptionField(IGxThemeField captionField);

	void setCellField(IGxThemeField cellField);
}
