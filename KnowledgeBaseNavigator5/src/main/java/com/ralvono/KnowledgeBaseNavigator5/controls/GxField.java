package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;

/**
 * Base class for GX fields.
 *
 */
public abstract class GxField extends Field implements IGxThemeField {

    protected String mFieldId;
    protected GxControlLayoutData mControlLayoutData;
    /**
     * Defaults are color 0 and full opacity (255); the theme changes them only when it gives a
     * value other than -1.
     */
    protected int mFontColor = 0;
    protected int mFontAlpha = 255;
    /**
     * Starts with a callback that has no invoker, so taps and keys fall through to the Field until
     * real actions are set.
     */
    private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
    protected ThemeClassDefinition mClassDefinition;
    protected boolean mVisible = true;
    protected boolean mEnabled;
    protected IGxThemeField mCaptionDelegate;
    protected IGxThemeField mCellDelegate;

    public GxField() {
    }
    
    public GxField(String fieldId){
    	mFieldId = fieldId;
    }

    public GxField(long style) {
        super(style);
    }
    
    public GxField(String fieldId, long style){
    	super(style);
        mFieldId = fieldId;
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
                mCaptionDelegate.setGx_Value(caption);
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
     * Apply the theme settings from class
     */
    public void applyTheme(ThemeClassDefinition classDef, int flags)
    {
        mClassDefinition = classDef;
        if (mClassDefinition != null)
        {
            // Unlike flag 1 for the font, color and alpha are taken from the theme whatever the
            // flags are.
            int colorID = ThemeUtils.getColorId(mClassDefinition.getColor());
            if (colorID != -1)
                    mFontColor = colorID;

        	int alpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
        	if(alpha != -1)
        		mFontAlpha = alpha;

            if((flags & IGxThemeField.FONT) == IGxThemeField.FONT){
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
        // Passes visibility on to the caption and the cell field, so they show and hide together
        // with the control; the Field itself is not changed here.
        mVisible = visibility;
        if (mCaptionDelegate != null)
                mCaptionDelegate.setVisible(mVisible);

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

	/**
	 * If the value was changed, triggers associated action.
	 */
	protected void doValueChanged()
	{
		// Fires only while the field is editable, even though forceGXAction skips the enabled
		// check.
		if (mEnabled)
		{
			mActions.forceGXAction(GxFieldActionsCallback.VALUE_CHANGED);
		}
	}

    public abstract Field getField();
    public abstract void applyTheme(ThemeClassDefinition classDef);
    public abstract void setGx_Value(String value);
    public abstract String getGx_Value();
}
