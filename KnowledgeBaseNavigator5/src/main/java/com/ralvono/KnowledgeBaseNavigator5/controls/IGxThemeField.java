/*
 * Editable control that accepts theme classes, visibility, editability and caption settings.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;

public interface IGxThemeField extends IGxEdit
{
 	/**
 	 * Distinct bits that can be OR-ed together as the flags argument of applyTheme.
 	 */
 	int FONT = 0x1;
 	int BORDER = 0x2;
 	int BACKGROUND = 0x4;
 	int BOUNDS = 0x8;
 	
	/**
	 * 0xFFFFFFFF is -1 as a Java int.
	 */
	int EMPTY_COLOR = 0xFFFFFFFF;
	int HINT_COLOR = 0x808080;
	int HINT_ALPHA = 200;
	
	void applyTheme(ThemeClassDefinition className);
	void applyTheme(ThemeClassDefinition className, int flags);

	void setVisible(boolean value);
	boolean getVisibility();

	void setEditable(boolean value);
	boolean isEditable();
	
	void setCaption(String value);
	void setCaptionField(IGxThemeField field);
	void setCellField(IGxThemeField field);
	
}
