/*
 * Drop-down choice control whose value is the display text of the selected entry, as given by
 * toString, and which selects an entry by equality with an incoming value. Theme color and alpha
 * are kept in fields and set on the graphics before each platform paint; by default only the font
 * part of a theme is applied. A caption goes to a separate caption control when one is linked,
 * otherwise to the field's own label.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ChoiceField;
import net.rim.device.api.ui.component.ObjectChoiceField;

public final class GxComboField extends ObjectChoiceField implements IGxThemeField
{
	private int mFontColor = -1;
	private int mFontAlpha = -1;
	private ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;	
	/**
	 * The array passed to the constructor, kept by reference and used for value lookups in both
	 * directions.
	 */
	private Object[] mArray;
	protected IGxThemeField mCaptionDelegate;	
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected IGxThemeField mCellDelegate;


	public GxComboField(String label, Object[] values, int selectedIndex, long style)
	{
		super(label, null, 0, style);
		mArray = values;
		this.setChoices(values);
		// Index 0 is not set explicitly; any other index is applied once the choices exist.
		if (selectedIndex != 0)
			setSelectedIndex(selectedIndex);
	}

	public Field getField()
	{
		return this;
	}
	
	public String getGx_Value()
	{
		int index = ((ChoiceField) this).getSelectedIndex();
		// -1 means nothing is selected and yields an empty string; otherwise the entry's toString,
		// which for GxComboChoice is its Description.
		if (index == -1)
			return "";
		else
			return mArray[index].toString();
	}

	public void setGx_Value(String value)
	{
		// The first entry equal to value is selected; with no match the current selection stays.
		for (int i = 0; i < mArray.length; i++)
		{
			if (mArray[i].equals(value))
			{
				setSelectedIndex(i);
				break;
			}
		}
	}

	public String getGxId()
	{
		return mFieldId;
	}

	public void setGXId(String aFieldID)
	{
		mFieldId = aFieldID;
	}

	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData aFieldLayout)
	{
		mControlLayoutData = aFieldLayout;
	}

	public void setCaptionField(IGxThemeField captionLabel)
	{
		mCaptionDelegate = captionLabel;
	}

	public void setCaption(String caption)
	{
		if(mCaptionDelegate != null){
			mCaptionDelegate.setGx_Value(caption);
		}
		else{
			setLabel(caption);
		}
	}

	
	public void setGxFieldActions(GxFieldActionsCallback aFieldActions)
	{
		mActions = aFieldActions;
	}

	protected boolean navigationClick(int status, int time) {
		if (mActions.navigationClick(status, time))
			return true;

		return super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time)
	{
		if (mActions.keyChar(key, status, time))
			return true;

		return super.keyChar(key, status, time);
	}

	public void paint(Graphics g)
	{
		// Applied on every paint regardless of mVisible; -1 means no themed color.
		if (mFontColor != -1)
			g.setColor(mFontColor);
		if(mFontAlpha != -1)
			g.setGlobalAlpha(mFontAlpha);
			
		super.paint(g);
	}
	
	public void applyTheme(ThemeClassDefinition classDefinition)
	{
		// text only
		applyTheme(classDefinition, IGxThemeField.FONT);
	}

	public void applyTheme(ThemeClassDefinition classDefinition, int applyStyle)
	{
		mClassDefinition = classDefinition;

		if (mClassDefinition != null)
		{			
			if ((applyStyle & IGxThemeField.FONT) == IGxThemeField.FONT){ 
				// Unlike the button, a -1 from ThemeUtils does not overwrite an earlier color or
				// alpha, so a later theme without a color keeps the previous one.
				int fColor = ThemeUtils.getColorId(mClassDefinition.getColor());
				if(fColor != -1)
					mFontColor = fColor;
				int fAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (fAlpha != -1)
					mFontAlpha = fAlpha;
													
				Font f = getFont();
				f = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), 
									mClassDefinition.getFontStyle(), f);
				setFont(f);
				
			}
			
			// This method handles no BOUNDS flag, so margins and padding are not applied here.
			if ((applyStyle & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
				ThemeUtils.setBackgroundColor(mClassDefinition, this);			
			if ((applyStyle & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition, this);		

		}
	}
	
	public void setVisible(boolean visible)
	{
		mVisible = visible;
		if(mCaptionDelegate != null){
			mCaptionDelegate.setVisible(mVisible);
		}
		
		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}
	
	public void setCellField(IGxThemeField cell)
	{
		mCellDelegate = cell;
	}
	
	public boolean getVisibility()
	{
		return mVisible;
	}
	
	public void setPropertyValue(String aProperty, Object aValue) {
		
	}	
	


}
