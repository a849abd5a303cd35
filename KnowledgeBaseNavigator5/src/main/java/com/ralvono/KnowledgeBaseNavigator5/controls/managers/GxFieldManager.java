/*
 * An abstract base for managers that act as themed Gx controls. It holds an id, layout data,
 * content and visibility and enabled flags. It forwards its value to mDelegatedField and its
 * caption to mCaptionDelegate, and applies theme aspects selected by flag bits through ThemeUtils.
 * Input goes through a GxFieldActionsCallback: clicks try the manager first, keys try the callback
 * first. Visibility is propagated to the caption and cell delegates; a hidden manager is not
 * focusable, and subclasses read mVisible in their sublayout.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;

public abstract class GxFieldManager extends Manager implements IGxThemeField
{
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	protected Object mContent;
	/**
	 * Starts as a default callback so the input handlers can call it without a null check.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected boolean mIsSingleControl;
	protected IGxThemeField mDelegatedField;
	protected ThemeClassDefinition mClassDefinition;
	/**
	 * Subclasses check this in sublayout to collapse to a zero extent.
	 */
	protected boolean mVisible = true;
	protected boolean mEnabled = true;
	// La caption es un campo Gx propiamente tal que es utilizado por la Cell field y es mostrado por el theme. 
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;

	/**
	 * Constructor para controles de fichas de layouts.
	 */
	public GxFieldManager(long style)
	{
		super(style);
	}
	
	@Override	
	public Field getField()
	{
		// The manager itself serves as the UI field for this control.
		return this;
	}
	
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}
	
	@Override
	protected boolean navigationClick(int status, int time)
	{
		// The callback runs only when the manager's own handling did not consume the click.
		return super.navigationClick(status, time) || mActions.navigationClick(status, time);
	}
	
	
	@Override
	public boolean keyChar(char c, int status, int time){
		// Keys go to the callback first, and the manager sees them only if the callback declines.
		return mActions.keyChar(c, status, time) || super.keyChar(c, status, time);
	}

	public String getGxId()
	{
		return mFieldId;
	}
	
	public void setGXId(String id)
	{
		mFieldId = id;
	}
	
	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData controlLayoutData)
	{
		mControlLayoutData = controlLayoutData;
	}
	
	public Object getGxContent()
	{
		return mContent;
	}
	
	public void setGXContent(Object content)
	{
		mContent = content;
	}
	
	public String getGx_Value()
	{
		// Without a delegate the value reads as null, and setGx_Value ignores the new value.
		if (mDelegatedField != null)
		{
			return mDelegatedField.getGx_Value();
		}
		else
		{
			return null;
		}
	}

	public void setGx_Value(String value)
	{
		if (mDelegatedField != null)
		{
			mDelegatedField.setGx_Value(value);
		}
	}
	
	public void setDelegatedField(IGxThemeField delegatedField)
	{
		mDelegatedField = delegatedField;
	}
	
	public void setCaptionField(IGxThemeField captionField)
	{
		mCaptionDelegate = captionField;
	}
	
	public void setCaption(String captionString)
	{
		// Se supone que siempre hay un label field cargado como delegado...
		if (mCaptionDelegate != null)
		{
			mCaptionDelegate.setGx_Value(captionString);
		}
	}
	
	public void applyTheme(ThemeClassDefinition classDef)
	{
		// Background, border and metrics, but not the font.
		applyTheme(classDef, 14);
	}
	
	public void applyTheme(ThemeClassDefinition classDef, int flags)
	{
		// The definition is stored even when null, in which case nothing is applied.
		mClassDefinition = classDef;
		
		if (mClassDefinition != null)
		{
			// Font.
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				// The current font is passed along so ThemeUtils has a base to derive the themed
				// font from.
				Font currentFont = getFont();
				setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
						mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), currentFont));
			}

			// Background.
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				// Si hay un color r√°pido para background lo usa.
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}

			// Border.
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				ThemeUtils.setBorders(mClassDefinition, this);
			}

			// Metricas.
			if ((flags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS)
			{
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
		}
	}

	public void setVisible(boolean visible){
		// Only the flag and the delegates change here, with no relayout; subclasses such as
		// GxAllignedFieldsManager add that.
		mVisible = visible;
		if (mCaptionDelegate != null)
		{
			mCaptionDelegate.setVisible(mVisible);
		}
		if (mCellDelegate != null)
		{
			mCellDelegate.setVisible(mVisible);
		}
	}
	
	public void setCellField(IGxThemeField gxThemeField)
	{
		mCellDelegate = gxThemeField;
	}

	public boolean getVisibility()
	{
		return mVisible;
	}
	
	
	
	public void setEditable(boolean editable){
		// The flag is kept alongside the editable state handled by the base Manager.
		this.mEnabled = editable;
		super.setEditable(editable);
	}
	
	/**
	 * Every property name is ignored.
	 */
	@Override
	public void setPropertyValue(String name, Object value)
	{
	}
	
	
	@Override
	public boolean isFocusable()
	{
		// A hidden manager never takes focus, whatever its children allow.
		if (!mVisible)
		{
			return false;
		}
		return super.isFocusable();
	}
}
