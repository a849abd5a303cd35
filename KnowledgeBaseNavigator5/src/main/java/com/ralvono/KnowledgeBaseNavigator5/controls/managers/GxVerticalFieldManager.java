/*
 * Vertical field manager that carries a theme, an action callback and caption or cell delegates
 * for a generated control. Theme parts are applied by flag bits, clicks and key presses go to the
 * action callback before the default handling, visibility is copied to the delegates, and a fixed
 * size set through setFixedSize overrides the size offered during layout. Value changes raise a
 * named action only after editing has been enabled.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxVerticalFieldManager extends VerticalFieldManager implements
		IGxThemeField 
{
	protected IGxThemeField mCellDelegate;
	protected IGxThemeField mCaptionDelegate;

	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;

	public GxVerticalFieldManager()
	{
		super();
	}

	public GxVerticalFieldManager(long style) 
	{
		super(style);
	}

	public Field getField() 
	{
		return this;
	}

	public void setGxFieldActions(GxFieldActionsCallback actions) 
		{
		mActions = actions;
	}

	protected boolean navigationClick(int status, int time) 
	{
		// The default click handling runs only when the action callback does not consume the
		// click; keyChar follows the same order.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time)
	{
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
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
		this.mControlLayoutData = controlLayoutData;
	}

	public String getGx_Value() 
	{
		return null;
	}

	public void setGx_Value(String value) 
	{
	}

	public void setCaptionField(IGxThemeField captionDelegate) 
	{
		this.mCaptionDelegate = captionDelegate;
	}

	public void setCaption(String caption) 
	{
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(caption);
	}

	public void applyTheme(ThemeClassDefinition classDefinition) 
	{
		// Background and border properties.
		applyTheme(classDefinition, 6);
	}

	public void applyTheme(ThemeClassDefinition classDefinition, int flags) 
	{
		mClassDefinition = classDefinition;
		// A null theme is stored and leaves fonts, colors, borders and box measures unchanged.
		if (mClassDefinition == null)
			return;

		// Font properties.
		if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT) 
		{
			Font f = getFont();
			// The current font is passed in, presumably as the base for any font property the
			// theme leaves unset.
			setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
					mClassDefinition.getFontSize(), mClassDefinition
							.getFontWeight(), mClassDefinition.getFontStyle(),
					f));
		}
		// Background.
		if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND) 
		{
			ThemeUtils.setBackgroundColor(mClassDefinition, this);
			ThemeUtils.setBackgroundImage(mClassDefinition, this);
		}
		// Borders.
		if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER) 
			ThemeUtils.setBorders(mClassDefinition, this);
		// Margin and padding.
		if ((flags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS) 
		{
			ThemeUtils.setMargin(mClassDefinition, this);
			ThemeUtils.setPadding(mClassDefinition, this);
		}
	}

	public ThemeClassDefinition getAppliedClassDefinition() 
	{
		return mClassDefinition;
	}

	/**
	 * Only stores the flag and copies it to the caption and cell delegates; layout and size code
	 * read mVisible.
	 */
	public void setVisible(boolean visibility) 
	{
		mVisible = visibility;

		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(visibility);
		if (mCellDelegate != null)
			mCellDelegate.setVisible(visibility);
	}

	public void setCellField(IGxThemeField cellDelegate) 
	{
		mCellDelegate = cellDelegate;
	}

	public boolean getVisibility() 
	{
		return mVisible;
	}

	public void setEditable(boolean state) 
	{
		mEnabled = state;
		super.setEditable(state);
	}

	/**
	 * Zero means no fixed size on that axis; setFixedSize sets both values, so passing 0 clears
	 * one.
	 */
	protected int mWidth;

	protected int mHeight;

	public void setFixedSize(int width, int height) 
	{
		mWidth = width;
		mHeight = height;
	}

	public int getPreferredHeight() 
	{
		if (mHeight != 0)
			return mHeight;
		return super.getPreferredHeight();
	}

	public int getPreferredWidth() 
	{
		if (mWidth != 0)
			return mWidth;
		return super.getPreferredWidth();
	}

	protected void sublayout(int width, int height) 
	{
		int w = width;
		int h = height;
		if (mWidth != 0)
			w = mWidth;
		if (mHeight != 0)
			h = mHeight;
		// The fixed dimensions replace the parent's offered width and height before the vertical
		// layout runs.
		super.sublayout(w, h);
	}

	public void setPropertyValue(String key, Object value) 
	{
	}

	protected void doValueChanged() 
	{
		// mEnabled starts false, so the action fires only after setEditable(true).
		if (mEnabled)
		{
			mActions.forceGXAction(".ControlValueChanged");
		}
	}
}
