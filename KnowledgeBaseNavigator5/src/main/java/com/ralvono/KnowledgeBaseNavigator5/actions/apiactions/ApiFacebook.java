/*
 * Handles "posttowall" by opening Facebook's share page in the browser rather than posting
 * directly. Parameter 1 is the share text and parameter 3 the shared URL. Whether the browser
 * launched is passed to Done.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

public class ApiFacebook extends ApiAction
{
	public static boolean ENABLE_CUSTOM_POST = false;
	
	protected static final String METHOD_POST_TO_WALL = "posttowall";
	
	protected boolean DoApi()
	{
		boolean result = false;
		
		
		if (mMethod.startsWith(METHOD_POST_TO_WALL))
		{
			result = postToWall(getParameterValue(1, "").toString(), getParameterValue(3, "").toString());
		}
		Done(result);
		return false;
	}
	public boolean postToWall(String postText, String url) 
	{
		StringBuffer shareUrl = new StringBuffer();
		
		
		shareUrl.append("https://www.facebook.com/sharer.php?u=");
				
		//url
		if (Services.Strings.hasValue(url))
		{
			// The URL follows u= and the text follows &t=, each encoded; with no URL the query
			// begins with an empty u= value.
			shareUrl.append(URLUTF8Encoder.encode(url));
		}
		//description
		if (Services.Strings.hasValue(postText))
		{
			shareUrl.append("&t=");
			shareUrl.append(URLUTF8Encoder.encode(postText));
		}
		//check ENABLE_CUSTOM_POST
		if (ENABLE_CUSTOM_POST)
		{
			// With the flag set, the built URL is discarded and postText, unencoded, becomes the
			// whole query string.
			shareUrl  = new StringBuffer();
			shareUrl.append("https://www.facebook.com/sharer.php?");
			shareUrl.append(postText);
		}
		
		return Utils.launchBrowser( shareUrl.toString());
	}	
}
