package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ObjectChoiceField;

/**
 * Combo box whose choices come from an enum domain or from a GxComboChoice array. mPreLoadValue
 * keeps the last value asked for, which getGx_Value returns while nothing is selected.
 */
public class GxEnumComboBox extends ObjectChoiceField implements IGxThemeField, FieldChangeListener 
{
	private DomainDefinition mEnumDef;
	protected GxComboChoice[] mGxChoices;
    protected boolean mVisible = true;
    protected boolean mEnabled;
    protected String mPreLoadValue;
    protected IGxThemeField mCaptionDelegate;
    protected IGxThemeField mCellDelegate;
    protected GxControlLayoutData mControlLayoutData;
    protected int mFixedWidth;

    protected String mOldVisualValue;

	private String mFieldId;

	private int mFontColor = -1;
	private int mFontAlpha = -1;

	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();

    private ThemeClassDefinition mClassDefinition;
	
    public GxEnumComboBox(String fieldId, DomainDefinition enumDef, String preLoadValue, long style)
    {
		// The choices start empty, with no selection (-1); setChoices fills them in.
		super(null, null, -1, style);
		setGXId(fieldId);
		mGxChoices = new GxComboChoice[0];
		mEnumDef = enumDef;
		setChoices(mEnumDef, preLoadValue);
    }

    public void setChoices(DomainDefinition enumDef)
    {
		setChoices(enumDef, null);
    }

    public void setChoices(DomainDefinition enumDef, String preLoadValue)
    {
		// mPreLoadValue is cleared first, so it is set only when a choice matches. preLoadValue is
		// set to null after the first match, so with duplicate values the first one is selected.
		int preLoadIndex = -1;
		mPreLoadValue = "";
		mEnumDef = enumDef;

		if (mEnumDef != null)
		{
	    	// Calling this with a null domain keeps the old choices but still clears
	    	// mPreLoadValue.
	    	mGxChoices = new GxComboChoice[mEnumDef.getEnumValues().size()];
	    	for (int i = 0; i < mEnumDef.getEnumValues().size(); i++)
	    	{
	    		EnumValuesDefinition e = mEnumDef.getEnumValues().elementAt(i);
	    		mGxChoices[i] = new GxComboChoice();
	    		mGxChoices[i].Value = e.getValue();
	    		mGxChoices[i].Description = e.getDescription();
	    		mGxChoices[i].Content = e;

	    		if(preLoadValue != null && mGxChoices[i].Value.equals(preLoadValue))
	    		{
	    			mPreLoadValue = preLoadValue;
	    			preLoadIndex = i;
	    			preLoadValue = null;
	    		}
	    	}

			setChoices(mGxChoices);
			
			if (preLoadIndex != -1)
				setSelectedIndex(preLoadIndex);
		}
    }

    /**
     * Same rule as above: after the first matching value is selected, the search stops.
     */
    public void setChoices(GxComboChoice[] choices, String preLoadValue)
    {
        mPreLoadValue = "";
        mGxChoices = choices;
        setChoices(mGxChoices);
        for (int i = 0; preLoadValue != null && i < mGxChoices.length; i++)
        {
            if(mGxChoices[i].Value.equals(preLoadValue))
            {
                mPreLoadValue = preLoadValue;
                setSelectedIndex(i);
                preLoadValue = null;
            }
        }
    }

    public void setChoices(GxComboChoice[] enumDef)
    {
    	mGxChoices = enumDef;
    	super.setChoices(mGxChoices);
    }

	public Field getField()
	{
		return this;
	}

	/**
	 * With nothing selected, the remembered preload value is returned. An index past the choice
	 * array gives an empty string.
	 */
	public String getGx_Value()
	{
		int sel = getSelectedIndex();
		if (sel == -1)
		{
			return mPreLoadValue;
		}
		
		return (mGxChoices.length > sel)? mGxChoices[sel].Value: "";
	}

    public void setGx_PreLoadValue(String value)
    {
    	mPreLoadValue = value;
    }

    /**
     * A value with no matching choice clears mPreLoadValue and keeps the current selection.
     */
    public void setGx_Value(String value)
    {
    	mPreLoadValue = "";
    	int index;
    	for(index = 0; index < mGxChoices.length; index++)
    	{
    		if (mGxChoices[index].Value.equals(value))
    		{
    			setSelectedIndex(index);
    			mPreLoadValue = value;
    			break;
    		}
    	}
    }

	public String getGxId()
	{
		return mFieldId;
	}

	public void setGXId(String gxId)
	{
		this.mFieldId = gxId;
	}

    /**
     * Gets data of the item linked to this field
     */
    public GxControlLayoutData getControlLayoutData()
    {
    	return mControlLayoutData;
    }

    /**
     * Set linked data of item
     */
    public void setControlLayoutData(GxControlLayoutData itemData)
    {
    	this.mControlLayoutData = itemData;
    }

    /**
	 * Set the field containing the caption of the field. This may or not be the parent field of the control.
	 * If set, the text of this field will be changed to the caption value.
	 * @param gx
	 */
	public void setCaptionField(IGxThemeField gx)
	{
		mCaptionDelegate = gx;
	}

