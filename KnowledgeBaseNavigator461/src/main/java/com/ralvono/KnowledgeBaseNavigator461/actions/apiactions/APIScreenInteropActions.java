/*
 * Share screen that offers seven targets, each shown as a row with an icon and a padded label
 * beneath a "Share" title. Clicking either the icon or the label of a row calls loadInteropAction
 * with that row's id. That method passes the stored prefix and to strings to the matching SMS,
 * email, Bluetooth, messenger or social-network helper. The on-screen order comes from the call
 * order in initializeControls, not from the numeric ids.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.BorderFactory;

public class APIScreenInteropActions extends BaseSimpleScreen
{
	/**
	 * Each target pairs a display name with a short id that the click handlers and the switch in
	 * loadInteropAction rely on; the ids must stay distinct.
	 */
	private static final String ACTION_SMS = "SMS";
	private static final short ACTION_SMS_ID= 0;
	
	private static final String ACTION_EMAIL = "Email";
	private static final short ACTION_EMAIL_ID= 1;
	
	private static final String ACTION_BLUETOOTH = "Bluetooth";
	private static final short ACTION_BLUETOOTH_ID= 2;
	
	private static final String ACTION_BBMESSENGER = "BB Messenger";
	private static final short ACTION_BBMESSENGER_ID= 3;

	private static final String ACTION_FACEBOOK = "Facebook";
	private static final short ACTION_FACEBOOK_ID = 4;

	private static final String ACTION_TWITTER = "Twitter";
	private static final short ACTION_TWITTER_ID = 5;
	
	private static final String ACTION_LINKEDIN = "LinkedIn";
	private static final short ACTION_LINKEDIN_ID = 6;
	
	/**
	 * Text and recipient handed to every target; a null constructor argument leaves the field as
	 * an empty string.
	 */
	private String prefix = "";
	private String to = "";
	
	private Manager actionManager;
	
	public APIScreenInteropActions(String prefix, String to)
	{
		super(0);
		ThemeUtils.applyApplicationTheme(this);
		this.actionManager = new VerticalFieldManager(299067162755072L);
		if (to!= null)
			this.to = to;
		if (prefix != null)
		this.prefix = prefix;
		// The controls are built after prefix and to are set, and the click handlers read both
		// fields only when a click happens.
		this.initializeControls();
		
	}

	private void addTitle()
	{
		GxLabelField lbl = new GxLabelField("Share", 9007212139642884L);
		lbl.setColor(Color.WHITE);
		lbl.applyTheme(PlatformHelper.getAttributeTitleClass());
		this.actionManager.add(lbl);
	}

	private void initializeControls()
	{
		this.addTitle();

		this.addNewAction(APIScreenInteropActions.ACTION_FACEBOOK_ID, ACTION_FACEBOOK,"interop-facebook.png");
		this.addNewAction(APIScreenInteropActions.ACTION_TWITTER_ID, ACTION_TWITTER,"interop-twitter.png");
		this.addNewAction(APIScreenInteropActions.ACTION_LINKEDIN_ID, ACTION_LINKEDIN,"interop-linkedin.png");
		this.addNewAction(APIScreenInteropActions.ACTION_SMS_ID, ACTION_SMS,"interop-sms.png");
		this.addNewAction(APIScreenInteropActions.ACTION_EMAIL_ID, ACTION_EMAIL,"interop-email.png");
		this.addNewAction(APIScreenInteropActions.ACTION_BLUETOOTH_ID, ACTION_BLUETOOTH,"interop-bluetooth.png");
		this.addNewAction(APIScreenInteropActions.ACTION_BBMESSENGER_ID, ACTION_BBMESSENGER,"interop-bbmessenger.png");        
		
		this.add(this.actionManager);
	}
	
	/**
	 * Builds one row from a fixed 35 by 35 icon, loaded through ActionsHelper's image loader, and
	 * a label, both bound to the same id, inside a bordered horizontal manager added to the action
	 * list. The label padding is the length of "BB Messenger" minus the name's length, so "SMS"
	 * gets 12 - 3 = 9 spaces.
	 */
	private void addNewAction(final short actionId, String actionName,String icon)
	{
		Manager separator = new HorizontalFieldManager(1170935903116328961L);
		final WebBitmapField iconField = new WebBitmapField(null,icon, ActionsHelper.ActionsImageLoader, true, 4294967296L);
		iconField.setFixedSize(35, 35);
		iconField.setPadding(1,1, 1, 1);     
		iconField.setGxFieldActions(new GxFieldActionsCallback(){
			public boolean navigationClick(int status, int time)
			{
				loadInteropAction(actionId);
				return true;
			}
		});
	
		// Pad the label to the length of the longest action name
		GxLabelField actionLabel =  new GxLabelField(actionName + StringUtil.GenerateSpaces(APIScreenInteropActions.ACTION_BBMESSENGER.length() - actionName.length()), 27021597764222982L);
		actionLabel.setColor(Color.WHITE);
		actionLabel.applyTheme(PlatformHelper.getAttributeTitleClass());
		actionLabel.setGxFieldActions(new GxFieldActionsCallback(){
			public boolean navigationClick(int status, int time)
			{
			loadInteropAction(actionId);
			return true;
		}
	});    
	
		separator.add(iconField);
		separator.add(actionLabel);
		separator.setBorder(BorderFactory.createRoundedBorder(new XYEdges(11, 11, 11, 11), 4));
		this.actionManager.add(separator);
	}
	
	private void loadInteropAction(short actionName)
	{
		switch (actionName)
		{
			case APIScreenInteropActions.ACTION_SMS_ID:
				ApiSmsAction.SendSMS(this.prefix, this.to);
				break;
			case APIScreenInteropActions.ACTION_EMAIL_ID:
				// Email gets to as the recipient list, an empty subject, and prefix as the body.
				APIEmail.sendMail(this.to, "", this.prefix);
				break;
			case APIScreenInteropActions.ACTION_BLUETOOTH_ID:
				try
				{
					// Bluetooth opens its own modal screen; any failure while building or pushing
					// it shows an error dialog instead.
					ApiBlueTooth bluetooth = new ApiBlueTooth(this.prefix, this.to);
					MyApplication.getInstance().pushModalScreen(bluetooth);
				}
				catch (Exception e)
				{
					ModalScreenHelper.PushDialogScreenOnUI("Bluetooth error.");
				}
				break;
			case APIScreenInteropActions.ACTION_BBMESSENGER_ID:
				try
				{
					// BB Messenger extension, loaded by name; falls back to the built-in one.
					IAPIInteropExtension messenger = (IAPIInteropExtension)Class.forName("com.ralvono.extensions20.actions.apiactions.APIBBMessenger50").newInstance();
					// The loaded class must implement IAPIInteropExtension; it is set up, given
					// the recipient and text, and then asked to send. If loading, casting or any
					// of these calls throws, ApiBBMessenger is built with the same text and
					// recipient.
					messenger.initializeScreenControls();
					messenger.setTo(to);
					messenger.setPrefix(this.prefix);
					messenger.sendMessage();
				}
				catch (Exception e)
				{
					new ApiBBMessenger(this.prefix, this.to);
				}
				break;
			case APIScreenInteropActions.ACTION_FACEBOOK_ID:
				// The three social targets take to first and prefix second; LinkedIn also receives
				// two empty strings.
				ApiFacebook fb=new ApiFacebook();
				fb.postToWall(to,prefix);
				break;
			case APIScreenInteropActions.ACTION_TWITTER_ID:
				ApiTwitter tw=new ApiTwitter();
				tw.tweet(to,prefix);
				break;
			case APIScreenInteropActions.ACTION_LINKEDIN_ID:
				ApiLinkedIn ln=new ApiLinkedIn();
				ln.post(to,prefix,"","");							
				break;

		}
	}
	
}
