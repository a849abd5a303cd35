/*
 * Email-address edit field with the same value, theme, caption, visibility and action hooks as the
 * plain text field, but without hint, picture or filter handling. onFocus records the text in
 * mOldValue, and onUnfocus fires the value-changed action when the field is editable and its text
 * differs. Key presses and clicks go to the action callback first.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.EmailAddressEditField;

public class GxEditTextMail extends EmailAddressEditField implements IGxThemeField {
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	/**
	 * Starts at 0 and alpha at 255 instead of unset, and applyTheme replaces them only with values
	 * other than -1, so paint always sets both.
	 */
	private int mFontColor =0;
	private int mFontAlpha=255;
	protected String mOldValue="";
	protected boolean mVisible = true;
	/**
	 * Starts false and becomes true only through setEditable, so a field never passed
	 * setEditable(true) never fires the value-changed action.
	 */
	protected boolean mEnabled = false;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private ThemeClassDefinition mClassDefinition;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;

	public GxEditTextMail(String value, 
										int maxChars, 
										long style)
	{
		super(null,value,maxChars,style);
	}
	
	public Field getField() 
	{
		return this;
	}
	@Override
	public String getGx_Value()
	{
		return getText();
	}
		
	/**
	 * Writes the text directly, with no hint or empty-value handling.
	 */
	public void setGx_Value(String value)
	{
		 setText(value);
	}
	public String getGxId() {
		return mFieldId;
	}
	public void setGXId(String id) {
		mFieldId = id;

	}
	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData data) {
		mControlLayoutData = data;
	}
	public void setCaptionField(IGxThemeField captionDelegate) {
		mCaptionDelegate = captionDelegate;
	}
	
	/**
	 * The text goes to the attached caption field; with none attached it is dropped.
	 */
	public void setCaption(String text) {
		if (mCaptionDelegate != null)
		{
			mCaptionDelegate.setGx_Value(text);
		}
	}
	
	
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}
	@Override
	protected boolean navigationClick(int status, int time) {

		// The action callback gets first refusal before the base click handling.
		return mActions.navigationClick(status, time) || super.navigationClick(status,time);
	}
	
	@Override
	public boolean keyChar( char key, int status, int time ) 
    {
		
	
		 // The action callback gets first refusal; the base field inserts the character only if
		 // the callback does not consume it.
		 return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);

    }
	
	public void applyTheme(ThemeClassDefinition theme)
	{
		applyTheme(theme, IGxThemeField.FONT);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition theme, int sectionMask) {
		
		// A null theme returns at once, and only the font, background and border sections are
		// handled.
		mClassDefinition = theme;
		if (mClassDefinition == null)
			return;
		
		// Section bits: 1 = color and font, 2 = borders, 4 = background
		if ((sectionMask & IGxThemeField.FONT) == IGxThemeField.FONT)
		{
			int color = ThemeUtils.getColorId(mClassDefinition.getColor());
			if (color != -1)
				mFontColor= color;
			int alpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
			if (alpha!=-1)
				mFontAlpha =alpha;
			
			Font	tmpFont = this.getFont();
			
			setFont(
					ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
							mClassDefinition.getFontSize(), 
							mClassDefinition.getFontWeight(), 
							mClassDefinition.getFontStyle(), tmpFont)
				);
		}
		
		if ((sectionMask & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
		{
			ThemeUtils.setBackgroundColor(mClassDefinition, this);

		}

		if ((sectionMask & IGxThemeField.BORDER) == IGxThemeField.BORDER)
		{
			ThemeUtils.setBorders(mClassDefinition, this);
		}				

	}
	

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// The flag also gates isFocusable.
		mVisible = visible;
		
		if (mCaptionDelegate!=null)
				mCaptionDelegate.setVisible(mVisible);		
		
		if (mCellDelegate!=null)
			mCellDelegate.setVisible(mVisible);	
	}
	public void setCellField(IGxThemeField cellDelegate) {
		mCellDelegate = cellDelegate;		
	}
	
	public boolean getVisibility()
	{
		return mVisible;
	}
	@Override
	public boolean isFocusable()
	{
		return mVisible && super.isFocusable();
	}
	
	public void setEditable(boolean editable)
	{
		// mEnabled mirrors the editable state for onUnfocus and for the touch subclass.
		mEnabled = editable;
		super.setEditable(editable);
	}
		
	public void paint(Graphics graphics) {
      

		
		// The theme font color and alpha are set before the base paint so the text is drawn with
		// them.
		if (mFontColor!=-1)
			graphics.setColor(mFontColor);
		if (mFontAlpha!=-1)
			graphics.setGlobalAlpha(mFontAlpha);
     		
		super.paint(graphics);
	}
	
	
	/**
	 * Accepts no properties; any name and value are ignored.
	 */
	@Override
	public void setPropertyValue(String name, Object value)
	{
		
	}
	
	@Override
	protected void onUnfocus()
	{
		// The base handler runs first; a null text is then treated as empty before comparing it
		// with the text captured on focus.
		super.onUnfocus();
		
		String aux = getGx_Value();
		if (aux==null) 
			aux = "";
		if (mEnabled && !mOldValue.equals(aux))
				mActions.forceGXAction(".ControlValueChanged");
	}
	@Override
	protected void onFocus(int direction)
	{
		// Captures the text when focus arrives, never null, for onUnfocus to compare.
		mOldValue=getGx_Value();
		if (mOldValue==null)
			mOldValue="";
		super.onFocus(direction);
		
	}
	
}