    /**
     * Changes the caption of the control
     */
    public void setCaption(String caption)
    {
    	if (mCaptionDelegate != null)
    	{
    		mCaptionDelegate.setGx_Value(caption);
    	} 
    }

	/**
	 * Set gx actions manager
	 */
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}

	protected boolean navigationClick(int status, int time)
	{
		// First, try to invoke Tap event.
		if (mActions.navigationClick(status, time)) return true;

		// Next, call original field implementation.
		return super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time)
	{
		// First, try to invoke key event (by default does nothing)
		if (mActions.keyChar(key, status, time)) return true;

		// Other key has not been captured, call parent field implementation.
		return super.keyChar(key, status, time);
	}

	/**
	 * Handles device controls invocation and fires the value changed
	 * action when the selected value changes.
	 */
	protected boolean invokeAction(int action)
	{
		// The value before the change is taken only once, because a nested call may already have
		// set it. It is cleared at the end so the next action starts fresh.
		if(mOldVisualValue == null)
			mOldVisualValue = getGx_Value();

		boolean ret =  super.invokeAction(action);

		String newVal  = getGx_Value();

		if(ret)
		{
			// ValueChanged fires only when the base class handled the action and the chosen Value
			// actually differs.
			if(!mOldVisualValue.equals(newVal))
			{
				doValueChanged();
			}
		}
		mOldVisualValue = null;
		return ret;
	}


	/**
	 * If the value was changed, triggers associated action.
	 */
	protected void doValueChanged()
	{
		// Uses forceGXAction, so this skips isActionEnabled but still needs the field to be
		// editable.
		if (mEnabled)
		{
			mActions.forceGXAction(GxFieldActionsCallback.VALUE_CHANGED);
		}
	}

    /**
     * Overrides the paint of the field
     * @param graphics
     */
    public void paint(Graphics graphics)
    {
        // Only theme values that were set are applied; -1 means leave the default color or alpha
        // in Graphics.
        if (mFontColor != -1)
                graphics.setColor(mFontColor);

        if (mFontAlpha != -1)
                graphics.setGlobalAlpha(mFontAlpha);

        super.paint(graphics);

    }

    /**
     * Apply the theme settings from class
     */
    public void applyTheme(ThemeClassDefinition classDef)
    {
    	applyTheme(classDef, IGxThemeField.FONT);
    }

    /**
     * Apply the theme settings from class
     */
    public void applyTheme(ThemeClassDefinition classDef, int flags)
    {
    	// Flag bits: 1 sets font color, alpha and font, 4 sets the background, and 2 sets borders.
    	// A null class is stored but changes nothing.
    	mClassDefinition = classDef;
    	if (mClassDefinition != null)
    	{
                if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT)
            	{
    		    int colorID = ThemeUtils.getColorId(mClassDefinition.getColor());
    		    if (colorID != -1)
    				mFontColor = colorID;

                int alpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
                if(alpha != -1)
                        mFontAlpha = alpha;

    			Font actualFont = getFont();    			
	    		setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
	    				mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), actualFont));
            	}

    		if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
    			ThemeUtils.setBackgroundColor(mClassDefinition, this);

    		if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
    			ThemeUtils.setBorders(mClassDefinition, this);
    	}
    }

    /**
     * Hides the control
     */
    public void setVisible(boolean visibility)
    {
    	mVisible = visibility;
    	if (mCaptionDelegate != null)
    	{
    		mCaptionDelegate.setVisible(mVisible);
    	}

    	if(mCellDelegate != null)
    		mCellDelegate.setVisible(mVisible);
    }

    /**
     * Set the cell field whose visibility follows this control
     * @param gx
     */
    public void setCellField(IGxThemeField gx)
    {
    	mCellDelegate = gx;
    }
    
    /**
     * Gets visibility value of controls
     */
    public boolean getVisibility()
    {
    	return mVisible;
    }

    /**
     * Set the editable flag in the field
     */
    public void setEditable(boolean editable)
    {
    	mEnabled = editable;
    	super.setEditable(editable);
    }

    public void setPropertyValue(String property, Object value)
    {

    }

	public void fieldChanged(Field field, int context)
	{

	}

	/**
	 * Fix the width of the enum choice
	 */
	public void setFixedWidth(int width)
	{
		if (width > 0)
			mFixedWidth = width;
		else
			mFixedWidth = getWidth();
		

		// Right-aligns each description by adding leading spaces. For example, a width of 300, a
		// label of 100 and a space of 4 give 50 spaces minus 15, so 35 spaces. The padding is
		// added again on each call, and mGxChoices is assumed to have at least getSize() items.
		int sizeOfSpace = this.getFont().getAdvance(" ");
		
		for (int i = 0; i < getSize(); i++)
		{
			int labelWidth = this.getFont().getAdvance(mGxChoices[i].Description); 
			if (mFixedWidth > labelWidth)
			{
				int diffPixels = (mFixedWidth - labelWidth) / sizeOfSpace;
				StringBuffer spaces = new StringBuffer();
				for (int j = 0; j < diffPixels -  15; j++ )
					spaces.append(" ");
				
				mGxChoices[i].Description = spaces.toString() + mGxChoices[i].Description;
			}
		}			
	}
}
