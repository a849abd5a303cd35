/*
 * Answers a client-information query by writing one ClientInformation value into the output named
 * by mReturnValue. DoApi picks the getter by matching the lowercased method name, and then reports
 * the outcome through Done.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;

public class APIClientInformation extends ApiAction {

	private static final String lTag = "[API_CLINFO]";

	protected boolean DoApi() {

		boolean res = false;

		// With no output target nothing is fetched, so res stays false and Done(false) is
		// reported.
		if (Services.Strings.hasValue(mReturnValue)) {
			Services.Log.debug(lTag, mMethod);

			// The prefix tests run in order, so any method starting with "id" resolves to doGetId.
			// A method matching none of the five leaves res false.
			if (mMethod.startsWith(METHOD_ID))
				res = doGetId();
			else if (mMethod.startsWith(METHOD_OS_NAME))
				res = doGetOSName();
			else if (mMethod.startsWith(METHOD_OS_VERSION))
				res = doGetOSVersion();
			else if (mMethod.startsWith(METHOD_NETWORK_ID))
				res = doGetNetworkID();
			else if (mMethod.startsWith(METHOD_LANGUAGE))
				res = doGetLanguage();
		}
		// Done is reached on every path, success or not, before the result is returned.
		Done(res);
		return res;
	}

	/**
	 * These are lowercase because InitAction lowercases mMethod before DoApi compares against
	 * them.
	 */
	protected static final String METHOD_ID = "id";
	protected static final String METHOD_OS_NAME = "osname";
	protected static final String METHOD_OS_VERSION = "osversion";
	protected static final String METHOD_NETWORK_ID = "networkid";
	protected static final String METHOD_LANGUAGE = "language";

	/**
	 * Each helper always returns true, so a false result only comes from a missing target or an
	 * unmatched method.
	 */
	private boolean doGetLanguage() {
		setOutputValue(mReturnValue, ClientInformation.getLanguage(), true);
		return true;
	}

	private boolean doGetNetworkID() {
		setOutputValue(mReturnValue, ClientInformation.getNetworkId(), true);
		return true;
	}

	private boolean doGetOSVersion() {
		setOutputValue(mReturnValue, ClientInformation.getOSVersion(), true);
		return true;
	}

	private boolean doGetOSName() {
		setOutputValue(mReturnValue, ClientInformation.getOSName(), true);
		return true;
	}

	private boolean doGetId() {
		setOutputValue(mReturnValue, ClientInformation.getId(), true);
		return true;
	}
}
