package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

/**
 * Names of the application's predefined global preferences.
 */
public class AppDefinition
{
	/**
	 * This text is the preference name itself, so renaming it changes what is looked up.
	 */
	public static final String PREDEFINEDGLOBAL_FORM_CALLTYPE = "FormCallType";
}
