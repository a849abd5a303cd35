/*
 * Maps an action-type name to an image code: six exact, case-sensitive names give 1 to 6, anything
 * else gives 0, and null throws.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

public class ResourceManager {

	public static int getActionTypeImageResource(String urlActionType)
	{
		if (urlActionType.equals("SendEmail"))
			return 1;

		if (urlActionType.equals("LocateAddress"))
			return 2;

		if (urlActionType.equals("CallNumber"))
			return 3;

		if (urlActionType.equals("ViewVideo"))
			return 4;
		
		if (urlActionType.equals("ViewUrl"))
			return 5;		

		if (urlActionType.equals("LocateGeoLocation"))
			return 6;
		
		return 0;

	}
}
