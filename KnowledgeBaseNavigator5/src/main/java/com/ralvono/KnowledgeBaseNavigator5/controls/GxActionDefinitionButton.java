/*
 * Exposes one bar action definition as a themeable control that has no field of its own. It keeps
 * the id, caption, visibility and theme class taken from the action, and forwards changes to the
 * button field and cell delegate once they are attached. The id comes from the control name,
 * falling back to the action name. Attaching a field pushes no state to it, so only changes made
 * after attachment reach it.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.BarActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import net.rim.device.api.ui.Field;

public class GxActionDefinitionButton implements IGxThemeField {

    protected String mId;
    protected GxControlLayoutData mControlLayoutData;
    protected String mCaption;
    protected boolean mVisible;
    protected final BarActionDefinition mAction;
    protected IGxThemeField mActionBarField;
    protected ThemeClassDefinition mClassDef;
    protected IGxThemeField mCellDelegate;

    public GxActionDefinitionButton(BarActionDefinition actionDefinition)
    {
        mAction = actionDefinition;
        mId = mAction.getControlName();

        // An empty or missing control name falls back to the action's own name.
        if (!Services.Strings.hasValue(mId))
            mId = mAction.getAction().getName();
        
        mCaption = mAction.getAction().getCaption();
        mVisible = mAction.getAction().isVisible();
        mClassDef = mAction.getAction().getThemeClass();
    }

    /**
     * Returns the GX_Value (Caption)
     */
    public String getGx_Value()
    {
        return mCaption;
    }
    
    /**
     * Sets the new caption (GX_Value)
     */
    public void setGx_Value(String aCaption)
    {
        // The caption is stored even when no button field is attached yet, and getGx_Value returns
        // it either way.
        mCaption = aCaption;
        if (mActionBarField != null)
            mActionBarField.setCaption(mCaption);
    }
    
    /**
     * Sets the new caption 
     */
    public void setCaption(String aCaption)
    {
        // Goes through setGx_Value so the stored caption and the button field stay in step.
        setGx_Value(aCaption);
    }
    
    public void setCaptionField(IGxThemeField aCaptionField)
    {	
    }
    
    /**
     * Gets the GXId
     */
    public String getGxId()
    {
        return mId;
    }

    /*
     * Sets the Id
     */
    public void setGXId(String id)
    {
    	mId = id;
    }
    
    /**
     * Gets the control Metadata
     */
    public GxControlLayoutData getControlLayoutData()
    {
        return mControlLayoutData;
    }

    /**
     * Sets the control Metadata
     */
    public void setControlLayoutData(GxControlLayoutData controlLayoutData)
    {
        mControlLayoutData = controlLayoutData;
    }

    public void setPropertyValue(String aProperty, Object aValue)
    {

    }
    
    public void setVisible(boolean visible)
    {
       // Visibility is stored and pushed to whichever of the button field and the cell delegate
       // are attached.
       mVisible = visible;
       
       if (mActionBarField != null)
    	    mActionBarField .setVisible(mVisible );
       
       if (mCellDelegate != null)
    	    mCellDelegate .setVisible(mVisible );
    }

    public void setCellField(IGxThemeField cellDelegate)
    {
    	mCellDelegate = cellDelegate;
    }
    
    public boolean getVisibility()
    {
        return mVisible;
    }
    
    public void setButtonField(IGxThemeField abuttonField)
    {
        // Only stores the reference; the caption, visibility and theme already held are not pushed
        // to the new field.
        mActionBarField = abuttonField;
    }
    
    public ActionDefinition getAction()
    {
        return mAction.getAction();
    }

    public BarActionDefinition getActionBarDefinition()
    {
        return mAction;
    }
    
	public void setGxFieldActions(GxFieldActionsCallback aGxFieldActions)
	{
		
	}

	public Field getField()
	{
		// Returns null because the action is drawn through the attached button field, not through
		// a field of its own.
		return null;
	}

	public void applyTheme(ThemeClassDefinition classDef)
	{
		// The theme class is stored even without a button field and is forwarded only when one is
		// attached.
		mClassDef = classDef;
		if (mActionBarField != null)
			mActionBarField.applyTheme(mClassDef);
	}

	public void applyTheme(ThemeClassDefinition classDef, int mTPF)
	{
		mClassDef = classDef;
		if (mActionBarField != null)
			mActionBarField.applyTheme(mClassDef,mTPF);
	}

	public void setEditable(boolean editable) {
		if (mActionBarField != null)
			mActionBarField.setEditable(editable);
	}

	public boolean isEditable() {
		// With no button field attached, the action reports itself as not editable.
		if (mActionBarField != null)
			return mActionBarField.isEditable();
		return false;
	}

	public ThemeClassDefinition getClassDefinition()
	{
		return mClassDef;
	}
}
