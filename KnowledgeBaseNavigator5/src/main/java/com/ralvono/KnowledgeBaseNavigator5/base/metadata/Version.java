package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

/**
 * The running version of the application and the form it shows.
 */
public class Version
{
	/**
	 * One shared instance: getCurrentVersion always returns this same object.
	 */
	private static final Version sCurrent = new Version();

	private FormDefinition mCurrentForm;

	public static Version getCurrentVersion()
	{
		return sCurrent;
	}

	/**
	 * null while no form is shown.
	 */
	public FormDefinition getCurrentForm()
	{
		return mCurrentForm;
	}
}
