// Stand-in for the handheld's API class net.rim.device.api.system.ApplicationDescriptor: name and version of the running application (the arguments are not kept).
package net.rim.device.api.system;

public final class ApplicationDescriptor
{
	private static ApplicationDescriptor sCurrent;
	private final String mName;
	private final String mVersion;

	private ApplicationDescriptor(String name, String version)
	{
		mName = name;
		mVersion = version;
	}

	public ApplicationDescriptor(ApplicationDescriptor original, String[] args)
	{
		this(original.mName, original.mVersion);
	}

	public static synchronized ApplicationDescriptor currentApplicationDescriptor()
	{
		if (sCurrent == null)
			sCurrent = new ApplicationDescriptor(System.getProperty("device.app.name", "App"), System.getProperty("device.app.version", "1.0.0"));
		return sCurrent;
	}

	public String getName() { return mName; }

	public String getVersion() { return mVersion; }
}
