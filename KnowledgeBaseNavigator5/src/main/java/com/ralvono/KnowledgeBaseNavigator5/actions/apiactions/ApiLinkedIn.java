/*
 * Builds a share URL from script parameters and opens it in the browser. DoApi handles only
 * methods that start with "post". The parameters are read in the order title, url, summary, image,
 * then passed to post in the order url, title, description, image.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

public class ApiLinkedIn extends ApiAction {
	protected static final String METHOD_POST = "post";
	protected boolean DoApi() {
		boolean ok = false;
		if (mMethod.startsWith(METHOD_POST)){
			String title = getParameterValue(0, "").toString();
			ok = post(getParameterValue(1, "").toString(), 
										title,  
										getParameterValue(2, "").toString(), 
										getParameterValue(3, "").toString());
		}
		// The outcome reaches the caller only through Done; the method returns false in every
		// case.
		Done(ok);
		return false;
	}
	 
	public boolean post(String url, String title, String description,String image)
	{
		StringBuffer postURL = new StringBuffer();
		postURL.append("http://www.linkedin.com/shareArticle?");

			// mini=true is always sent. Each optional parameter is URL-encoded and added only when
			// it has a value, so a call that gives only a URL produces
			// "...shareArticle?mini=true&url=" followed by the encoded URL.
			postURL.append("mini=true");
			if (Services.Strings.hasValue(url)){
					postURL.append("&url=");
					postURL.append(URLUTF8Encoder.encode(url));
			}

			if (Services.Strings.hasValue(title)){
					postURL.append("&title=");
					postURL.append(URLUTF8Encoder.encode(title));
			}
			
			if (Services.Strings.hasValue(description)){
					postURL.append("&summary=");
					postURL.append(URLUTF8Encoder.encode(description));
			}
			
			if (Services.Strings.hasValue(image)){
					postURL.append("&source=");
					postURL.append(URLUTF8Encoder.encode(image));
			}
	       
	      return Utils.launchBrowser(postURL.toString());
	}
	
}
