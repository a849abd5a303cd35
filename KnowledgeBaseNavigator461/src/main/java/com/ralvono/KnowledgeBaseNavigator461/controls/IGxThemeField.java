/*
 * Adds theming, visibility and editability to the IGxEdit contract.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;

public interface IGxThemeField extends IGxEdit
{
	/**
	 * These are distinct bits, so callers can OR them into the flags of applyTheme; for example,
	 * FONT | BACKGROUND is 0x05.
	 */
	public static final int FONT = 0x01;
	public static final int BORDER = 0x02;
	public static final int BACKGROUND = 0x04;
	public static final int BOUNDS = 0x08;

	public static final int EMPTY_COLOR	= -1;
	public static final int HINT_COLOR = 0x808080;
	public static final int HINT_ALPHA = 200;

	public void applyTheme(ThemeClassDefinition aClass);

	public void applyTheme(ThemeClassDefinition aClass, int flags);

	public void setVisible(boolean bVisible);

	public boolean getVisibility();
	
	public void setEditable(boolean bEnable);

}
