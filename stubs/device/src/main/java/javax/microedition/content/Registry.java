// Stand-in for the handheld's API class javax.microedition.content.Registry: invocations are logged, as no content handler runs here.
package javax.microedition.content;

import java.io.IOException;

public class Registry
{
	private final String mClassName;

	private Registry(String className)
	{
		mClassName = className;
	}

	public static Registry getRegistry(String className)
	{
		return new Registry(className);
	}

	/** Hands the invocation over (logged on standard output); true when the caller must exit first, never here. */
	public boolean invoke(Invocation invocation) throws IOException
	{
		System.out.println("[device] " + mClassName + " invokes " + invocation);
		return false;
	}
}
