package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import javax.microedition.location.Landmark;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;

/**
 * Lists the places a lookup found, one row each; choosing a row shows that place on the map
 * screen and closes the list.
 */
class LookupMatchesScreen extends MainScreen
{
	/**
	 * Row i on this screen shows mLandmarks[i]; showSelected relies on this matching order.
	 */
	private final Landmark[] mLandmarks;
	private final ILocatorScreen mMainScreen;

	LookupMatchesScreen(Landmark[] landmarks, ILocatorScreen mainScreen)
	{
		mLandmarks = landmarks;
		mMainScreen = mainScreen;

		setTitle(new LabelField(MyApplication.getString(AppStringsResource.MAP_LOC_TITLE)));
		// One focusable row per landmark, added in array order, so a row's position in the list is
		// also its array index.
		for (int i = 0; i < landmarks.length; i++)
			add(new LabelField(landmarks[i].getName(), Field.FOCUSABLE));
	}

	protected void makeMenu(Menu menu, int instance)
	{
		menu.add(new SelectMenuItem(this, MyApplication.getString(AppStringsResource.MENU_SELECT_LOC), 100, 10));
		menu.add(new CancelMenuItem(this, MyApplication.getString(AppStringsResource.WW_CANCEL), 200, 20));
		// Called after the two items are added, so the screen's default menu items still appear.
		super.makeMenu(menu, instance);
	}

	/**
	 * A click selects the focused row, and returning true consumes the event.
	 */
	protected boolean navigationClick(int status, int time)
	{
		showSelected();
		return true;
	}

	/**
	 * Shows the place of the focused row on the map screen and closes the list.
	 */
	void showSelected()
	{
		// The bounds check means nothing happens if no row has focus or the index falls outside
		// the array.
		int index = getMainManager().getFieldWithFocusIndex();
		if (index >= 0 && index < mLandmarks.length)
		{
			mMainScreen.addAndDisplayLocation(mLandmarks[index]);
			// Closed only after the location is handed to the main screen.
			close();
		}
	}

	/**
	 * Menu item bound to a matches screen; the text, ordinal and priority are passed straight through
	 * to MenuItem.
	 */
	static class SelectMenuItem extends MenuItem
	{
	    final LookupMatchesScreen screen;

	    SelectMenuItem(LookupMatchesScreen screen, String text, int ordinal, int priority) {
	        super(text, ordinal, priority);
	        this.screen = screen;
	    }

	    /**
	     * Shows the chosen place.
	     */
	    public void run() {
	        screen.showSelected();
	    }
	}

	/**
	 * Cancel menu item bound to a matches screen; its arguments are handed unchanged to MenuItem.
	 */
	static class CancelMenuItem extends MenuItem
	{

	    final LookupMatchesScreen screen;

	    CancelMenuItem(LookupMatchesScreen screen, String text, int ordinal, int priority) {
	        super(text, ordinal, priority);
	        this.screen = screen;
	    }

	    /**
	     * Leaves the list without choosing.
	     */
	    public void run() {
	        screen.close();
	    }
	}
}
