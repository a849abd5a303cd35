/*
 * A persistable bean that describes one application entry point. It holds the name and title,
 * client credentials, icon, welcome text, version and the names of login-related objects, plus
 * flags for push and anonymous access. Values are stored exactly as given through plain setters,
 * with no validation and no derived state.
 */
package com.ralvono.KnowledgeBaseNavigator461.metadata;

import net.rim.device.api.util.Persistable;

public final class GxEntryPoint implements Persistable
{
	private String mName;
	private String mTitle;
	private String mClientId;
	private String mClientSecret;
	private String mClientEncriptKey;
	private String mIcon;
	private String mWelcome;
	private String mVersion;
	private String mLoginObject;
	private String mNotAuthorizedObject;
	private String mChangePassObject;
	
	/**
	 * Both flags stay false until setNotificationsEnable or setAnonymousUser is called.
	 */
	private boolean mEnablePush;
	private boolean mEnableAnonymous;
	
	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		this.mIcon = icon;
	}

	public String getWelcome() {
		return mWelcome;
	}

	public void setWelcome(String welcome) {
		this.mWelcome = welcome;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getClientId() {
		return mClientId;
	}

	public void setClientId(String clientId) {
		this.mClientId = clientId;
	}

	public String getClientSecret() {
		return mClientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.mClientSecret = clientSecret;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}
	
	/**
	 * Leaves every string null and both flags false, so callers must fill the fields through the
	 * setters.
	 */
	public GxEntryPoint() {
		
	}
	
	/**
	 * Sets only name and title; every other field keeps its default of null or false.
	 */
	public GxEntryPoint(String name, String title) {
		mName = name;
		mTitle = title;
	}

	public void setLoginObject(String login) {
		mLoginObject = login;
	}
	
	public String getLoginObject() {
		return mLoginObject;
	}

	/**
	 * The value stored here is what isPushEnable later returns.
	 */
	public void setNotificationsEnable(boolean enablePush) {
		mEnablePush = enablePush;
		
	}

	public boolean isPushEnable() {
		return mEnablePush;
	}
	
	public void setClientEncriptKey(String clientEncriptKey)
	{
		mClientEncriptKey = clientEncriptKey;
	}

	/**
	 * The value stored here is what isAnonymouseUserEnabled later returns.
	 */
	public void setAnonymousUser(boolean enableAnonymous) {
		mEnableAnonymous = enableAnonymous;
	}
	
	public boolean isAnonymouseUserEnabled() {
		return mEnableAnonymous;
	}

	public void setLoginNotAuthorizedObject(String notAuthorizedObject) {
		mNotAuthorizedObject = notAuthorizedObject;
	}
	
	public void setLoginPasswordObject(String changePassObject) {
		mChangePassObject = changePassObject;
	}


}
