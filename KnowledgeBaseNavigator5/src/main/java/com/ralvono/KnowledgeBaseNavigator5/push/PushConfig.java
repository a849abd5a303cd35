package com.ralvono.KnowledgeBaseNavigator5.push;

/**
 * The push settings of the running application. The last PushConfig created is the one the static
 * getters read; before any is created they give the defaults.
 */
public class PushConfig
{
	/** Where the sample content provider answers when no other is set. */
	public static final String DEFAULT_CONTENT_PROVIDER_URL = "http://localhost:8080/pushsample";

	private static PushConfig sCurrent;

	private String mAppId = "";
	private int mPort;
	private String mBpsUrl;
	private String mContentProviderUrl = DEFAULT_CONTENT_PROVIDER_URL;
	private boolean mApplicationAcknoledgment;
	private boolean mEnterprise;

	public PushConfig()
	{
		// The instance becomes current at once, so the static getters see its fields while the
		// setters are still filling them.
		sCurrent = this;
	}

	private static PushConfig current()
	{
		// The fallback instance also becomes current through the constructor. The first call made
		// without a config therefore installs the defaults: empty app id, port 0 and a null
		// mBpsUrl.
		return (sCurrent != null ? sCurrent : new PushConfig());
	}

	public void setAppId(String value)
	{
		mAppId = value;
	}

	public void setPort(int value)
	{
		mPort = value;
	}

	public void setBpsUrl(String value)
	{
		mBpsUrl = value;
	}

	public void setContentProviderUrl(String value)
	{
		mContentProviderUrl = value;
	}

	public void setApplicationAcknoledgment(boolean value)
	{
		mApplicationAcknoledgment = value;
	}

	/**
	 * Enterprise push reaches the device through the company server, with no push service
	 * registration.
	 */
	public void setEnterprise(boolean value)
	{
		mEnterprise = value;
	}

	public static String getAppId()
	{
		return current().mAppId;
	}

	public static int getPort()
	{
		return current().mPort;
	}

	public static String getBpsUrl()
	{
		return current().mBpsUrl;
	}

	public static String getContentProviderUrl()
	{
		return current().mContentProviderUrl;
	}

	public static boolean isApplicationAcknoledgementSupported()
	{
		return current().mApplicationAcknoledgment;
	}

	public static boolean isEnterprise()
	{
		return current().mEnterprise;
	}
}
