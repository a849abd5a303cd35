/*
 * Handles the "tweet" method by building a share link and opening it in the browser. Parameter 0
 * supplies the url and parameter 1 the text, and the launch result is passed to Done.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

public class ApiTwitter extends ApiAction {
	protected static final String	METHOD_TWEET	= "tweet";

	@Override
	protected boolean DoApi()
	{
		boolean res = false;

		if (mMethod.startsWith(METHOD_TWEET))
		{
			String url = getParameterValue(0, "").toString();
			String tweet = getParameterValue(1, "").toString();
			res = tweet(tweet, url);
		}
		Done(res);
		return false;
	}	

	public boolean tweet(String tweet, String url)
	{
		StringBuffer sb = new StringBuffer();
		// The encoded url goes right after "text=", and the tweet is added as "&title=". Empty
		// values are left out; with only a url, the link ends in text= followed by the encoded
		// url.
		sb.append("https://twitter.com/share?text=");
		if (Services.Strings.hasValue(url))
		{
			sb.append(URLUTF8Encoder.encode(url));
		}
		if (Services.Strings.hasValue(tweet))
		{
			sb.append("&title=");
			sb.append(URLUTF8Encoder.encode(tweet));
		}
		
		return Utils.launchBrowser(sb.toString());
	}
}
