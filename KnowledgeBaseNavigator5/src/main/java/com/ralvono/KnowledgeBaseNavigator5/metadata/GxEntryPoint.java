/*
 * Persistable holder of one entry point's settings: name and title, client credentials, version,
 * icon, welcome text, the objects used for the login, not-authorized and password-change screens,
 * and the push and anonymous-user flags. Each value is set and read through a matching accessor,
 * except version and the encryption key, which only have setters and are read back only by
 * toString.
 */
package com.ralvono.KnowledgeBaseNavigator5.metadata;

import net.rim.device.api.util.Persistable;

public final class GxEntryPoint implements Persistable {
	private String mName;
	private String mTitle;
	
	private String mClientId;
	private String mClientSecret;
	private String mClientEncriptKey;
	private String mVersion;
	private String mIcon;
	private String mWelcome;
	
	private String mLoginObject;
	private String mNotAuthorizedObject;
	private String mChangePassObject;
	
	private boolean mEnablePush;
	private boolean mEnableAnonymous;
	public String getIcon() {
		return mIcon;
	}
	public void setIcon(String value) {
		mIcon = value;
	}
	public String getWelcome() {
		return mWelcome;
	}
	public void setWelcome(String value) {
		mWelcome = value;
	}
	public void setVersion(String value) {
		mVersion = value;
	}
	public String getClientId() {
		return mClientId;
	}
	public void setClientId(String clientId) {
		mClientId = clientId;
	}
	public String getClientSecret() {
		return mClientSecret;
	}
	public void setClientSecret(String clientSecret) {
		mClientSecret = clientSecret;
	}
	public String getName() {
		return mName;
	}
	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String value) {
		mTitle = value;
	}
	
	public void setName(String value) {
		mName = value;
	}
	
	/**
	 * Leaves every string null and both flags false until the setters run.
	 */
	public GxEntryPoint(){}
	
	/**
	 * Sets only name and title; all other settings stay null or false.
	 */
	public GxEntryPoint(String name, String title)
	{
		mName = name;
		mTitle = title;
	}

	public void setLoginObject(String loginObject) {
		mLoginObject = loginObject;
	}
	public String getLoginObject()
	{
		return mLoginObject;
	}
	public void setNotificationsEnable(boolean enable) {
		mEnablePush = enable;
	}
	public boolean isPushEnable()
	{
		return mEnablePush;
	}
	public void setClientEncriptKey(String key) {
		mClientEncriptKey = key;
	}
	public void setAnonymousUser(boolean enable) {
		mEnableAnonymous = enable;
	}
	public boolean isAnonymouseUserEnabled()
	{
		return mEnableAnonymous;
	}
	public void setLoginNotAuthorizedObject(String loginPageNotAuthorized)
	{
		mNotAuthorizedObject = loginPageNotAuthorized;
	}
	public String getLoginNotAuthorizedObject()
	{
		return mNotAuthorizedObject;
	}
	public void setLoginPasswordObject(String loginPageChangePassword)
	{
		mChangePassObject = loginPageChangePassword;
	}
	public String getLoginPasswordObject()
	{
		return mChangePassObject;
	}

	@Override
	public String toString()
	{
		// Concatenates name, encryption key and version with no separator between them; a null
		// field appends the text "null".
		StringBuffer buf = new StringBuffer();
		buf.append("");
		buf.append(mName);
		buf.append(mClientEncriptKey);
		buf.append(mVersion);
		
		return buf.toString();
	}
}
