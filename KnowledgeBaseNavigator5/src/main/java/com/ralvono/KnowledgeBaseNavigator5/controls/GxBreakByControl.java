/*
 * Builds a group separator row: a horizontal manager holding one label with the given caption.
 * With no theme class the row gets a solid gray background and the label is built with an explicit
 * color argument; with one, the theme is applied to both. Most of the other interface methods do
 * nothing or return fixed values, and getField returns the separator manager.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class GxBreakByControl implements IGxThemeField
{
	protected GxHorizontalFieldManager mSeparator;
	protected GxLabelField mLabelSep; 
	
	public GxBreakByControl(String aLabelCaption, ThemeClassDefinition aClassSeparatorDef)
	{
			
			mSeparator = new GxHorizontalFieldManager(1188950301625810944L);
			// A gray background is applied only when there is no theme class to supply one.
			if (aClassSeparatorDef == null)
			{
				Background separatorBack = BackgroundFactory.createSolidBackground(Color.GRAY);
				mSeparator.setBackground(separatorBack);
			}
			// The themed path uses the label constructor without a color, because the theme
			// applied next sets the label's font.
			if(aClassSeparatorDef != null)
				mLabelSep = new GxLabelField(aLabelCaption, 1188950305920778246L);
			else
				mLabelSep = new GxLabelField(aLabelCaption, 16119285, 1188950305920778246L);
			
			if (aClassSeparatorDef != null)
				applyTheme(aClassSeparatorDef);			
			// The label is added after the theme is applied, so the returned manager already holds
			// its single styled child.
			mSeparator.add(mLabelSep);			
		
	}
	
	public void applyTheme(ThemeClassDefinition classDef)
	{
		// The one-argument form themes the manager with mask 14 and gives the label only the font.
		mSeparator.applyTheme(classDef, 14);
		mLabelSep.applyTheme(classDef, IGxThemeField.FONT);
	}
	
	public void applyTheme(ThemeClassDefinition classDef, int mTPF)
	{
		// Here the same mask goes to both the manager and the label.
		mSeparator.applyTheme(classDef, mTPF);
		mLabelSep.applyTheme(classDef, mTPF);
	}
	
	public void setCaptionField(IGxThemeField aCaptionField)
	{		
	}
	
	  /**
     * Returns the GX_Value (Caption)
     */
	public String getGx_Value()
    {
        // The separator has no value or id of its own, so these getters return empty strings and
        // the matching setters ignore their input.
        return "";
    }
    
    /**
     * Sets the new caption (GX_Value)
     */
    public void setGx_Value(String aCaption)
    {
        
    }
    
    /**
     * Gets the GXId
     */
    public String getGxId()
    {
        return "";
    }
    
    public void setGXId(String aGXId)
    {
    	
    }
    
	/**
     * Gets the control Metadata
     */
    public GxControlLayoutData getControlLayoutData()
    {
        return null;
    }

    /**
     * Sets the control Metadata
     */
    public void setControlLayoutData(GxControlLayoutData controlLayoutData)
    {
        
    }
    
	public void setGxFieldActions(GxFieldActionsCallback aGxFieldActions)
	{

	}
	
	public Field getField()
	{
	    return mSeparator;
	}
	
	public void setPropertyValue(String aProperty, Object aValue)
	{
		
	}

	public void setVisible(boolean visible) {

	}

	public boolean getVisibility() {
		// The separator always reports itself as visible, and setVisible has no effect.
		return true;
	}

	public void setEditable(boolean value) {

	}
	
	public boolean isEditable()
	{
		// It is never editable.
		return false;
	}
	
	
	/*
	 * Sets the caption
	 * 
	 */
	public void setCaption(String caption)
	{
		
	}

	public void setCellField(IGxThemeField cellDelegate) {
		
	}
}
