/*
 * Builds a LinkedIn share-article URL from the parameters of a "post" method and opens it in the
 * browser.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

public class ApiLinkedIn extends ApiAction
{
	protected static final String METHOD_POST = "post";

	/**
	 * Parameters arrive as title, url, summary, source, while post takes url first. The browser
	 * outcome goes to Done, and DoApi itself returns false.
	 */
	@Override
	protected boolean DoApi()
	{
		boolean doneResult = false;
		mMethod = mMethod.toLowerCase();
		if(mMethod.startsWith(METHOD_POST))
		{
			String title = getParameterValue(0, "").toString();
			String url = getParameterValue(1, "").toString();
			String summary = getParameterValue(2, "").toString();
			String source = getParameterValue(3, "").toString();
    		doneResult = post(url, title,summary, source);
		}
		Done(doneResult);
        return false;
	}

	public boolean post(String url, String title, String summary, String source)
    {
		// Each field is appended only if non-empty, UTF-8 URL-encoded; with only a url the result
		// is the base address plus "&url=" and the encoded url.
		StringBuffer linkedinURL = new StringBuffer();
		linkedinURL.append("http://www.linkedin.com/shareArticle?mini=true");
		if(Services.Strings.hasValue(url))
		{
			linkedinURL.append("&url=").append(URLUTF8Encoder.encode(url));
		}
		if(Services.Strings.hasValue(title))
		{
			linkedinURL.append("&title=").append(URLUTF8Encoder.encode(title));
		}
		if(Services.Strings.hasValue(summary))
		{
			linkedinURL.append("&summary=").append(URLUTF8Encoder.encode(summary));
		}
		if(Services.Strings.hasValue(source))
		{
			linkedinURL.append("&source=").append(URLUTF8Encoder.encode(source));
		}
    	return Utils.launchBrowser(linkedinURL.toString());
	}
}
