/*
 * Shares through Twitter by opening its share URL in the browser. DoApi passes parameter 1 as the
 * url and parameter 0 as the title, reports the browser launch result through Done and always
 * returns false.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

public class ApiTwitter extends ApiAction
{	
	protected static final String METHOD_TWEET = "tweet";
	
	@Override
	protected boolean DoApi() 
	{
		boolean tweetResult = false;
		
		mMethod = mMethod.toLowerCase();

		// A method matching no prefix still reaches Done(false).
		if (mMethod.startsWith(METHOD_TWEET))
		{
			String sTitle = getParameterValue(0, "").toString();
			String sMessage = getParameterValue(1, "").toString();
					
			tweetResult = tweet(sMessage, sTitle);
		}		
		
		Done(tweetResult);
		
		return false;
	}
	
	
	public boolean tweet(String url, String title)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("https://twitter.com/share?url=");
			
		// Each part is URL-encoded and appended only when it is non-empty. With both empty, the
		// URL ends at "url=" and the browser still opens.
		if (Services.Strings.hasValue(url))
			sb.append(URLUTF8Encoder.encode(url));
		
		if (Services.Strings.hasValue(title))
		{
			sb.append("&title=");
			sb.append(URLUTF8Encoder.encode(title));
		}
		
		return Utils.launchBrowser(sb.toString());		
	}
}
