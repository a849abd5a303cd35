/*
 * Extends the platform button so it works as a themed control. Clicks, and space or enter while
 * focused, reach the action callback's onClick. A fixed width or height, when non-zero, replaces
 * the base preferred size and adds the action-button padding on both sides. Visibility and enabled
 * state together decide focusability, and a hidden cell delegate hides the button. paint draws a
 * rounded frame and fill in theme colors, or in the built-in colors when no theme is applied.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.managers.GxButtonsManager;

import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ButtonField;

public class GxButtonField extends ButtonField implements IGxThemeField
{
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData = null;
	/**
	 * Never null unless setGxFieldActions is given null, since click handling calls it without
	 * checking.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	/**
	 * Zero means use the base button's size.
	 */
	protected int mFixedWidth;
	protected int mFixedHeight;
	private int mFontColor = -1;
	private int mFontAlpha = -1;
	
	private ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled = true;
	
	protected IGxThemeField mCellDelegate;
	protected GxButtonsManager mManager;
	
	protected GxButtonField(String labelText, long style) 
	{
		super(labelText, style);
	}
	
	protected GxButtonField(String labelText, int width, int height, long style) 
	{
		this(labelText, style);
		mFixedWidth = width;
		mFixedHeight = height;
	}

	@Override
	public Field getField()
	{
		return this;
	}

	@Override
	public String getGx_Value()
	{
		return this.getLabel();
	}

	@Override
	public void setGx_Value(String sValue)
	{
		this.setLabel(sValue);
	}

	@Override
	public String getGxId()
	{
		return mFieldId;
	}

	@Override
	public void setGXId(String sControlId)
	{
		mFieldId = sControlId;
	}

	@Override
	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}

	@Override
	public void setControlLayoutData(GxControlLayoutData oLayoutData)
	{
		mControlLayoutData = oLayoutData;
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actionCallback)
	{
		mActions = actionCallback;
	}

	@Override
	protected boolean navigationClick(int status, int time) 
	{
		// onClick runs only when the button is focused and the base click handling accepts the
		// click; otherwise false lets the event go on.
		if (this.isFocus() && super.navigationClick(status, time))
		{
			mActions.onClick();
			return true;
		}

		return false;			
	}

	@Override
	public boolean keyChar(char key, int status, int time)
	{
		// Space and enter count as a click only while focused; any other key goes to the base
		// button.
		if (this.isFocus() && (key == Characters.SPACE || key == Characters.ENTER))
		{
			mActions.onClick();
			return true;
		}

		return super.keyChar(key, status, time);
	}

	public void setFixedWidth(int width)
	{
		mFixedWidth = width;
	}

	public void setFixedHeight(int height)
	{
		mFixedHeight = height;
	}

	@Override
	public boolean isFocusable()
	{
		// A hidden or disabled button cannot take focus, so navigation skips it.
		return (this.getVisibility() && mEnabled);
	}
	
	@Override
	public int getPreferredWidth()
	{
		// Example: a fixed width of 80 gives 80 plus twice the horizontal padding.
		if (mFixedWidth != 0)
			return mFixedWidth  + (2 * ThemeUtils.ACTION_BUTTON_HORIZONTAL_PADDING);
		else
			return super.getPreferredWidth();
	}

	@Override
	public int getPreferredHeight()
	{
		if (mFixedHeight != 0)
			return mFixedHeight + (2 * ThemeUtils.ACTION_BUTTON_VERTICAL_PADDING);
		else
			return super.getPreferredHeight();
	}
	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		applyTheme(themeClass, VisualState.ENABLED);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int state)
	{
		mClassDefinition = themeClass;
		
		// The focused and disabled borders are set up before the requested state is applied,
		// whatever that state is.
		ThemeUtils.setBorder(this, themeClass, VisualState.FOCUSED);
		ThemeUtils.setBorder(this, themeClass, VisualState.DISABLED);
		ThemeUtils.setVisualState(this, getField(), null, themeClass, state);
	}

	@Override
	public void setVisible(boolean sFlag)
	{
		mVisible = sFlag;
	}
	
	public void setCellField(IGxThemeField cellField)
	{
		mCellDelegate = cellField;
	}

	public void setButtonManager(GxButtonsManager manager)
	{
		mManager = manager;
	}
	@Override
	public boolean getVisibility() 
	{
		// A hidden cell hides the button whatever its own flag says.
		if (mCellDelegate != null && !mCellDelegate.getVisibility())
			return false;
		return mVisible;
		
	}	
	@Override
	public void setEditable(boolean sIsEditable) 
	{
		mEnabled = sIsEditable;
		
		// Switches the manager's palette to the enabled or disabled offset before the base field
		// is changed, and invalidate repaints with the new look.
		if (mManager != null)
			mManager.setPaletteOffset(sIsEditable ? mManager.getEnableOffset() : mManager.getDisabledOffset());
		
		super.setEditable(sIsEditable);
		invalidate();
	}
	
	@Override
	public void setPropertyValue(String sPropertyName, Object oValue) 
	{
	}

	@Override
	public void paint(Graphics graphics)
	{
		int buttonColor = 0xff000000|ResourceManager.GXRIM_ORANGE;
		// The border is orange when focused and gray otherwise. With a theme class, both colors
		// come from the theme, using the button color as the fallback.
		int borderColor = this.isFocus() ? 0xff000000|ResourceManager.GXRIM_ORANGE : 0xff000000|ResourceManager.GXRIM_GRAY;
		
		if (mClassDefinition != null)
		{
			buttonColor = ThemeUtils.getBackgroundColor(mClassDefinition, true, buttonColor);
			borderColor = ThemeUtils.getBorderStyleColor(mClassDefinition, buttonColor);
		}	
		
		graphics.setColor(borderColor);
	    // The frame is drawn first, and the fill is inset by one pixel so the frame edge stays
	    // visible. The label is painted on top by super.
	    graphics.drawRoundRect(0, 0, this.getWidth() , this.getHeight(), 5, 5);
	    
	    graphics.setColor(buttonColor);
	    graphics.fillRoundRect(1, 1, this.getWidth() - 2, this.getHeight() - 2 , 5, 5);
	    
	    super.paint(graphics);
	}

	@Override
	public void setCaption(String sCaption) {
		// Nothing here...
	}

	@Override
	public void setCaptionField(IGxThemeField caption) {
		
	}

	public void adjustFixedSizeWithMargins() 
	{
		// If it's necessary add the space needed for the margins
		mFixedHeight += (ThemeUtils.ACTION_BUTTON_VERTICAL_PADDING * 2);
		// Adds the padding to the stored fixed size itself, and getPreferredWidth and
		// getPreferredHeight still add it again; each call grows the size once more.
		mFixedWidth += (ThemeUtils.ACTION_BUTTON_HORIZONTAL_PADDING * 2);
	}
}
