/*
 * ApiAction subclass that declares five lowercase method-name constants, one for each of its five
 * private helpers, and supplies DoApi as its entry point.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class APIClientInformation extends ApiAction {

	private static final String lTag = "[API_CLINFO]";
	protected static final String METHOD_ID = "id";
	protected static final String METHOD_OS_NAME = "osname";
	protected static final String METHOD_OS_VERSION = "osversion";
	protected static final String METHOD_NETWORK_ID = "networkid";
	protected static final String METHOD_LANGUAGE = "language";


	@Override
	protected boolean DoApi() {
		return false;
	}

	private boolean doGetLanguage() {
		return false;
	}

	private boolean doGetNetworkID() {
		return false;
	}

	private boolean doGetOSVersion() {
		return false;
	}

	private boolean doGetOSName() {
		return false;
	}

	private boolean doGetId() {
		return false;
	}

}
