// Stand-in for the handheld's API class net.rim.device.api.system.ApplicationDescriptor: name, version and arguments of the running application.
package net.rim.device.api.system;

public final class ApplicationDescriptor
{
	private static ApplicationDescriptor sCurrent;
	private final String mName;
	private final String mVersion;
	private final String[] mArgs;

	private ApplicationDescriptor(String name, String version, String[] args)
	{
		mName = name;
		mVersion = version;
		mArgs = args;
	}

	public ApplicationDescriptor(ApplicationDescriptor original, String[] args)
	{
		this(original.mName, original.mVersion, args);
	}

	public static synchronized ApplicationDescriptor currentApplicationDescriptor()
	{
		if (sCurrent == null)
			sCurrent = new ApplicationDescriptor(System.getProperty("device.app.name", "App"), System.getProperty("device.app.version", "1.0.0"), new String[0]);
		return sCurrent;
	}

	public String getName() { return mName; }

	public String getVersion() { return mVersion; }

	public String[] getArgs() { return mArgs; }
}
