/*
 * Abstract base for screens driven by a layout definition and a layout controller, holding title
 * content, footer, action bar, caption edit and a Vector of actions. Subclasses must supply
 * makeActionsMenu and closeLoading. The no-argument constructor uses white, calls
 * setTransparentBackgroundColor with white and 167, and then applies the application theme through
 * ThemeUtils.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.utils.ThemeUtils;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.screen.layout.ILayoutController;

import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.Menu;

public abstract class WWBaseScreenView extends BaseSimpleScreen
{

	public static final String CUSTOM_BB_EXCEPTION = "bbgxexceptionmessage";

	protected LayoutDefinition mLayout;

	protected ILayoutController mController;

	protected GxVerticalFieldManager mTitleContent;
	protected Manager mFooterManager;
	protected Manager mActionBar;
	protected IGxEdit mCaptionTitle;

	protected Vector mListActions;


	public WWBaseScreenView()
	{
		super(Color.WHITE);
		// The background call comes before the theme is applied, so the theme is the last step of
		// construction.
		setTransparentBackgroundColor(Color.WHITE, 167);
		ThemeUtils.applyApplicationTheme(this);
	}

	/**
	 * Unlike the no-argument constructor, this one does not call ThemeUtils.applyApplicationTheme;
	 * it only uses the given color for the base screen and the transparent background.
	 */
	public WWBaseScreenView(int bgColor)
	{
		super(bgColor);
		setTransparentBackgroundColor(bgColor, 167);
	}

	public BaseSimpleScreen getViewScreen()
	{		
		return null;
	}

	public void setCaption(String value)
	{
		
	}

	@Override
	protected void makeMenu(Menu menu, int instance)
	{
			
	}

	public abstract void makeActionsMenu(Menu menu, int instance);

	protected boolean checkLoadingException()
	{
		
		return false;
	}

	protected abstract void closeLoading();

	public void applyFormTheme()
	{
	
	}

	public void fixScreenBoundsWithRealLayoutSize()
	{
	
	}

	public void applyTheme(ThemeClassDefinition oTheme)
	{
		
	}
}
