/*
 * Shows a domain's enumeration as a drop-down choice field and maps between the selected index and
 * each entry's stored value string. The constructor and setGx_Value both search the enum entries
 * for a matching value, select it, and remember it in mPreLoadValue. getGx_Value reads the value
 * back, and falls back to mPreLoadValue when nothing is selected. Key and click input go first to
 * a replaceable GxFieldActionsCallback. Theme settings are cached in fields and applied when the
 * field paints.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ObjectChoiceField;

public class GxEnumComboBox extends ObjectChoiceField implements IGxEdit, IGxThemeField, FieldChangeListener
{
	/**
	 * Entry list that choice indexes refer to; getGx_Value and setGx_Value read entry i from its
	 * getEnumValues().
	 */
	private DomainDefinition mEnumDef;
	private String mFieldId;
	/**
	 * Value reported by getGx_Value while no index is selected; "" when no value has matched.
	 */
	private String mPreLoadValue;

	protected boolean mVisible = true;
	protected boolean mEnabled = false;

	/**
	 * Starts as the base callback, which consumes nothing, so input falls through to
	 * ObjectChoiceField until setGxFieldActions replaces it.
	 */
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	public GxEnumComboBox(String fldId, String label, DomainDefinition enumDef, String value, long style) 
	{
		// Starts with no choices and index -1; the choices are set below once the enum entries
		// have been translated.
		super(label, null, -1, style);
		setGXId(fldId);

		mEnumDef = enumDef;
		mPreLoadValue = "";
		int index = -1;
		if (mEnumDef != null)
		{
			Object[] list = new Object[mEnumDef.getEnumValues().size()];
			
			for (int i = 0; i < mEnumDef.getEnumValues().size(); i++)
			{
				EnumValuesDefinition eVal = (EnumValuesDefinition) mEnumDef.getEnumValues().elementAt(i);
				
				// Writes the translated description and name back into each shared definition
				// through its setters, so the objects keep the translated text after this call.
				eVal.setDescription(Services.Resources.getTranslation(eVal.getDescription()));
				eVal.setName(Services.Resources.getTranslation(eVal.getName()));
				
				// There is no break, so with duplicate values the last match wins; for values A,
				// B, B, index ends at 2. setGx_Value stops at the first match instead.
				if (eVal.getValue().equals(value))
				{
					index = i;
					mPreLoadValue = value;
				}
				
				list[i] = eVal;
			}
			
			setChoices(list);
		}
		
		// An unmatched or null value leaves the selection untouched and mPreLoadValue as "".
		if (index != -1)
			setSelectedIndex(index);
	}
	
	/**
	 * An empty definition still replaces mEnumDef, but the old choices stay shown, and
	 * mPreLoadValue is cleared either way.
	 */
	public void setChoices(DomainDefinition enumDef)
	{
		mPreLoadValue = "";
		
		if (enumDef.getEnumValues().size() > 0)
		{
			Object[] list = new Object[enumDef.getEnumValues().size()];
			
			for (int i = 0; i < enumDef.getEnumValues().size(); i++)
			{
				list[i] = enumDef.getEnumValues().elementAt(i);
			}
			
			super.setChoices(list);
		}
		
		mEnumDef = enumDef;
	}
	
	public Field getField()
	{
	    return this;
	}
	
	/**
	 * With entries A, B, C and index 1 selected, this returns "B". With no selection it returns
	 * mPreLoadValue, which may have been set through setGx_PreLoadValue.
	 */
	public String getGx_Value()
	{
		int i = getSelectedIndex();
		if(!(i==-1))
		{
			if (mEnumDef.getEnumValues().size() > 0)
			{
				EnumValuesDefinition eVal = (EnumValuesDefinition) mEnumDef.getEnumValues().elementAt(i);
				return eVal.getValue();
			}
			else
				return "";
		}
		else
			return mPreLoadValue;
	}
	
	public void setGx_PreLoadValue(String value)
	{
		mPreLoadValue = value;
	}
	
	public void setGx_Value(String val)
	{
		// Cleared first, so an unknown value leaves the old selection but drops any preloaded
		// value.
		mPreLoadValue = "";
		int index = -1;
		for (int i = 0; i < mEnumDef.getEnumValues().size(); i++)
		{
			EnumValuesDefinition eVal = (EnumValuesDefinition)mEnumDef.getEnumValues().elementAt(i);
			if (eVal.getValue().equals(val))
			{
				index = i;
				mPreLoadValue = val;
				break;
			}
		}
		
		if (index != -1)
			setSelectedIndex(index);
	}

	
	public String getGxId() 
	{
		return mFieldId;
	}
	
	public void setGXId(String gxId)
	{
		mFieldId = gxId;
	}

	public void setGxFieldActions(GxFieldActionsCallback callback)
	{
		mActions = callback;
	}

	protected boolean navigationClick(int status, int time)
	{
		// The callback sees the click first; returning true consumes it and skips the default
		// choice handling.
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
	
	public void fieldChanged(Field field, int context)
	{
		
	}
	
	private ThemeClassDefinition mClassDefinition;

	/**
	 * -1 means the theme gave no color, so paint leaves the Graphics color as it is; the same
	 * holds for alpha.
	 */
	private int mFontColor = -1;
	private int mFontAlpha = -1;

	@Override
	public void paint(Graphics graphics)
	{
		if (mFontColor != -1)
			graphics.setColor(mFontColor);

		if (mFontAlpha != -1)
			graphics.setGlobalAlpha(mFontAlpha);

		super.paint(graphics);
	}

	@Override
	public void applyTheme(ThemeClassDefinition tClass)
	{
		// Applies only the font part; background and border need the two-argument overload.
		applyTheme(tClass, IGxThemeField.FONT);
	}

	@Override
	public void applyTheme(ThemeClassDefinition tClass, int aplicaciones)
	{
		mClassDefinition = tClass;
		if (mClassDefinition != null)
		{
			// aplicaciones is a bit mask; a mask holding the FONT and BORDER bits runs those two
			// blocks and skips the background.
			if ((aplicaciones&IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				int fontColorId = ThemeUtils.getColorId(mClassDefinition.getColor());
				if (fontColorId != -1)
					mFontColor = fontColorId;

				int fontAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (fontAlpha != -1)
					mFontAlpha = fontAlpha;

				Font current = this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), current));
			}
			if ((aplicaciones&IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			}
			if ((aplicaciones&IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				ThemeUtils.setBorders(mClassDefinition, this);
			}
		}
	}

	public void setVisible(boolean visible)
	{
		mVisible = visible;
	}

	public boolean getVisibility()
	{
		return mVisible;
	}
	
	public void setEditable(boolean enable)
	{
		// Kept alongside the framework state so the flag can be read back without asking the
		// Field.
		mEnabled = enable;
		super.setEditable(enable);
	}
}
