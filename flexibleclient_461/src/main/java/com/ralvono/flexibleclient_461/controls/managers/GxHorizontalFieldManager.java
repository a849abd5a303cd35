/*
 * Horizontal layout manager that also acts as a themed field, keeping its id, layout data, value,
 * theme class, visibility, enabled state, width and the cell and caption delegates for the
 * themed-field interface.
 */
package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.container.HorizontalFieldManager;

public class GxHorizontalFieldManager extends HorizontalFieldManager implements IGxThemeField
{
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	protected String mFieldValue;
	/**
	 * Starts with a fresh default callback, so mActions is non-null before setGxFieldActions is
	 * ever called.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	/**
	 * Fields start visible; setVisible writes this flag.
	 */
	protected boolean mVisible = true;
	protected boolean mEnabled;
	protected int mWidth;
	protected IGxThemeField mCellDelegate;
	protected IGxThemeField mCaptionDelegate;
	
	
	/**
	 * With no explicit super call, this uses HorizontalFieldManager's no-argument constructor and
	 * its default style.
	 */
	public GxHorizontalFieldManager() 
	{
	
	}
	
	/**
	 * Passes the style bits straight to HorizontalFieldManager, so scrolling and alignment flags
	 * come from the caller.
	 */
	public GxHorizontalFieldManager(long style) 
	{
        super( style  );
       
	}
	
	public Field getField()
	{
		return null;
	}

	public void setGxFieldActions(GxFieldActionsCallback actionCallback)
	{

	}
	
	protected boolean navigationClick(int status, int time)
	{
		return false;
	}	
	public boolean keyChar(char key, int status, int time)
	{
		return false;
	}
	
		
	public String getGxId()
	{
		return null;
	}
	
	public void setGXId(String fieldId){

	}
	
	public GxControlLayoutData getControlLayoutData()
	{
		return null;
	}

	public void setControlLayoutData( GxControlLayoutData layoutData)
	{

	}
	
	public String getGx_Value()
	{
		return null;
	}

	public void setGx_Value(String value)
	{

	}
	
	public void setCaptionField(IGxThemeField captionField)
	{

	}
	
	public void setCaption( String caption)
	{

	}
	
	public void applyTheme(ThemeClassDefinition classDefinition)
	{

	}

	public void applyTheme(ThemeClassDefinition classDefinition, int resourceIndex)
	{

	}
	public void setVisible(boolean visible)
	{

		mVisible = visible;
	}
	
	public void setCellField(IGxThemeField delegate)
	{

	}
	
	public boolean getVisibility()
	{
		return false;
	}

	public void setEditable(boolean editable)
	{

	}
	
	public ThemeClassDefinition getClassDefinition()
	{
		return null;
	}
	
	public int getPreferredWidth()
	{
		return -1;
	}
	
	protected void sublayout(int width,int height)
	{
		
	}
	
	public void setPropertyValue(String propName, Object value)
	{
		
	}

}
