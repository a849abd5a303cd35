/*
 * Popup screen that offers interoperability actions for a destination and a subject prefix.
 * Construction stores both values and then builds the layout, a title followed by the action
 * manager. Seven name and id pairs are declared, but initializeControls adds only SMS and Email.
 * Two static callback classes, one for an image and one for a label, each carry the screen and an
 * action id.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class APIScreenInteropActions extends PopupScreen
{

	private String prefix = "";	//prefix for the subject of each interoperability action.
	private String to = "";	//contains the destination of the action.

	private Manager actionManager;

    // Constants used for deciding which action has been selected.
	private final static String ACTION_SMS = "SMS";
	/**
	 * Each name constant is paired with the short id that follows it, and the ids run from 0 to 6.
	 */
	private final static short ACTION_SMS_ID = 0;
	
    private final static String ACTION_EMAIL = "Email";
	private final static short ACTION_EMAIL_ID = 1;
	
    private final static String ACTION_BLUETOOTH = "Bluetooth";
	private final static short ACTION_BLUETOOTH_ID = 2;	

    private final static String ACTION_BBMESSENGER = "BB Messenger";
	private final static short ACTION_BBMESSENGER_ID = 3;

    private final static String ACTION_FACEBOOK = "Facebook";
	private final static short ACTION_FACEBOOK_ID = 4;	

    private final static String ACTION_TWITTER = "Twitter";
	private final static short ACTION_TWITTER_ID = 5;	

    private final static String ACTION_LINKEDIN = "LinkedIn";
	private final static short ACTION_LINKEDIN_ID = 6;	

	public APIScreenInteropActions(String actionPrefix, String actionTo)
	{
		// The popup's delegate is a new VerticalFieldManager, and actionManager is a second one,
		// so the action list is nested inside the popup's vertical stack.
		super(new VerticalFieldManager(), 196608L);
		actionManager = new VerticalFieldManager(299067162755072L);
		
		// A null argument leaves the empty-string default in place, so to and prefix are never
		// null after construction.
		if (actionTo!=null)
			to = actionTo;
		
		if (actionPrefix != null)
			prefix = actionPrefix;
		
		initializeControls();

	}
	
	/* Initiates each of the actions
	 */
	private void initializeControls() 
	{

		// addTitle runs before actionManager is added, so anything it adds sits above the actions.
		addTitle();
		
		addNewAction(ACTION_SMS_ID, ACTION_SMS, "");
		addNewAction(ACTION_EMAIL_ID, ACTION_EMAIL, "");
		
		add(actionManager);
	}
	

	private void addTitle() 
	{
	}


	private void addNewAction(short actionID, String actionName, String actionLogo)
	{
	}
	
	private void loadInteropAction(short actionID)
	{
	}
	

	/**
	 * Static, so it keeps the screen in a field, and the action id tells which action a click
	 * belongs to.
	 */
	static class ActionImageClickCallback extends GxFieldActionsCallback
	{
		private final short actionId;
		final APIScreenInteropActions screen;

		ActionImageClickCallback(APIScreenInteropActions interopScreen, short selectedActionId) {
			super();
			screen = interopScreen;
			actionId = selectedActionId;
		}

		public boolean navigationClick(int status, int time)
		{
			return false;
		}
	}

	static class ActionLabelClickCallback extends GxFieldActionsCallback
	{
		private final short actionId;
		final APIScreenInteropActions screen;

		ActionLabelClickCallback(APIScreenInteropActions interopScreen, short selectedActionId) {
			super();
			screen = interopScreen;
			actionId = selectedActionId;
		}

		public boolean navigationClick(int status, int time)
		{
			return false;
		}
	}
}
