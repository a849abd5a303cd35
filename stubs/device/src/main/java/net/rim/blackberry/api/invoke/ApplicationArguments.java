// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.ApplicationArguments: what is handed to an invoked application.
package net.rim.blackberry.api.invoke;

public class ApplicationArguments
{
	private final String mDescription;

	ApplicationArguments(String description)
	{
		mDescription = description;
	}

	public String toString()
	{
		return mDescription;
	}
}
