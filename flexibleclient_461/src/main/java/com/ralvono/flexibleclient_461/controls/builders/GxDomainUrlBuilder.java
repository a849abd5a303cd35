/*
 * URL domain builder that builds its detail control from edit, label or HTML component fields.
 * setGXActions attaches actions to a themed field.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

public class GxDomainUrlBuilder extends  GxDomainBaseBuilder
{
	@Override
	protected native String getImage();	
	protected native IGxEdit buildDetailUserControl();
	/**
	 * Takes the text, a flag for converting tags, and the editor height and width.
	 */
	protected native IGxThemeField getHTMLComponentField(String text, boolean convertTags, int editorHeight, int editorWidth);
	protected native void setGXActions(IGxThemeField iField);
	protected native IGxThemeField createEditField();
	protected native IGxThemeField createLabelField();
}
