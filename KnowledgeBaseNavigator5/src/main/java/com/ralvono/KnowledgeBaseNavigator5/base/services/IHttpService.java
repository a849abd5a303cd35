package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Vector;

/**
 * Calls to the application's server.
 */
public interface IHttpService
{
	/** The parsed answer of a GET, or null on any failure. */
	INodeObject getDataFromUrl(String url);

	/**
	 * Each of these calls answers with a ServiceResponse, whose codes tell success from failure.
	 */
	ServiceResponse saveEntityData(String objName, Vector keys, INodeObject data);

	ServiceResponse insertEntityData(String objName, Vector keys, INodeObject data);

	ServiceResponse deleteEntityData(String objName, Vector keys);

	/** null stays null. */
	String UriEncode(String value);

	String UriDecode(String value);
}
