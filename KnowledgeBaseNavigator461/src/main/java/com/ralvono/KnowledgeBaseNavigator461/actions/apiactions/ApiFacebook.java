package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

public class ApiFacebook extends ApiAction {
	
	protected static final String METHOD_POST_TO_WALL = "posttowall";

	protected boolean DoApi() {
		
		boolean result = false;
		mMethod = mMethod.toLowerCase();
		
		// startsWith rather than equals, so any method name beginning with posttowall is accepted.
		if(mMethod.startsWith(METHOD_POST_TO_WALL)) {
			String title = getParameterValue(1, "").toString();
			// Parameter 3 is the shared URL and parameter 1 the title; both default to an empty
			// string.
			String url = getParameterValue(3, "").toString();
			
			result = postToWall(url,title);
		}
		
		Done(result);
					
		// Done has already been called with the real result, so false is returned whatever
		// postToWall gave.
		return false;
	}
	
	/**
	 * Opens the browser on the Facebook sharer page for the given URL and title.
	 * 
	 * @param url
	 * @param titleName
	 * @return whether the browser was launched
	 */
	public boolean postToWall(String url, String titleName) {

		StringBuffer sb = new StringBuffer();
		sb.append("https://www.facebook.com/sharer.php?u=");
		if (Services.Strings.hasValue(url)) {
			sb.append(URLUTF8Encoder.encode(url));
		}
		// The title is appended only when present, so a missing URL still yields a valid sharer
		// link with an empty u value.
		if (Services.Strings.hasValue(titleName)) {
			sb.append("&t=");
			sb.append(URLUTF8Encoder.encode(titleName));
		}
		
		return Utils.launchBrowser(sb.toString());
	}
}
