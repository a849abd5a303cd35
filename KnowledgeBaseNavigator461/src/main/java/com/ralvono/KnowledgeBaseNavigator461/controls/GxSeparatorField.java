/*
 * Draws a horizontal separator line whose color and thickness come from a theme class. The manager
 * holds one SeparatorField. applyTheme stores the border color in mColor and a parsed height in
 * mHeight. The separator's paint and layout, and this manager's sublayout, read those fields, so a
 * theme applied after layout takes effect on the next layout and paint.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.SeparatorField;

public class GxSeparatorField extends GxHorizontalFieldManager implements IGxThemeField {
	protected SeparatorField separator;
	/**
	 * -1 means no theme color, so paint keeps the current graphics color.
	 */
	protected int mColor = -1;

	/**
	 * A positive value forces the height of both the separator and this manager; zero or less
	 * keeps the natural height.
	 */
	protected int mHeight = 2;
	protected EncodedImage image;
	
	/**
	 * Builds the manager without a separator field, so nothing is drawn.
	 */
	public GxSeparatorField() 
	{
		
	}
	public GxSeparatorField(long style) {
		super(Field.USE_ALL_WIDTH);
		separator = new SeparatorField(style) {
			protected void	paint(Graphics graphics) {
				if (mColor != -1){
					graphics.setColor(mColor);
				}
				super.paint(graphics);
			}
			protected void layout(int width, int height) {
				if (mHeight > 0) {
					super.layout(width, height);
					setExtent(getWidth(), mHeight);
				} else {
					super.layout(width, height);
				}
			}
		};
		this.add(separator);
	}

	@Override
	public String getGx_Value() {
		return "";
	}

	@Override
	public void setGx_Value(String value) {
	}

	protected void sublayout(int width, int height) {
		if (mHeight > 0){
			super.sublayout(width, height);
			setExtent(getWidth(), mHeight);
		}else{
			super.sublayout(width, height);
		}
	}

	@Override
	public String getGxId() {
		return null;
	}

	@Override
	public void setGXId(String id) {
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback cb) {
	}

	@Override
	public Field getField() {
		return null;
	}



	@Override
	public void applyTheme(ThemeClassDefinition themeClass) {
		this.applyTheme(themeClass, 2 | 4);		
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int changes) {
		if (themeClass != null)
		{
			if((changes & IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				mColor = ThemeUtils.getColorId(themeClass.getBorderColor());
			}
			if((changes & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(themeClass, this);
				ThemeUtils.setBackgroundImage(themeClass, this);
				// The height is read first as a dip value and converted to pixels, then as a plain
				// pixel value. If neither parses, the previous height stays.
				String height = (String) themeClass.getProperty("Height");
				if(Services.Strings.hasValue(height))
				{
					Integer h = ThemeUtils.parseIntDipValue(height);
					if (h == null)
					{
						h = ThemeUtils.parseIntPixelValue(height);
						if (h != null) mHeight = h;
					}
					else
					{
						mHeight = LayoutHelper.convertDipToPixels(h);
					}
				}
			}
		}
		
	}
	@Override
	public void setVisible(boolean value) {
	}
	@Override
	public boolean getVisibility() {
		return true;
	}
	public void setColor(int color)
	{
		mColor = color;
	}
}
