/*
 * Shows a popup of sharing targets, one row per target. Each row has an icon and a padded label,
 * and clicking either one calls loadInteropAction with that row's id. The handler forwards the
 * stored prefix and to values to the matching sender. The constructor first normalizes its
 * arguments and creates actionManager. initializeControls then fills actionManager with the title
 * and rows, and adds it to the popup as its only content.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class APIScreenInteropActions extends PopupScreen {
	
	/**
	 * Both default to empty, so the senders never get null from this screen, even when the
	 * constructor receives null.
	 */
	private String prefix = "";
	private String to = "";
	private Manager actionManager = null;
	

	public APIScreenInteropActions(String prefix, String to) 
	{				
		super(new VerticalFieldManager(), 0x0000000000030000L);
				
		// This must exist before initializeControls, because addTitle and addNewAction add
		// straight into it.
		actionManager = new VerticalFieldManager(0x0001100000000000L);
		
		if (to != null)
			this.to = to;
		
		if (prefix != null)
			this.prefix = prefix;
		
		initializeControls();
	}
	
	private void addTitle()
	{		
		// The title text comes from the localized string resources, not from a literal.
		GxLabelField titleLabelField = new GxLabelField(MyApplication.getString(AppStringsResource.GXM_SHARE), 0x0020000300000004L);
		titleLabelField.setColor(Color.WHITE);
		titleLabelField.applyTheme(PlatformHelper.getAttributeTitleClass());
		actionManager.add(titleLabelField);	
	}
	
	/**
	 * The short ids are the switch cases in loadInteropAction, and the strings become the row
	 * labels. ACTION_BBMESSENGER also sets the pad width, since it is the longest name.
	 */
	private static final String ACTION_SMS = "SMS";
	private static final short ACTION_SMS_ID = 0;
	private static final String ACTION_EMAIL = "Email";
	private static final short ACTION_EMAIL_ID = 1;
	private static final String ACTION_BLUETOOTH = "Bluetooth";
	private static final short ACTION_BLUETOOTH_ID = 2;
	private static final String ACTION_BBMESSENGER = "BB Messenger";
	private static final short ACTION_BBMESSENGER_ID = 3;
	private static final String ACTION_FACEBOOK = "Facebook";
	private static final short ACTION_FACEBOOK_ID = 4;
	private static final String ACTION_TWITTER = "Twitter";
	private static final short ACTION_TWITTER_ID = 5;
	private static final String ACTION_LINKEDIN = "LinkedIn";
	private static final short ACTION_LINKEDIN_ID = 6;

	private void initializeControls()
	{
		addTitle();
		
		// Rows appear in this call order, which differs from the id order. The id passed, not the
		// position, decides what a click does.
		addNewAction(ACTION_FACEBOOK_ID, ACTION_FACEBOOK, "interop-facebook.png");
		addNewAction(ACTION_TWITTER_ID, ACTION_TWITTER, "interop-twitter.png");
		addNewAction(ACTION_EMAIL_ID, ACTION_EMAIL, "interop-email.png");
		addNewAction(ACTION_LINKEDIN_ID, ACTION_LINKEDIN, "interop-linkedin.png");
		addNewAction(ACTION_SMS_ID, ACTION_SMS, "interop-sms.png");
		addNewAction(ACTION_BLUETOOTH_ID, ACTION_BLUETOOTH, "interop-bluetooth.png");
		addNewAction(ACTION_BBMESSENGER_ID, ACTION_BBMESSENGER, "interop-bbmessenger.png");		
				
		// actionManager is added only once, after every row is in it.
		add(actionManager);
	}
	
	/**
	 * actionId is final so that both anonymous click callbacks can capture it.
	 */
	private void addNewAction(final short actionId, String text, String image)
	{
		HorizontalFieldManager container = new HorizontalFieldManager(0x1040000000000001L);
		container.setMargin(1,1,1,1);
		
		WebBitmapField imageField = new WebBitmapField(null, image, 
							ActionsHelper.ActionsImageLoader, false, 0x0000000100000000L);
		imageField.setFixedSize(35, 35, 4);
		imageField.StartDownload();
		// Returning true tells the field the click was handled.
		imageField.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {
				loadInteropAction(actionId);
				return true;
			}
		});
		
		// Pad labels to the length of the longest action name
		GxLabelField titleLabelField = new GxLabelField(text + StringUtil.GenerateSpaces(ACTION_BBMESSENGER.length() - text.length()), 0x0060000000000006L);
		// With that padding, "SMS" (3 characters) gets 9 spaces to match the 12 characters of "BB
		// Messenger", so the labels line up.
		titleLabelField.setColor(Color.WHITE);
		titleLabelField.applyTheme(PlatformHelper.getAttributeTitleClass());
		// The label gets the same handler as the icon, so tapping either part of the row does the
		// same thing.
		titleLabelField.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {
				loadInteropAction(actionId);
				return true;
			}
		});		
		
		container.add(imageField);
		container.add(titleLabelField);
		
		actionManager.add(container);
	}
	
	/**
	 * An id not listed in the switch does nothing.
	 */
	private void loadInteropAction(short actionId)
	{
	    switch (actionId)
	    {
		    case ACTION_SMS_ID:
	    		ApiSmsAction.SendSMS(prefix, to);
				break;

		    case ACTION_EMAIL_ID:
		    	// to becomes the recipient list, the subject is left empty and prefix is the body.
		    	APIEmail.sendMail(to, "", prefix);
				break;

		    case ACTION_BLUETOOTH_ID:
		    	try
				{					
					// The Bluetooth screen is pushed modally. Any exception while creating or
					// pushing it shows an error dialog instead.
					ApiBlueTooth bluetooth = new ApiBlueTooth(prefix, to);
					MyApplication.getInstance().pushModalScreen(bluetooth);
				}
				catch(Exception ex)
				{					
					ModalScreenHelper.PushDialogScreenOnUI("Bluetooth error.");
				}
				break;

		    case ACTION_BBMESSENGER_ID:
		    	try
		    	{
		    		// The extension class is loaded by name at runtime. Any exception from
		    		// loading, casting or the calls that follow falls through to the built-in
		    		// ApiBBMessenger.
		    		IAPIInteropExtension messenger = (IAPIInteropExtension)Class.forName("com.ralvono.extensions20.actions.apiactions.APIBBMessenger50").newInstance();
		    		messenger.initializeScreenControls();
		    		messenger.setTo(to);
		    		messenger.setPrefix(prefix);
		    		messenger.sendMessage();
		    	}
		    	catch(Exception ex)
		    	{		    		
		    		new ApiBBMessenger(prefix, to);		    		
		    	}		    	
				break;

		    case ACTION_FACEBOOK_ID:
		    	// Facebook, Twitter and LinkedIn all take to first and prefix second. LinkedIn
		    	// also gets two empty strings.
		    	new ApiFacebook().postToWall(to, prefix);
				break;

		    case ACTION_TWITTER_ID:
		    	new ApiTwitter().tweet(to, prefix);
				break;
				
		    case ACTION_LINKEDIN_ID:
		    	new ApiLinkedIn().post(to, prefix, "", "");
				break;

	    }
	}

	
}
