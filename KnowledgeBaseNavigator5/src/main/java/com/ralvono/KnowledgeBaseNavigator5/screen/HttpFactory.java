package com.ralvono.KnowledgeBaseNavigator5.screen;

/**
 * Content types the browser screens tell apart.
 */
class HttpFactory
{
	/**
	 * Matched as a prefix of the requested content type, so parameters after it still match.
	 */
	public static final String CONTENT_TYPE_WML = "text/vnd.wap.wml";
}
